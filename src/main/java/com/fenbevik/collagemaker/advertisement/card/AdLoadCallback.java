/*
 * Receives the result of one card ad request and writes it back into the manager's shared state. A
 * loaded view is stored in the manager's current slot for the type, and the manager's listener is
 * told the type is ready. A failed load, or a view that measures no height, removes the slot and
 * asks the refresh handler to reload that type ten seconds later, unless the type is pending.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.listener.BannerLoadListener;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class AdLoadCallback implements BannerLoadListener {
    final CardAdManager manager;
    final CardAdManager.AdSlot slot;
    /**
     * Copied from the slot at construction and used both as the key into the manager's slots and
     * as the refresh handler's message code.
     */
    int type;
    
    AdLoadCallback(CardAdManager manager, CardAdManager.AdSlot slot) {
        this.manager = manager;
        this.slot = slot;
        this.type = slot.type;
    }
    
    @Override
    public final void onAdLoaded(View v) {
        Logger.info("CardAdManager", "onAdLoad type = " + type);

        // Type 1 skips the height check and is stored whatever size it measures.
        if (type != 1) {
            int[] widthAndheight = new int[2];
            if (v != null) {
                // Both dimensions are unspecified, so the view reports its natural size before it
                // has a parent; a null view leaves the height at 0 and takes the retry branch.
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                widthAndheight[0] = v.getMeasuredWidth();
                widthAndheight[1] = v.getMeasuredHeight();
            }
            // An ad view without height is treated as a failed load and retried later
            if ((widthAndheight[1] <= AppUtils2.dpToPx(CollageMakerApplication.getAppContext(), 0f))) {
                manager.slots.remove(type);
                if (!manager.pendingTypes.contains(type)) {
                    manager.refreshHandler.removeMessages(type);
                    manager.refreshHandler.sendEmptyMessageDelayed(type, 10 * 1000);
                }
                return;
            }
        }
        // The slot is looked up again by type, so if it was removed in the meantime the view is
        // not stored.
        CardAdManager.AdSlot adSlot = manager.slots.get(type);
        if (adSlot != null) {
            adSlot.view = v;
        }

        if (manager.listener != null) {
            manager.listener.onSlotReady(type);
        }
    }
    
    @Override
    public final void onAdClicked() {
    
    }
    
    @Override
    public final void onAdLoadFailed(AdError2 error) {
        Logger.info("CardAdManager", "onAdLoadFailed type = " + type);
        manager.slots.remove(type);
        // Pending types are left for refresh to reschedule, and removing queued messages first
        // keeps at most one reload queued per type.
        if (!manager.pendingTypes.contains(type)) {
            manager.refreshHandler.removeMessages(type);
            manager.refreshHandler.sendEmptyMessageDelayed(type, 10 * 1000);
        }
    }
}
