/*
 * Video ad callback for the sticker-unlock fragment, tied to the message codes of the fragment's
 * handler. If an ad becomes ready while message 4, posted by AdLoadRunnable three seconds after
 * loading starts, is still pending, it cancels that message, logs an analytics event, notifies the
 * fragment and sends message 5. When the ad closes, it either reports completion to the fragment
 * or sends message 3.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.advertisement.VideoAdManager;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class UnLockVideoAdCallback implements VideoAdManager.VideoAdCallback {
    final UnLockStickerFragment fragment;

    UnLockVideoAdCallback(UnLockStickerFragment unLockStickerFragment) {
        this.fragment = unLockStickerFragment;
    }

    @Override // com.fenbevik.collagemaker.advertisement.VideoAdManager.VideoAdCallback
    public final void onAdReady() {
        Logger.log(this.fragment.logTag, "onVideoAdLoaded");
        // All three conditions must hold. If message 4 has already fired or the handler is gone, a
        // late ready signal does nothing.
        if (VideoAdManager.getInstance().isAvailable() && this.fragment.handler != null && this.fragment.handler.hasMessages(4)) {
            // Removing message 4 first keeps the delayed path from running as well once the video
            // path has started.
            this.fragment.handler.removeMessages(4);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "Video");
            UnLockStickerFragment.onVideoAdLoaded(this.fragment);
            VideoAdManager.getInstance().isRewardReady();
            this.fragment.handler.sendEmptyMessage(5);
        }
    }

    @Override // com.fenbevik.collagemaker.advertisement.VideoAdManager.VideoAdCallback
    public final void onWatchResult(boolean completed) {
        Logger.log(this.fragment.logTag, "onVideoAdColsed isCompletedView = " + completed);
        // A completed view goes straight to the fragment; only an incomplete view goes through the
        // handler as message 3.
        if (completed) {
            UnLockStickerFragment.onVideoAdCompleted(this.fragment);
            Logger.log(this.fragment.logTag, "VideoAdColsed begin save/apply");
        } else if (this.fragment.handler != null) {
            this.fragment.handler.sendEmptyMessage(3);
        }
    }
}
