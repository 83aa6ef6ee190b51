package com.normevik.vk;

import android.app.Activity;

import com.normevik.baseadlib.ads.AdConfig;
import com.normevik.baseadlib.ads.AdError;
import com.normevik.baseadlib.ads.AdRequest;
import com.normevik.baseadlib.ads.mediation.InterstitialMediation;
import com.normevik.baseadlib.ads.mediation.Mediation.MediationListener;
import com.normevik.baseadlib.util.Logger;
import com.my.target.ads.InterstitialAd;

/**
 * Interstitial adapter around the myTarget InterstitialAd; isLoaded is set only by
 * InterstitialListener.onLoad and gates show and isReady.
 */
public class InterstitialAdapter extends InterstitialMediation {
    AdConfig adSlot;
    InterstitialAd interstitialAd;
    boolean isLoaded = false;

    @Override
    public final void load(Activity context, AdRequest adParams, MediationListener listener) {
        Logger.getInstance();
        Logger.log(context, "VKInterstitial:load");
        // A missing listener is thrown as an exception because there is nothing to report a
        // failure to; any other missing argument is reported through the listener instead.
        if (context == null || adParams == null || adParams.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("VKInterstitial:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(context, new AdError("VKInterstitial:Please check params is right."));
            return;
        }
        this.adSlot = adParams.getAdConfig();
        try {
            // The slot id must be a decimal integer string; a non-numeric or null id throws here
            // and is turned into onAdLoadFailed by the catch below.
            this.interstitialAd = new InterstitialAd(Integer.parseInt(this.adSlot.getId()), context.getApplicationContext());
            this.interstitialAd.setListener(new InterstitialListener(this, listener, context));
            this.interstitialAd.load();
        } catch (Throwable throwable) {
            // The listener is never null at this point because of the early check, so this test
            // always passes.
            if (listener != null) {
                listener.onAdLoadFailed(context, new AdError("VKInterstitial:load exception, please check log"));
            }
            Logger.getInstance();
            Logger.logError(context, throwable);
        }
    }

    @Override
    public final synchronized boolean show() {
        boolean ready = false;
        synchronized (this) {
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
                // The listener is cleared before destroy so no callback arrives after teardown.
                // isLoaded is not reset, but isReady still returns false once interstitialAd is
                // null.
                this.interstitialAd.setListener(null);
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            Logger.getInstance();
            Logger.log(activity, "VKInterstitial:destroy");
        } catch (Throwable t) {
            Logger.getInstance();
            Logger.logError(activity, t);
        }
    }
}
