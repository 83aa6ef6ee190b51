package com.appsflyer.adx.ads;

/**
 * Lifecycle of one ad, as the network wrappers report it.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdError();

    void onAdOpened();

    void onAdClosed();
}
