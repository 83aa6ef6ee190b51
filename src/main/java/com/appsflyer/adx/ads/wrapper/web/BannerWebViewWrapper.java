/*
 * Exposes a BannerWebView through the BannerAdWrapper contract. The constructor creates the view
 * and hands it the URL and listener, loadAd delegates to the view, and getAdView returns it for
 * the caller to place in a layout.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.Context;
import android.view.View;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;

public class BannerWebViewWrapper implements BannerAdWrapper {

    private BannerWebView bannerWebView;

    public BannerWebViewWrapper(Context context, String adUnitId, AdListener adListener) {
        bannerWebView = new BannerWebView(context);
        bannerWebView.setAdUnitId(adUnitId);
        bannerWebView.setAdListener(adListener);
    }

    @Override
    public void loadAd() {
        bannerWebView.loadAd();
    }

    /**
     * Size requests change nothing here; the view's height always follows its own 16:9 rule.
     */
    @Override
    public void setAdsize(AdSize adsize) {

    }

    @Override
    public View getAdView() {
        return bannerWebView;
    }
}
