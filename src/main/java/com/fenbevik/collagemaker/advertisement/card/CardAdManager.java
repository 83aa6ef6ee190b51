/*
 * Singleton that keeps at most one card ad per integer slot type and loads, shows, refreshes and
 * tears these ads down. preload stores a new AdSlot and starts a load, and its AdLoadCallback
 * later fills in the view or drops the slot and schedules a retry. show moves a loaded view into a
 * container with a slide-in fade and, for types other than 1, queues a reload one minute later.
 * RefreshHandler turns each queued message, keyed by slot type, into a fresh slot and load, and
 * markPending holds a type back from retries until refresh is called.
 */
package com.fenbevik.collagemaker.advertisement.card;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.request.listener.BannerLoadListener;
import com.normevik.baseadlib.view.ExpressAd;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.advertisement.AdPlacementProvider;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderConfig;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

public final class CardAdManager {
    
    /**
     * Notified with the slot type each time an ad view is stored for that type.
     */
    public interface CardAdListener {
        
        void onSlotReady(int type);
    }
    
    /**
     * Non-static, so it is created through a manager instance; it keeps the loader so that
     * clearAll can destroy it.
     */
    final class AdSlot {
        
        int type;
        public View view;
        public ExpressAd adLoader;
        public BannerLoadListener adListener;
        
        AdSlot(int type) {
            this.type = type;
        }
    }
    
    private static CardAdManager instance;
    SparseArray<AdSlot> slots = new SparseArray<>();
    /**
     * Time each slot was last shown, in milliseconds, which refresh uses to keep the one-minute
     * cycle measured from that show.
     */
    private SparseArray<Long> clickTimes = new SparseArray<>();
    /**
     * Types whose reloads are suspended: failed loads do not reschedule them, and markPending
     * cancels their queued messages.
     */
    ArrayList<Integer> pendingTypes = new ArrayList<>();
    
    CardAdListener listener;
    
    public static synchronized CardAdManager getInstance() {
        if (instance == null) {
            instance = new CardAdManager();
        }
        return instance;
    }
    
    public final void setListener(CardAdListener listener) {
        this.listener = listener;
    }
    
    private CardAdManager() {
    }
    
    /**
     * Runs on the main looper, so reloads are started on the UI thread; each message's what value
     * is a slot type.
     */
    Handler refreshHandler = new RefreshHandler(this, Looper.getMainLooper());
    
    public final void preload(int slot) {
        if (!IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds()) {
            return;
        }
        // The ad loader needs an Activity, so without a current one the request is only reported
        // to analytics.
        if (AppState.currentActivity == null) {
            AnalyticsTracker.trackEvent(CollageMakerApplication.getAppContext(), "CardAdManager", "preload", "NoContext");
            return;
        }
        // A slot that exists, whether loaded or still loading, blocks a duplicate request.
        if (slots.get(slot) != null) {
            return;
        }
        try {
            AdSlot adSlot = new AdSlot(slot);
            // The slot is stored before loading so that a second preload during the request
            // returns early.
            slots.put(slot, adSlot);
            loadAd(AppState.currentActivity, adSlot);
        } catch (Throwable e) {
            e.printStackTrace();
            FileProviderConfig.logThrowable(e);
        }
    }
    
    public final boolean show(final FrameLayout viewParent, final int slot) {
        boolean hasAd = false;
        if (!IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds()) {
            return hasAd;
        }
        AdSlot s = slots.get(slot);
        if (s != null && s.view != null) {
            AdSlot adSlot = slots.get(slot);
            boolean viewShowed = false;
            if (adSlot != null && viewParent != null) {
                View view = adSlot.view;
                if (!(view == null)) {
                    // The view is detached from any earlier container first, because adding a view
                    // that still has a parent throws.
                    ViewGroup vp = (ViewGroup) view.getParent();
                    if (vp != null) {
                        vp.removeView(view);
                    }

                    viewParent.removeAllViews();
                    viewParent.addView(view);
                    viewParent.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    viewParent.setAlpha(0);
                    // The container starts transparent at four fifths of the screen height, then
                    // animates its translation to 0 and fades in over 800 ms; on a 2000 px screen
                    // it starts at y 1600.
                    viewParent.setY(AppUtils2.getScreenHeight(CollageMakerApplication.getAppContext()) * 4 / 5);
                    viewParent.animate().translationY(0).alpha(1).setDuration(getAnimationTime()).start();
                    viewShowed = true;
                }
            }
            if (viewShowed) {
                // Type 1 stays off the refresh cycle; other types are reloaded a minute after
                // being shown, and the show time is recorded for refresh.
                if (slot != 1) {
                    refreshHandler.removeMessages(slot);
                    refreshHandler.sendEmptyMessageDelayed(slot, getAdRefreshTime());
                    clickTimes.put(slot, System.currentTimeMillis());
                }
                hasAd = true;
            }

        }

        return hasAd;
    }
    
    private int getAnimationTime() {
        return 800;
    }
    
    private int getAdRefreshTime() {
        return 1 * 60 * 1000;
    }

    /**
     * Only detaches slot 4's view; the slot and its ad stay cached for a later show.
     */
    public final void recycleBanner() {
        AdSlot adSlot = slots.get(4);
        if (adSlot != null) {
            ViewUtils2.removeFromParent(adSlot.view);
        }

    }

    void loadAd(Activity context, AdSlot adSlot) {
        adSlot.adListener = new AdLoadCallback(this, adSlot);
        AdRequestList callback = new AdRequestList(adSlot.adListener);
        adSlot.adLoader = new ExpressAd(context, AdPlacementProvider.addCardAds(context, callback, adSlot.type));
    }

    /**
     * Clears the pending mark and restarts the reload cycle for one type. A missing slot is
     * reloaded at once, a slot still loading or never shown is left alone, and a shown slot is
     * reloaded one minute after its last show.
     */
    public final void refresh(Integer slotType) {
        pendingTypes.remove(slotType);
        AdSlot adSlot = slots.get(slotType);
        if (adSlot == null) {
            refreshHandler.removeMessages(slotType.intValue());
            refreshHandler.sendEmptyMessage(slotType.intValue());
            return;
        }
        if (adSlot.view == null) {
            return;
        }
        Long time = clickTimes.get(slotType.intValue());

        if (time == null || time == 0) {
            return;
        }
        refreshHandler.removeMessages(slotType.intValue());
        // Waits for what remains of the minute, never less than zero: shown at 100000 and
        // refreshed at 130000 gives 100000 + 60000 - 130000 = 30000 ms.
        refreshHandler.sendEmptyMessageDelayed(slotType.intValue(), Math.max(0, time + getAdRefreshTime() - System.currentTimeMillis()));
    }
    
    /**
     * Cancels any queued reload for the type and adds the type once to pendingTypes, so failed
     * loads stop rescheduling it until refresh is called.
     */
    public final void markPending(int type) {
        refreshHandler.removeMessages(type);
        if (!pendingTypes.contains(type)) {
            pendingTypes.add(type);
        }
    }
    
    public final void clearAll() {
        // Every known slot's view is detached and its loader destroyed before all slots, show
        // times and queued reloads are dropped; pendingTypes is kept.
        int[] types = new int[]{1, 2, 3, 4};
        for (int type : types) {
            AdSlot adSlot = slots.get(type);
            if (adSlot != null) {
                ViewUtils2.removeFromParent(adSlot.view);
                if (adSlot.adLoader != null) {
                    adSlot.adLoader.destroy(AppState.currentActivity);
                }
            }
        }
        slots.clear();
        clickTimes.clear();
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
