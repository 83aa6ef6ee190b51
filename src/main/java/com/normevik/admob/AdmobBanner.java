/*
 * An AdAdapter that loads an AdMob smart banner for one ad request. load checks its inputs, reads
 * the config extras, picks the ad unit and starts loading an AdView whose AdmobBannerListener
 * reports back to the caller's listener. adView is the state shared with resume, pause and
 * destroy. It is set in load and cleared in destroy, and after that those calls do nothing.
 */
package com.normevik.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Standard AdMob banner; the AdView itself is handed over once it has loaded.
 */
public class AdmobBanner extends AdAdapter {

    AdView adView;
    String adxId;
    boolean childDirected;
    AdConfig adConfig;

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdCallbacks.AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "AdmobBanner:load");
        // Activity, request, config and listener are all required. Without them the listener gets
        // onAdLoadFailed, and a missing listener throws instead, since no one could be told.
        if (activity != null && adRequest != null && adRequest.getConfig() != null && listener != null) {
            FSPromoAnimator.init(activity);
            adConfig = adRequest.getConfig();
            // With no extras, childDirected and adxId keep their current values, false and null on
            // a fresh adapter.
            if (adConfig.getExtras() != null) {
                childDirected = adConfig.getExtras().getBoolean("ad_for_child");
                adxId = adConfig.getExtras().getString("adx_id", "");
            }
            try {
                String adPlacement = adConfig.getPlacement();
                // The adx id replaces the config placement only when it is non-empty and
                // ConsentManager.isAdxEnabled allows it.
                if (!TextUtils.isEmpty(adxId) && ConsentManager.isAdxEnabled(activity)) {
                    adPlacement = adxId;
                }
                // The view is built on the application context, not on the activity.
                adView = new AdView(activity.getApplicationContext());
                adView.setAdUnitId(adPlacement);
                // A smart banner spans the screen width, and its height depends on the device.
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdListener(new AdmobBannerListener(this, activity, listener));
                AdRequest.Builder builder = new AdRequest.Builder();
                if (childDirected) {
                    // Marks the request as child-directed only when the "ad_for_child" extra was
                    // true.
                    builder.tagForChildDirectedTreatment(true);
                }
                adView.loadAd(builder.build());
            } catch (Throwable e) {
                listener.onAdLoadFailed(activity, new AdError2("AdmobBanner:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else {
            if (listener == null)
                throw new IllegalArgumentException("AdmobBanner:Please check MediationListener is right.");
            listener.onAdLoadFailed(activity, new AdError2("AdmobBanner:Please check params is right."));
        }
    }

    @Override
    public final void resume(Context context) {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void pause(Context context) {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void destroy(Activity activity) {
        if (adView != null) {
            // Dropping the listener before destroy keeps late ad events from reaching the caller.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "AdmobBanner:destroy");
    }
}
