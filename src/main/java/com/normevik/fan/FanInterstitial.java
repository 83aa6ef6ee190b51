/*
 * Loads a Facebook Audience Network interstitial for the configured placement and shows it on
 * request. load wires up a FanInterstitialListener that reports load, error, click and dismissal
 * to the caller's listener, and isReady and show then consult the SDK object's loaded state. show,
 * isReady and destroy share the instance lock, so destroy can't clear interstitialAd between
 * show's null check and its call.
 */
package com.normevik.fan;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FanInterstitial extends AdAdapter {
    InterstitialAd interstitialAd;
    AdConfig adConfig;

    @Override
    public final synchronized boolean show() {
        // An ad not yet loaded, or already destroyed, yields false without asking the SDK to show.
        return interstitialAd != null && interstitialAd.isAdLoaded() ? interstitialAd.show() : false;
    }

    @Override
    public final synchronized boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "FanInterstitial:load");
        // A null listener throws; other missing parameters become a load failure on the listener,
        // and SDK exceptions are caught as Throwable and reported the same way.
        if (activity != null && request != null && request.getConfig() != null && listener != null) {
            this.adConfig = request.getConfig();
            try {
                this.interstitialAd = new InterstitialAd(activity.getApplicationContext(), this.adConfig.getPlacement());
                this.interstitialAd.setAdListener(new FanInterstitialListener(this, activity, listener));
                this.interstitialAd.loadAd();
            } catch (Throwable e) {
                listener.onAdLoadFailed(activity, new AdError2("FanInterstitial:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("FanInterstitial:Please check MediationListener is right.");
        } else {
            listener.onAdLoadFailed(activity, new AdError2("FanInterstitial:Please check params is right."));
        }
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        if (this.interstitialAd != null) {
            // Detaching the listener first keeps the destroyed ad from sending callbacks.
            this.interstitialAd.setAdListener((InterstitialAdListener) null);
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "FanInterstitial:destroy");
    }
}
