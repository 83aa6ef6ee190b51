/*
 * Holds one rewarded video ad and one callback for the whole app. loadAd replaces the ad,
 * VideoAdEventListener reports readiness and the watch result to the callback, and watchState
 * keeps the outcome between resetWatchState and the ad closing.
 */
package com.fenbevik.collagemaker.advertisement;

import android.app.Activity;

import com.normevik.baseadlib.request.AdRequestList;
import com.normevik.baseadlib.view.VideoAd;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.billing.IABManager;

public final class VideoAdManager {
    private static VideoAdManager instance;

    public static VideoAdManager getInstance() {
        if (instance == null) {
            instance = new VideoAdManager();
        }
        return instance;
    }

    VideoAdCallback listener;
    /**
     * 0 before any reset, 1 after resetWatchState, and 2 once a reward is earned.
     */
    int watchState;//0,1,2
    VideoAd rewardAd;

    public final void setListener(VideoAdCallback videoAdCallback) {
        listener = videoAdCallback;
    }

    public final int getWatchState() {
        return watchState;
    }

    public final void resetWatchState() {
        watchState = 1;
    }

    public final void loadAd(Activity activity) {
        if (activity != null) {
            try {
                // The earlier ad is destroyed first, so only one VideoAd exists at a time.
                if(rewardAd != null) {
                    rewardAd.destroy(activity);
                }
                rewardAd = new VideoAd(activity, AdPlacementProvider.addVideoAds(activity, new AdRequestList(new VideoAdEventListener(this))));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * True only when ads are allowed, an ad exists and is ready, and it also reports that it is
     * playing.
     */
    public final boolean isRewardReady() {
        return isAvailable() && rewardAd.isPlaying();
    }

    /**
     * Ads must be allowed by billing, and a loaded ad must report that it is ready; the null check
     * guards the isReady call.
     */
    public final boolean isAvailable() {
        return IABManager.getInstance(CollageMakerApplication.getAppContext()).shouldShowAds() && rewardAd != null && rewardAd.isReady();
    }

    /**
     * Passes the activity to the ad's resume and does nothing when no ad has been loaded.
     */
    public final void showAd(Activity comp) {
        if (rewardAd != null) {
            rewardAd.resume(comp);
        }
    }

    public final void pauseAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.pause(activity);
        }
    }

    public interface VideoAdCallback {
        void onAdReady();
        void onWatchResult(boolean compeleted);
    }

}
