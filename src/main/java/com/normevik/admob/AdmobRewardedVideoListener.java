/*
 * Relays rewarded video events from the Mobile Ads SDK to the mediation AdEventListener passed to
 * AdmobRewardedVideoAd.load, and logs each one with the activity from that load. Loaded, closed
 * and failed-to-load map to onAdLoaded, onAdClosed and onAdLoadFailed. Both the reward and leaving
 * the app are reported as onAdClicked, while opened and started are only logged. Each forwarding
 * step skips a null listener.
 */
package com.normevik.admob;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class AdmobRewardedVideoListener implements RewardedVideoAdListener {

    final AdmobRewardedVideoAd owner;

    final Activity activity;
    final AdCallbacks.AdEventListener listener;

    AdmobRewardedVideoListener(AdmobRewardedVideoAd owner, Activity activity,
                               AdCallbacks.AdEventListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public final void onRewardedVideoAdLoaded() {
        // 视频加载成功
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewardedVideoAdLoaded");

        if (listener != null)
            listener.onAdLoaded(activity, null);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        // 奖励视频打开
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewardedVideoAdOpened");
    }

    @Override
    public final void onRewardedVideoStarted() {
        // 奖励视频开始播放
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewardedVideoStarted");
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // 奖励视频被关闭
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewardedVideoAdClosed");

        if (listener != null) listener.onAdClosed();
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        // 用户获得奖励
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewarded");
        // The RewardItem's type and amount are not forwarded; the mediation listener only learns
        // that this event happened.
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        // 用户离开本 APP
        AdLog.getInstance();
        AdLog.log(activity, "AdmobVideo:onRewardedVideoAdLeftApplication");

        if (listener != null) listener.onAdClicked();
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // 广告加载失败
        AdLog.getInstance();
        // The numeric SDK error code goes into both the log line and the AdError2 message; for
        // example, code 3 gives "AdmobVideo:onAdFailedToLoad errorCode:3".
        AdLog.log(activity, "AdmobVideo:onRewardedVideoAdFailedToLoad:" + errorCode);

        if (listener != null)
            listener.onAdLoadFailed(activity, new AdError2("AdmobVideo:onAdFailedToLoad errorCode:" + errorCode));
    }

}
