/*
 * Wraps a com.facebook.ads RewardedVideoAd behind the AdAdapter contract. load checks its
 * arguments and makes sure the Facebook client is installed, then builds the ad for the config's
 * placement. It attaches a FanRewardedVideoListener that forwards SDK events to the caller's
 * listener, and loads either from a bid payload or with a plain request. show and isReady both
 * depend on the ad held in rewardedVideoAd, which destroy releases and clears.
 */
package com.normevik.fan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FanRewardedVideoAdapter extends AdAdapter {
    /**
     * Holds the ad created by the latest successful load; while it is null, show and isReady both
     * return false.
     */
    RewardedVideoAd rewardedVideoAd;
    AdConfig adConfig;
    /**
     * Bid payload read from the config extras under "key_pay_load"; when it is non-empty the ad
     * loads from that bid instead of a plain request.
     */
    String payload = null;

    @Override
    public final boolean show() {
        // Calls the SDK's show only once the ad reports loaded; otherwise it returns false without
        // touching the SDK.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() ? rewardedVideoAd.show() : false;
    }

    @Override
    public final boolean isReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "FanVideo:load");
        // All four arguments must be non-null to go on; a null listener throws below, and any
        // other null argument is reported as a load failure through the listener.
        if (activity != null && request != null && request.getConfig() != null && listener != null) {
            // If the detector reports no Facebook client, the load fails through the listener and
            // no ad is created.
            if (!SocialAppDetector.isSocialAppInstalled(activity)) {
                if (listener != null) {
                    listener.onAdLoadFailed(activity, new AdError2("FanVideo:Facebook client not install."));
                }
            } else {
                this.adConfig = request.getConfig();
                this.adConfig = request.getConfig();
                if (this.adConfig.getExtras() != null) {
                    this.payload = this.adConfig.getExtras().getString("key_pay_load");
                }
                try {
                    this.rewardedVideoAd = new RewardedVideoAd(activity.getApplicationContext(), this.adConfig.getPlacement());
                    // The listener is attached before either load call so that every SDK callback
                    // for this load reaches the caller.
                    this.rewardedVideoAd.setAdListener(new FanRewardedVideoListener(this, activity, listener));
                    if (!TextUtils.isEmpty(this.payload)) {
                        this.rewardedVideoAd.loadAdFromBid(this.payload);
                        AdLog.getInstance();
                        AdLog.log(activity, "FanVideo:load with pay load");
                    } else {
                        this.rewardedVideoAd.loadAd();
                    }
                } catch (Throwable e) {
                    AdLog.getInstance();
                    AdLog.logException(activity, e);
                    listener.onAdLoadFailed(activity, new AdError2("FanVideo:load exception, " + e.getMessage()));
                }
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("FanVideo:Please check MediationListener is right.");
        } else {
            listener.onAdLoadFailed(activity, new AdError2("FanVideo:Please check params is right."));
        }
    }

    /**
     * resume and pause have nothing to do for this ad type.
     */
    @Override
    public final void resume(Context context) {
    }

    @Override
    public final void pause(Context context) {
    }

    @Override
    public final void destroy(Activity activity) {
        try {
            if (this.rewardedVideoAd != null) {
                // The listener is detached before destroy so that no callback reaches the caller
                // after the ad is released.
                this.rewardedVideoAd.setAdListener((RewardedVideoAdListener) null);
                this.rewardedVideoAd.destroy();
                this.rewardedVideoAd = null;
            }
            AdLog.getInstance();
            AdLog.log(activity, "FanVideo:destroy");
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logException(activity, e);
        }
    }
}
