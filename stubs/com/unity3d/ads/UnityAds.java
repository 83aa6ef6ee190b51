// Stand-in for Unity Ads (com.unity3d.ads.UnityAds); the ad service is not part of this build.
package com.unity3d.ads;

public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
