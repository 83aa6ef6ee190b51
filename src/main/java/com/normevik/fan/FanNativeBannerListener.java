/*
 * Turns Facebook native banner callbacks into AdEventListener calls. On load it asks the adapter
 * to build the ad view and reports either that view or a failure. Errors become onAdLoadFailed
 * with the SDK error code, clicks are passed on, and media and impression events are only logged.
 */
package com.normevik.fan;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

final class FanNativeBannerListener implements NativeAdListener {
    final Activity activity;
    final AdEventListener listener;
    final FanNativeBanner adapter;

    FanNativeBannerListener(FanNativeBanner adapter, Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    public final void onMediaDownloaded(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanNativeBanner:onMediaDownloaded");
    }

    public final void onError(Ad ad, AdError error) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanNativeBanner:onError errorCode:" + error.getErrorCode());
        if (this.listener != null) {
            // Error code 7 yields the message "FanNativeBanner:onError errorCode:7".
            this.listener.onAdLoadFailed(this.activity, new AdError2("FanNativeBanner:onError errorCode:" + error.getErrorCode()));
        }
    }

    public final void onAdLoaded(Ad ad) {
        // The view is built even when listener is null; createAdView returns null when the ad was
        // destroyed or binding failed, which becomes a load failure here.
        View adView = this.adapter.createAdView(this.activity);
        if (this.listener != null) {
            if (adView != null) {
                this.listener.onAdLoaded(this.activity, adView);
            } else {
                this.listener.onAdLoadFailed(this.activity, new AdError2("FanNativeBanner:createAdView return null"));
            }
        }
        AdLog.getInstance();
        AdLog.log(this.activity, "FanNativeBanner:onAdLoaded");
    }

    public final void onAdClicked(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanNativeBanner:onAdClicked");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * Impressions are logged, not forwarded.
     */
    public final void onLoggingImpression(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanNativeBanner:onLoggingImpression");
    }
}
