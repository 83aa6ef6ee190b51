/*
 * Reacts to a full-screen ad used to unlock stickers. When the ad loads while the fragment's
 * handler still holds message 4 and an unlock ad is available, it unlocks through the fragment,
 * logs an analytics event, cancels message 4 and sends message 5. Closing the ad delegates to
 * onFullAdClosed.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class UnlockStickerAdListener implements AdBannerHelper.AdListener {
    final UnLockStickerFragment fragment;

    UnlockStickerAdListener(UnLockStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug(this.fragment.logTag, "onFullAdLoaded");
        // A pending message 4 gates the unlock, so a load that arrives after that message was
        // removed or handled does nothing.
        if (this.fragment.handler != null && this.fragment.handler.hasMessages(4) && AdBannerHelper.isAdAvailable(AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS, null)) {
            UnLockStickerFragment.unlockByAd(this.fragment);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "InterstitialAd");
            this.fragment.handler.removeMessages(4);
            this.fragment.handler.sendEmptyMessage(5);
        }

    }

    @Override
    public final void onAdClosed() {
        UnLockStickerFragment.onFullAdClosed(this.fragment);
        Logger.debug(this.fragment.logTag, "FullAdColsed begin save/apply");
    }
}
