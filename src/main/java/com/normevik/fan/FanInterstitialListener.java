/*
 * Bridges Facebook interstitial callbacks to the library's AdEventListener: a load is reported
 * with a null view, errors as onAdLoadFailed carrying the SDK error code, clicks as onAdClicked
 * and dismissal as onAdClosed. Each forward checks listener for null first.
 */
package com.normevik.fan;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FanInterstitialListener implements InterstitialAdListener {
    final Activity activity;
    final AdEventListener listener;
    final FanInterstitial adapter;

    FanInterstitialListener(FanInterstitial adapter, Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Display is logged but not forwarded.
     */
    public final void onInterstitialDisplayed(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onInterstitialDisplayed");
    }

    /**
     * Dismissal is the close signal passed on; the app learns through onAdClosed that the
     * interstitial is gone.
     */
    public final void onInterstitialDismissed(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onInterstitialDismissed");
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    /**
     * With error code 7 the message reads "FanInterstitial:onError errorCode:7".
     */
    public final void onError(Ad ad, AdError error) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onError errorCode:" + error.getErrorCode());
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.activity, new AdError2("FanInterstitial:onError errorCode:" + error.getErrorCode()));
        }
    }

    public final void onAdLoaded(Ad ad) {
        // an interstitial has no view of its own to hand over
        if (this.listener != null) {
            this.listener.onAdLoaded(this.activity, null);
        }
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onAdLoaded");
    }

    public final void onAdClicked(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onAdClicked");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * Impressions are logged, not forwarded.
     */
    public final void onLoggingImpression(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanInterstitial:onLoggingImpression");
    }
}
