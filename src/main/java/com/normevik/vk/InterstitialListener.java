package com.normevik.vk;

import android.app.Activity;

import com.normevik.baseadlib.ads.AdError;
import com.normevik.baseadlib.ads.mediation.Mediation.MediationListener;
import com.normevik.baseadlib.util.Logger;
import com.my.target.ads.InterstitialAd;

/**
 * Forwards myTarget interstitial callbacks to the mediation listener, tagging log lines with the
 * VKInterstitial prefix.
 */
final class InterstitialListener implements InterstitialAd.InterstitialAdListener {
    final Activity context;
    final InterstitialAdapter adapter;
    final MediationListener listener;

    InterstitialListener(InterstitialAdapter interstitialAdapter, MediationListener listener, Activity activity) {
        this.adapter = interstitialAdapter;
        this.listener = listener;
        this.context = activity;
    }

    @Override
    public final void onLoad(InterstitialAd ad) {
        if (this.listener != null) {
            // The ready flag is written on the adapter from this callback, so it becomes true only
            // after the SDK has delivered an ad.
            this.adapter.isLoaded = true;
            // An interstitial has no view to hand over, so null is passed as the ad view.
            this.listener.onAdLoaded(this.context, null);
        }
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onLoad");
    }

    @Override
    public final void onNoAd(String reason, InterstitialAd ad) {
        if (this.listener != null) {
            // The SDK reason string is appended to the error message to identify which failure
            // occurred.
            this.listener.onAdLoadFailed(this.context, new AdError("VKInterstitial:onAdFailedToLoad errorCode:" + reason));
        }
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onNoAd");
    }

    @Override
    public final void onClick(InterstitialAd ad) {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onClick");
    }

    @Override
    public final void onDismiss(InterstitialAd ad) {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onDismiss");
    }

    @Override
    public final void onVideoCompleted(InterstitialAd ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onVideoCompleted");
    }

    @Override
    public final void onDisplay(InterstitialAd ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKInterstitial:onDisplay");
    }
}
