package com.normevik.fan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.ads.AdRequest;
import com.normevik.baseadlib.ads.MediationError;
import com.normevik.baseadlib.ads.mediation.AdAdapter;
import com.normevik.baseadlib.ads.mediation.MediationAd.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FanRewardedVideoAdapter extends AdAdapter {
    RewardedVideoAd rewardedVideoAd;
    AdConfig adConfig;
    String payload = null;

    @Override
    public final boolean show() {
        return rewardedVideoAd != null && rewardedVideoAd.e() ? rewardedVideoAd.d() : false;
    }

    @Override
    public final boolean isLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.e();
    }

    @Override
    public final void load(Activity activity, AdRequest request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "FanVideo:load");
        if (activity != null && request != null && request.getConfig() != null && listener != null) {
            if (!SocialAppDetector.isSocialAppInstalled(activity)) {
                if (listener != null) {
                    listener.onAdLoadFailed(activity, new MediationError("FanVideo:Facebook client not install."));
                }
            } else {
                this.adConfig = request.getConfig();
                this.adConfig = request.getConfig();
                if (this.adConfig.getParams() != null) {
                    this.payload = this.adConfig.getParams().getString("key_pay_load");
                }
                try {
                    this.rewardedVideoAd = new RewardedVideoAd(activity.getApplicationContext(), this.adConfig.getAdId());
                    this.rewardedVideoAd.setAdListener(new FanRewardedVideoListener(this, activity, listener));
                    if (!TextUtils.isEmpty(this.payload)) {
                        this.rewardedVideoAd.loadAdFromBid(this.payload);
                        AdLog.getInstance();
                        AdLog.log(activity, "FanVideo:load with pay load");
                    } else {
                        this.rewardedVideoAd.b();
                    }
                } catch (Throwable e) {
                    AdLog.getInstance();
                    AdLog.logError(activity, e);
                }
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("FanVideo:Please check MediationListener is right.");
        } else {
            listener.onAdLoadFailed(activity, new MediationError("FanVideo:Please check params is right."));
        }
    }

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
                this.rewardedVideoAd.setAdListener((RewardedVideoAdListener) null);
                this.rewardedVideoAd.a();
                this.rewardedVideoAd = null;
            }
            AdLog.getInstance();
            AdLog.log(activity, "FanVideo:destroy");
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logError(activity, e);
        }
    }
}
