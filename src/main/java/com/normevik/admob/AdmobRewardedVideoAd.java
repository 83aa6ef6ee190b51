/*
 * Adapts the Mobile Ads rewarded video API to the AdAdapter contract. load builds a request from
 * the AdConfig, picks the placement, starts loading and attaches an AdmobRewardedVideoListener
 * that reports results to the mediation listener. show, isReady, pause and resume all act on the
 * rewardedVideoAd field that load sets, and they do nothing or return false while it is null.
 * destroy detaches the listener and clears that field, so a new load is needed before an ad can be
 * shown again.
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobRewardedVideoAd extends AdAdapter {

    /**
     * Set on each load from MobileAds and cleared by destroy; null means no load has run since
     * creation or since the last destroy.
     */
    RewardedVideoAd rewardedVideoAd;
    // adx 广告位 id
    String adxId;
    boolean childDirected;
    AdConfig adConfig;

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, final AdCallbacks.AdEventListener mediationAdEventListener) {
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:load");
        // All four inputs must be present. If the listener is null, load throws
        // IllegalArgumentException because there is nothing to report to; any other missing input
        // is reported through onAdLoadFailed.
        if (activity != null && adRequest != null && adRequest.getConfig() != null && mediationAdEventListener != null) {
            FSPromoAnimator.init(activity);
            adConfig = adRequest.getConfig();
            // childDirected and adxId are only overwritten inside this check, so a config without
            // extras keeps the values from the previous load.
            if (adConfig.getExtras() != null) {
                childDirected = adConfig.getExtras().getBoolean("ad_for_child");
                // A missing "adx_id" reads as the empty string, which leaves the config placement
                // in use below.
                adxId = adConfig.getExtras().getString("adx_id", "");
            }
            try {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                String adPlacement = adConfig.getPlacement();
                // 条件满足时改用 adx 广告位
                if (!TextUtils.isEmpty(adxId) && ConsentManager.isAdxEnabled(activity)) {
                    adPlacement = adxId;
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                // The child-directed tag is set only when requested; otherwise the builder leaves
                // it unset rather than setting false.
                if (childDirected) {
                    builder.tagForChildDirectedTreatment(true);
                }
                rewardedVideoAd.loadAd(adPlacement, builder.build());
                // A new listener is built for each load with the current activity and mediation
                // listener. It replaces any listener that an earlier load set on the instance.
                rewardedVideoAd.setRewardedVideoAdListener(new AdmobRewardedVideoListener(this, activity, mediationAdEventListener));
            } catch (Throwable e) {
                if (mediationAdEventListener != null)
                    mediationAdEventListener.onAdLoadFailed(activity, new AdError2("AdmobVideo:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else {
            if (mediationAdEventListener == null)
                throw new IllegalArgumentException("AdmobVideo:Please check MediationListener is right.");
            else {
                mediationAdEventListener.onAdLoadFailed(activity, new AdError2("AdmobVideo:Please check params is right."));
            }
        }
    }

    @Override
    public final void resume(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    @Override
    public final void pause(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }

    @Override
    public final synchronized boolean show() {
        try {
            // Returns true only when an ad has finished loading and show did not throw; in every
            // other case it returns false.
            if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final synchronized boolean isReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    @Override
    public final void destroy(Activity activity) {
        try {
            if (rewardedVideoAd != null) {
                // The listener is removed before destroy, so events from the released instance no
                // longer reach the mediation listener. Nulling the field then makes show and
                // isReady return false and turns pause and resume into no-ops.
                rewardedVideoAd.setRewardedVideoAdListener(null);
                rewardedVideoAd.destroy(activity);
                rewardedVideoAd = null;
            }

            AdLog.getInstance();
            AdLog.log(activity, "AdmobVideo:destroy");
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logException(activity, e);
        }
    }

}
