// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardItem); the ad service is not part of this build.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
