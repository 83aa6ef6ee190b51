package com.appsflyer.adx.ads.wrapper;

import android.view.View;

/**
 * One network's banner: the caller places getAdView in its layout and calls loadAd.
 */
public interface BannerAdWrapper {
    void loadAd();

    void setAdsize(AdSize adsize);

    View getAdView();
}
