/*
 * Receives the SDK's interstitial callbacks for one VkInterstitialAdapter and forwards them to the
 * AdEventListener passed to load, logging each event. A successful load sets the adapter's loaded
 * flag, which its show and isReady read, while the other callbacks only notify the listener or
 * log.
 */
package com.normevik.vk;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.my.target.ads.InterstitialAd;

final class VkInterstitialListener implements InterstitialAd.InterstitialAdListener {
    final AdCallbacks.AdEventListener listener;
    final VkInterstitialAdapter owner;
    final Activity activity;

    VkInterstitialListener(VkInterstitialAdapter owner, AdCallbacks.AdEventListener listener, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onLoad(InterstitialAd paramInterstitialAd) {
        if (listener != null) {
            // The flag is set only when a listener is present, so without one the adapter stays
            // not ready even though the SDK loaded an ad.
            owner.loaded = true;
            listener.onAdLoaded(this.activity, null);
        }
        AdLog.getInstance().log(this.activity, "VKVideo:onLoad");
    }

    @Override
    public final void onNoAd(String paramString, InterstitialAd paramInterstitialAd) {
        if (this.listener != null) {
            // The SDK's reason string is appended as given, so a reason "no ads" gives the message
            // "VKVideo:onAdFailedToLoad errorCode:no ads".
            this.listener.onAdLoadFailed(this.activity, new AdError2("VKVideo:onAdFailedToLoad errorCode:" + paramString));
        }
        AdLog.getInstance().log(this.activity, "VKVideo:onNoAd");
    }

    @Override
    public final void onClick(InterstitialAd paramInterstitialAd) {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
        AdLog.getInstance().log(this.activity, "VKVideo:onClick");
    }

    @Override
    public final void onDismiss(InterstitialAd paramInterstitialAd) {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
        AdLog.getInstance().log(this.activity, "VKVideo:onDismiss");
    }

    @Override
    public final void onVideoCompleted(InterstitialAd paramInterstitialAd) {
        AdLog.getInstance().log(this.activity, "VKVideo:onVideoCompleted");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public final void onDisplay(InterstitialAd paramInterstitialAd) {
        // Display is only logged; no listener event is raised for it.
        AdLog.getInstance().log(this.activity, "VKVideo:onDisplay");
    }
}
