/*
 * Deferred step for the sticker-unlock fragment. When the fragment's own ad layout is too short,
 * it hides the full-screen view, starts loading a video ad and a banner-style ad, and posts
 * message 4 to the fragment's handler. UnLockVideoAdCallback cancels that message if a video ad
 * becomes ready first.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import com.fenbevik.collagemaker.advertisement.VideoAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.appdata.AppState;

final class AdLoadRunnable implements Runnable {
    final UnLockStickerFragment fragment;
    final AdType adCallback;

    AdLoadRunnable(UnLockStickerFragment unLockStickerFragment, AdType adType) {
        this.fragment = unLockStickerFragment;
        this.adCallback = adType;
    }

    @Override
    public final void run() {
        // Height is in pixels. A layout 200 or taller skips every step, so no ad is requested and
        // no message is posted.
        if (this.fragment.selfAdLayout.getHeight() < 200) {
            this.fragment.fullScreenView.setVisibility(8);
            VideoAdManager.getInstance().loadAd(AppState.previousActivity);
            AdBannerHelper.loadAd(this.fragment.getContext(), this.adCallback);
            // Message 4 arrives after 3000 ms unless the video callback removes it first.
            this.fragment.handler.sendEmptyMessageDelayed(4, 3000);
        }
    }
}
