// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAdListener); the ad service is not part of this build.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
