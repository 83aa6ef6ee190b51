/*
 * Re-creates the after-save interstitial on the main looper whenever AdBannerHelper posts a
 * message to it.
 */
package com.fenbevik.collagemaker.advertisement.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbevik.collagemaker.appdata.AppState;

final class InterstitialReloadHandler extends Handler {
    InterstitialReloadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Skipped when there is no activity to build the ad for or when destroy has emptied the
        // map; any existing after-save entry is replaced.
        if (AppState.currentActivity != null && AdBannerHelper.ads != null) {
            AdBannerHelper.ads.put(AdType.AD_TYPE_PHOTO_AFTER_SAVE, AdBannerHelper.createAd(AdType.AD_TYPE_PHOTO_AFTER_SAVE));
        }
    }
}
