package com.normevik.admob;

/**
 * Class names of the AdMob adapters, as ad requests name them.
 */
public final class AdmobAdapterNames {
    public static final String BANNER = AdmobBanner.class.getName();
    public static final String INTERSTITIAL = AdmobInterstitial.class.getName();
    public static final String NATIVE = AdmobNativeCard.class.getName();
    public static final String NATIVE_BANNER = AdmobNativeBanner.class.getName();
    public static final String VIDEO = AdmobRewardedVideoAd.class.getName();
}
