/*
 * Holds the fully qualified names of the four adapter classes as constants, read once in the
 * static initializer from class literals, so they always match the classes' real names.
 */
package com.normevik.vk;

public final class AdapterClassNames {
    public static final String interstitialAdapterName;
    public static final String nativeBannerAdapterName;
    public static final String nativeCardAdapterName;
    public static final String otherAdapterName;

    static {
        nativeCardAdapterName = NativeCardAdapter.class.getName();
        nativeBannerAdapterName = NativeBannerAdapter.class.getName();
        interstitialAdapterName = InterstitialAdapter.class.getName();
        otherAdapterName = VkInterstitialAdapter.class.getName();
    }
}
