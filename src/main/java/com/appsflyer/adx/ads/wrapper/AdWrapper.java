package com.appsflyer.adx.ads.wrapper;

/**
 * One network's full-screen ad: load, then show once loaded; onDestroy releases it.
 */
public interface AdWrapper {
    void loadAd();

    void showAd();

    boolean isAdLoaded();

    void onDestroy();
}
