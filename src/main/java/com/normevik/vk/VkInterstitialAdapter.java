/*
 * Wraps the ad SDK's InterstitialAd behind the AdAdapter contract. load checks its inputs, builds
 * the ad from the configured placement and passes SDK events to a VkInterstitialListener, which
 * sets the shared loaded flag when the ad arrives. show and isReady both need a non-null ad and
 * that flag, so callers must load and wait for onAdLoaded before showing. destroy detaches the
 * listener and drops the ad, after which isReady returns false.
 */
package com.normevik.vk;

import android.app.Activity;
import android.content.Context;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.my.target.ads.InterstitialAd;

public class VkInterstitialAdapter extends AdAdapter {
    AdConfig adInfo;
    InterstitialAd ad;
    /**
     * Written by VkInterstitialListener.onLoad from the SDK callback and never reset here, so
     * after destroy only the null ad keeps show and isReady false.
     */
    boolean loaded = false;

    @Override
    public final void load(final Activity activity, AdRequest2 adRequest, final AdCallbacks.AdEventListener adEventListener) {
        AdLog.getInstance().log(activity, "VKVideo:load");
        // A null listener has nowhere to report to, so it is the one case that throws; any other
        // missing input is reported through onAdLoadFailed.
        if (activity == null || adRequest == null || adRequest.getConfig() == null || adEventListener == null) {
            if (adEventListener == null) {
                throw new IllegalArgumentException("VKVideo:Please check MediationListener is right.");
            }
            adEventListener.onAdLoadFailed(activity, new AdError2("VKVideo:Please check params is right."));
            return;
        }
        adInfo = adRequest.getConfig();
        try {
            // The placement must parse as an int: a value such as "abc" throws
            // NumberFormatException, which the catch below turns into onAdLoadFailed.
            ad = new InterstitialAd(Integer.parseInt(adInfo.getPlacement()), activity.getApplicationContext());
            ad.setListener(new VkInterstitialListener(this, adEventListener, activity));
            ad.load();
        } catch (Throwable e3) {
            if (adEventListener != null) {
                adEventListener.onAdLoadFailed(activity, new AdError2("VKVideo:load exception, please check log"));
            }
            AdLog.getInstance().log(activity, e3);
        }
    }

    @Override
    public final void pause(Context paramContext) {
    }

    @Override
    public final void resume(Context paramContext) {
    }

    @Override
    public final synchronized boolean show() {
        if (ad != null && loaded) {
            ad.show();
            return true;
        }
        return false;
    }

    @Override
    public final synchronized boolean isReady() {
        return ad != null && loaded;
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (ad != null) {
                ad.setListener(null);
                ad.destroy();
                ad = null;
            }
            AdLog.getInstance().log(activity, "VKVideo:destroy");
        } catch (Throwable localThrowable) {
            AdLog.getInstance().log(activity, localThrowable);
        }
    }
}
