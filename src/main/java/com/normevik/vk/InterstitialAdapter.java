/*
 * Wraps the SDK's InterstitialAd behind the AdAdapter contract. load checks its inputs, builds the
 * ad from the numeric placement and attaches an InterstitialListener that reports to the caller's
 * listener. That listener sets isLoaded when the SDK calls onLoad. show and isReady act only when
 * the ad exists and that flag is set. destroy detaches the listener, destroys the ad and clears
 * the field, so a later show or isReady returns false.
 */
package com.normevik.vk;

import android.app.Activity;

import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.ads.InterstitialAd;

public class InterstitialAdapter extends AdAdapter {
    /**
     * Config from the last valid load call; its placement string becomes the SDK's numeric id.
     */
    AdConfig adSlot;
    InterstitialAd interstitialAd;
    /**
     * Written by InterstitialListener.onLoad on the SDK's load callback.
     */
    boolean isLoaded = false;

    @Override
    public final void load(Activity context, AdRequest2 adParams, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(context, "VKInterstitial:load");
        // A missing listener cannot be told of a failure, so it is thrown as
        // IllegalArgumentException. Any other missing input goes to onAdLoadFailed, and load
        // returns without touching the SDK.
        if (context == null || adParams == null || adParams.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("VKInterstitial:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(context, new AdError2("VKInterstitial:Please check params is right."));
            return;
        }
        this.adSlot = adParams.getConfig();
        try {
            // The placement must parse as an int. A value such as "abc" throws
            // NumberFormatException, which the catch below reports as onAdLoadFailed. The ad gets
            // the application context, not the activity.
            this.interstitialAd = new InterstitialAd(Integer.parseInt(this.adSlot.getPlacement()), context.getApplicationContext());
            this.interstitialAd.setListener(new InterstitialListener(this, listener, context));
            this.interstitialAd.load();
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onAdLoadFailed(context, new AdError2("VKInterstitial:load exception, please check log"));
            }
            AdLog.getInstance();
            AdLog.logException(context, throwable);
        }
    }

    @Override
    public final synchronized boolean show() {
        boolean ready = false;
        synchronized (this) {
            // Both checks are needed: the ad object exists as soon as load starts, but it can be
            // shown only after the SDK reported a load.
            if (this.interstitialAd != null && this.isLoaded) {
                this.interstitialAd.show();
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public final synchronized boolean isReady() {
        return this.interstitialAd != null && this.isLoaded;
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.interstitialAd != null) {
                // Detached before destroy, so the adapter's listener is no longer attached to the
                // released ad.
                this.interstitialAd.setListener(null);
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            AdLog.getInstance();
            AdLog.log(activity, "VKInterstitial:destroy");
        } catch (Throwable t) {
            AdLog.getInstance();
            AdLog.logException(activity, t);
        }
    }
}
