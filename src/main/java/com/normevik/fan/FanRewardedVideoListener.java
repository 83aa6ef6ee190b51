/*
 * Forwards Audience Network rewarded video callbacks to the mediation AdEventListener and writes a
 * log entry for each one. It keeps the adapter, activity and listener given at construction. Each
 * forward is skipped when the listener is null.
 */
package com.normevik.fan;

import android.app.Activity;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

final class FanRewardedVideoListener implements RewardedVideoAdListener {
    final Activity activity;
    final AdEventListener listener;
    final FanRewardedVideoAdapter adapter;

    FanRewardedVideoListener(FanRewardedVideoAdapter adapter, Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    public final void onRewardedVideoCompleted() {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanVideo:onRewarded");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * Impressions are only logged and are not forwarded to the listener.
     */
    public final void onLoggingImpression(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanVideo:onLoggingImpression");
    }

    public final void onRewardedVideoClosed() {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanVideo:onRewardedVideoAdClosed");
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    public final void onError(Ad ad, AdError error) {
        AdLog.getInstance();
        // The log entry and the failure both carry the SDK error code. Any SDK error is reported
        // as a load failure, even one that arrives after the ad has loaded.
        AdLog.log(this.activity, "FanVideo:onError errorCode:" + error.getErrorCode());
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.activity, new AdError2("FanVideo:onError errorCode:" + error.getErrorCode()));
        }
    }

    public final void onAdLoaded(Ad ad) {
        if (this.listener != null) {
            // Passes null instead of an ad object; showing goes through the adapter's show, which
            // checks the SDK ad the adapter holds.
            this.listener.onAdLoaded(this.activity, null);
        }
        AdLog.getInstance();
        AdLog.log(this.activity, "FanVideo:onAdLoaded");
    }

    public final void onAdClicked(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanVideo:onAdClicked");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }
}
