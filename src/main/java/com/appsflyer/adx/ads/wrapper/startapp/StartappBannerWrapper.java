/*
 * Adapts a StartApp banner view to the BannerAdWrapper contract. The constructor builds either a
 * Banner or a Cover view with this object as its listener. The SDK's receive, fail and click
 * callbacks then go to the supplied AdListener and to a LogAdsEvent tagged as a StartApp banner.
 * Callers place the view returned by getAdView in their own layout.
 */
package com.appsflyer.adx.ads.wrapper.startapp;

import android.content.Context;
import android.view.View;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Cover;

public class StartappBannerWrapper implements BannerAdWrapper, BannerListener {

    private Banner banner;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;
    private Context context;
    private int backgroundColor;

    public StartappBannerWrapper(Context context, AdListener adListener, AdSize adsize, int backgroundColor) {
        this.context = context;
        this.backgroundColor = backgroundColor;
        // Only SMALL gets the plain Banner; every other size, including null, falls through to
        // Cover.
        if (adsize == AdSize.SMALL) {
            banner = new Banner(context, this);
        } else {
            banner = new Cover(context, this);
        }

        this.adListener = adListener;
        banner.setBackgroundColor(backgroundColor);

        logAdsEvent = new LogAdsEvent(context, AdNetwork.STARTAPP, AdsType.BANNER);
    }

    @Override
    public void loadAd() {

    }

    @Override
    public void setAdsize(AdSize adsize) {
        if (adsize == AdSize.SMALL) {
            // This replaces the view object outright, so a view fetched earlier from getAdView is
            // no longer the one this wrapper holds, and callers must fetch it again.
            banner = new Banner(context, this);
        } else {
            banner = new Cover(context, this);
        }
        banner.setBackgroundColor(backgroundColor);
    }

    @Override
    public View getAdView() {
        return banner;
    }

    @Override
    public void onReceiveAd(View view) {
        // The listener is told before the log is written; the failure path keeps the same order.
        adListener.onAdLoaded();

        logAdsEvent.logRequestSuccess();

    }

    @Override
    public void onFailedToReceiveAd(View view) {
        adListener.onAdError();

        logAdsEvent.logError();
    }

    @Override
    public void onClick(View view) {
        // Clicks are only logged and the AdListener gets no click callback.
        logAdsEvent.logClick();
    }
}
