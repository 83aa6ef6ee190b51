/*
 * Forwards the SDK's interstitial callbacks to the caller's AdEventListener. A load marks the
 * owning adapter ready and reports onAdLoaded with no view. A no-ad result becomes onAdLoadFailed
 * carrying the SDK's reason. Click and dismiss map to onAdClicked and onAdClosed. Every callback
 * writes a log line; video completion and display are only logged.
 */
package com.normevik.vk;

import android.app.Activity;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.ads.InterstitialAd;

final class InterstitialListener implements InterstitialAd.InterstitialAdListener {
    final Activity context;
    final InterstitialAdapter adapter;
    final AdEventListener listener;

    InterstitialListener(InterstitialAdapter interstitialAdapter, AdEventListener listener, Activity activity) {
        this.adapter = interstitialAdapter;
        this.listener = listener;
        this.context = activity;
    }

    @Override
    public final void onLoad(InterstitialAd ad) {
        if (this.listener != null) {
            // Set before onAdLoaded, so a caller that checks isReady or calls show inside that
            // callback already sees the ad as ready.
            this.adapter.isLoaded = true;
            // An interstitial has no view to hand over, so null is passed.
            this.listener.onAdLoaded(this.context, null);
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onLoad");
    }

    @Override
    public final void onNoAd(String reason, InterstitialAd ad) {
        if (this.listener != null) {
            // The SDK's reason is appended as is; reason "x" gives
            // "VKInterstitial:onAdFailedToLoad errorCode:x".
            this.listener.onAdLoadFailed(this.context, new AdError2("VKInterstitial:onAdFailedToLoad errorCode:" + reason));
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onNoAd");
    }

    @Override
    public final void onClick(InterstitialAd ad) {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onClick");
    }

    @Override
    public final void onDismiss(InterstitialAd ad) {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onDismiss");
    }

    @Override
    public final void onVideoCompleted(InterstitialAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onVideoCompleted");
    }

    @Override
    public final void onDisplay(InterstitialAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKInterstitial:onDisplay");
    }
}
