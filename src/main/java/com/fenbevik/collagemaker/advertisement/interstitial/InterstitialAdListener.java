/*
 * Reacts to the events of one interstitial ad by updating AdBannerHelper's static state; each
 * instance knows the ad's type and whether it unlocks stickers.
 */
package com.fenbevik.collagemaker.advertisement.interstitial;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.listener.InterstitialEventListener;

final class InterstitialAdListener implements InterstitialEventListener{
    final boolean isUnlockStickers;
    final AdType adType;

    InterstitialAdListener(boolean isUnlockStickers, AdType adType) {
        this.isUnlockStickers = isUnlockStickers;
        this.adType = adType;
    }

    @Override
    public final void onAdShown() {
        // The helper's listener hears onAdLoaded when an ad is shown, not when it finishes
        // loading.
        if(AdBannerHelper.listener != null) {
            AdBannerHelper.listener.onAdLoaded();
        }
        // While an after-save ad shows, reloads are held off: paused blocks resume and any queued
        // reload is dropped.
        if(adType == AdType.AD_TYPE_PHOTO_AFTER_SAVE) {
            AdBannerHelper.paused =true;
            AdBannerHelper.handler.removeMessages(0);
        }
    }

    @Override
    public final void onAdClosed() {
        // The deferred action runs once and is cleared before the listener hears that the ad
        // closed.
        if(AdBannerHelper.pendingAction != null) {
            AdBannerHelper.pendingAction.run();
            AdBannerHelper.pendingAction = null;
        }
        if(AdBannerHelper.listener != null) {
            AdBannerHelper.listener.onAdClosed();
        }
        // Only sticker-unlock ads set shownFlag on close.
        if(isUnlockStickers) {
            AdBannerHelper.shownFlag = true;
        }
    }

    @Override
    public final void onAdLoadFailed(AdError2 error2) {
        if(AdBannerHelper.listener != null) {
            AdBannerHelper.AdListener listener = AdBannerHelper.listener;
        }
        // Removing the failed entry lets a later loadAd request this type again.
        if(AdBannerHelper.ads != null) {
            AdBannerHelper.ads.remove(adType);
        }
        // A failed after-save ad is retried by the handler after 10000 ms, and clearing paused
        // lets resume trigger it sooner.
        if(adType == AdType.AD_TYPE_PHOTO_AFTER_SAVE) {
            AdBannerHelper.paused =false;
            AdBannerHelper.handler.sendEmptyMessageDelayed(0, 10000);
        }
    }

    @Override
    public final void onAdClicked() {

    }

}
