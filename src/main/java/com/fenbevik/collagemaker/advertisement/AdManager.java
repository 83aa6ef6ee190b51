/*
 * Shows one banner ad at a time in a container the caller supplies, and replaces it with a fresh
 * request every 60 seconds. loadAd builds the request, and showView attaches the view and
 * schedules the next refresh. BannerRefreshHandler runs that refresh on the main looper by
 * destroying the banner and calling loadAd again. pause clears the container, so nothing is
 * attached until resume supplies one, and destroy returns every field to its starting state.
 */
package com.fenbevik.collagemaker.advertisement;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.view.BannerAd;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderConfig;

public class AdManager {
    private static AdManager instance;
    private final String TAG;
    BannerAd bannerAd;
    ViewGroup container;
    View adView;
    Handler refreshHandler;
    /**
     * Time in ms of the last timer-driven show, used by resume to find what is left of the
     * interval; 0 means no such show yet.
     */
    private long lastShowTime;
    boolean paused;

    public AdManager() {
        TAG = "BannerAdManager";
        // Bound to the main looper so that refreshes run on the UI thread, where views may be
        // changed.
        refreshHandler = new BannerRefreshHandler(this, Looper.getMainLooper());
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public final void loadAd(boolean isTimer, ViewGroup parentView) {
        container = parentView;
        if (bannerAd != null) {
            // false leaves the refresh timer as it is, so re-attaching does not restart the
            // 60-second countdown.
            showView(adView, false);
        } else if (parentView != null && AppState.currentActivity != null) {
            if (!IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds()) {
                bannerAd = null;
                return;
            }
            // A request is made only with a container, a current activity and ads allowed by
            // billing.
            AdRequestList requestList = new AdRequestList();
            requestList.setAdListener(new BannerAdListener(this));
            Activity maybeActivity = AppState.currentActivity;
            Activity dummyActivity = maybeActivity;
            requestList = AdPlacementProvider.addBannerAds(requestList, isTimer);
            bannerAd = new BannerAd(dummyActivity, requestList);
        } else {
            FileProviderConfig.logThrowable(new IllegalStateException("dummyActivity == null"));
        }
    }

    void showView(View adView, boolean isTimerRefresh) {
        if (container != null && adView != null) {
            int duration = 800;
            // A View can have only one parent and addView throws if it has one, so it is detached
            // first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViewsInLayout();
            container.addView(adView);
            // Slide-in: the container starts 50 dp above its place and moves down to 0 over 800
            // ms.
            container.setTranslationY(-AppUtils2.dpToPx(container.getContext(), 50.0F));
            container.animate().translationY(0.0F).setDuration(duration).start();
            // Only timer-driven shows restart the countdown and record the show time.
            if (isTimerRefresh) {
                refreshHandler.removeMessages(0);
                refreshHandler.sendEmptyMessageDelayed(0, 60000);
                lastShowTime = System.currentTimeMillis();
            }
        }
    }

    public final void resume(ViewGroup container) {
        this.container = container;
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (this.container != null) {
            if (!paused) {
                refreshHandler.removeMessages(0);
                refreshHandler.sendEmptyMessage(0);
            } else if (lastShowTime != 0 && bannerAd != null) {
                refreshHandler.removeMessages(0);
                // Waits only for the rest of the interval: a show 20000 ms ago gives 40000 ms, and
                // a show 75000 ms ago gives -15000, clamped to 0.
                refreshHandler.sendEmptyMessageDelayed(0, Math.max(0, 60000 - (System.currentTimeMillis() - lastShowTime)));
            }
        }
    }

    public final void pause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        refreshHandler.removeMessages(0);
        container = null;
    }

    /**
     * Resets all state so that a later loadAd starts a fresh request.
     */
    public final void destroy() {
        refreshHandler.removeMessages(0);
        if (bannerAd != null) {
            bannerAd.destroy(AppState.currentActivity);
            bannerAd = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        adView = null;
        paused = false;
    }

}
