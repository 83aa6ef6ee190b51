// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardedVideoAdListener); the ad service is not part of this build.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    default void onRewardedVideoCompleted() {
    }
}
