/*
 * Loads an AdMob interstitial for the placement that the request's config names, and shows it on
 * demand. load reads the extras, picks the placement, and attaches an AdmobInterstitialListener
 * that passes the load's outcome to the ad view's listener. show and isReady then act on the
 * loaded ad, and destroy detaches the listener and drops the ad. show, isReady and destroy are
 * synchronized on the adapter; load is not.
 */
package com.normevik.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends AdAdapter {

    /**
     * Null until load builds it and again after destroy; show and isReady return false while it is
     * null.
     */
    InterstitialAd interstitialAd;
    // adx 广告位 id
    String adxId;
    boolean childDirected;
    AdConfig adConfig;

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdCallbacks.AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "AdmobInterstitial:load");
        if (activity != null && adRequest != null && adRequest.getConfig() != null && listener != null) {
            FSPromoAnimator.init(activity);
            adConfig = adRequest.getConfig();
            if (adConfig.getExtras() != null) {
                childDirected = adConfig.getExtras().getBoolean("ad_for_child");
                // When a later request has no extras, adxId and childDirected keep the values an
                // earlier load on this adapter set.
                adxId = adConfig.getExtras().getString("adx_id", "");
            }
            try {
                String adPlacement = adConfig.getPlacement();
                // The adx placement replaces the config's only when adx_id is non-empty and
                // isAdxEnabled is true. For example, with adx_id set but eea_status 0, the
                // config's placement is still used.
                if (!TextUtils.isEmpty(adxId) && ConsentManager.isAdxEnabled(activity)) {
                    adPlacement = adxId;
                }
                interstitialAd = new InterstitialAd(activity.getApplicationContext());
                interstitialAd.setAdUnitId(adPlacement);
                interstitialAd.setAdListener(new AdmobInterstitialListener(this, listener, activity));
                AdRequest.Builder builder = new AdRequest.Builder();
                if (childDirected) {
                    builder.tagForChildDirectedTreatment(true);
                }
                interstitialAd.loadAd(builder.build());
            } catch (Throwable e) {
                listener.onAdLoadFailed(activity, new AdError2("AdmobInterstitial:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else {
            // A null listener can't be told of the failure, so this is the one case that throws;
            // any other missing argument is reported through onAdLoadFailed.
            if (listener == null)
                throw new IllegalArgumentException("AdmobInterstitial:Please check MediationListener is right.");
            listener.onAdLoadFailed(activity, new AdError2("AdmobInterstitial:Please check params is right."));
        }
    }

    @Override
    public final synchronized boolean show() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final synchronized boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "AdmobInterstitial:destroy");
    }
}
