/*
 * Passes rewarded-video events from the VideoAd on to VideoAdManager's callback and records
 * whether the reward was earned.
 */
package com.fenbevik.collagemaker.advertisement;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.listener.VideoAdListener;
import com.fenbevik.baseutils.logging.Logger;

final class VideoAdEventListener implements VideoAdListener {
    final VideoAdManager manager;

    VideoAdEventListener(VideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded() {
        if (manager.rewardAd.isReady()) {
            if (manager.listener != null) {
                manager.listener.onAdReady();
            }
        }
    }

    @Override
    public final void onRewarded() {
        // 2 marks the reward as earned; onAdClosed checks it so that the callback does not also
        // get a false result.
        manager.watchState = 2;
        if (manager.listener != null) {
            manager.listener.onWatchResult(true);
        }
    }

    @Override
    public final void onAdClosed() {
        Logger.log("VideoAdManager", "onAdClosed mWatchState = " + manager.watchState);
        // Closing without a reward reports false; after a reward, onRewarded has already sent
        // true.
        if(manager.listener != null && manager.watchState != 2) {
            manager.listener.onWatchResult(false);
        }
    }

    /**
     * Load failures and clicks are ignored and reach no callback.
     */
    @Override
    public final void onAdLoadFailed(AdError2 error) {

    }

    @Override
    public final void onAdClicked() {

    }

}
