/*
 * Wraps an Appnext BannerView as a BannerAdWrapper. The constructor fixes the placement and size,
 * and loadAd attaches a listener and then requests an ad. The listener turns error, load and
 * impression callbacks into AdListener and LogAdsEvent calls. The caller must place the view
 * returned by getAdView in a layout, and size changes after construction are ignored.
 */
package com.appsflyer.adx.ads.wrapper.appnext;

import android.content.Context;
import android.view.View;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;

public class AppnextBannerWrapper implements BannerAdWrapper {
    private BannerView bannerView;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public AppnextBannerWrapper(final Context context, final AdListener adListener, String placementId, AdSize adsize) {
        bannerView = new BannerView(context);
        bannerView.setPlacementId(placementId);
        // SMALL maps to the standard banner; every other AdSize, LARGER included, maps to a medium
        // rectangle.
        bannerView.setBannerSize(adsize == AdSize.SMALL ? BannerSize.BANNER : BannerSize.MEDIUM_RECTANGLE);
        this.adListener = adListener;
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.APPNEXT, AdsType.BANNER);
    }

    @Override
    public View getAdView() {
        return bannerView;
    }

    @Override
    public void loadAd() {
        BannerAdRequest bannerAdRequest = new BannerAdRequest();
        // The request accepts any creative type, autoplays video and asks for the "15" video
        // length.
        bannerAdRequest.setCreativeType("all");
        bannerAdRequest.setAutoPlay(true);
        bannerAdRequest.setVideoLength("15");
        // The listener is set before the request starts, so an early error or load callback still
        // reaches adListener.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                adListener.onAdError();
                logAdsEvent.logError();
            }

            @Override
            public void onAdLoaded(String s) {
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void adImpression() {
                // An impression is reported as an open, since a banner has no separate open or
                // close step.
                adListener.onAdOpened();
                logAdsEvent.logOpen();
            }
        });
        bannerView.loadAd(bannerAdRequest);
        // The load event is logged only after the request has been handed to the view.
        logAdsEvent.logLoad();
    }

    @Override
    public void setAdsize(AdSize adsize) {
        // No need
    }
}
