/*
 * Ad slot callback for a result screen: when CardAdManager reports a slot ready, it shows that
 * slot in the activity layout matched to its id.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.advertisement.card.CardAdManager;

final class BaseResultAdListener
implements CardAdManager.CardAdListener {
    final BaseResultActivity activity;

    BaseResultAdListener(BaseResultActivity baseresultactivity) {
        activity = baseresultactivity;
    }

    @Override
    public final void onSlotReady(int i) {
        // Slot 4 goes into cardAdLayout and slot 1 into adLayout; any other id is ignored.
        if (i == 4) {
            CardAdManager.getInstance().show(activity.cardAdLayout, 4);
        } else
        if (i == 1) {
            CardAdManager.getInstance().show(activity.adLayout, 1);
            return;
        }
    }
}
