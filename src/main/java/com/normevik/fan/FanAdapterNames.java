package com.normevik.fan;

/**
 * Class names of the Facebook Audience Network adapters, as ad requests name them.
 */
public final class FanAdapterNames {
    public static final String BANNER = FanBanner.class.getName();
    public static final String INTERSTITIAL = FanInterstitial.class.getName();
    public static final String NATIVE = FanNativeCard.class.getName();
    public static final String NATIVE_BANNER = FanNativeBanner.class.getName();
    public static final String VIDEO = FanRewardedVideoAdapter.class.getName();
}
