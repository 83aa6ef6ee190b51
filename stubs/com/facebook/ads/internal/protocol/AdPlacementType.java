// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.protocol.AdPlacementType.
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED_VIDEO
}
