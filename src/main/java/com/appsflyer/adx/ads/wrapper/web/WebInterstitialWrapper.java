/*
 * Presents a web page as a full-screen ad behind the AdWrapper contract without fetching anything
 * in advance. loadAd reports success at once and isAdLoaded is always true, so callers can show
 * immediately. showAd logs an open event and starts WebInterstitialActivity with the stored URL,
 * and no close or click events are logged here.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class WebInterstitialWrapper implements AdWrapper {

    private Context context;
    private String url;

    private AdListener adListener;

    private LogAdsEvent logAdsEvent;

    public WebInterstitialWrapper(Context context, AdListener adListener, String url, From from) {
        this.context = context;
        this.url = url;

        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.WEB, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        // No request is made at this point; the page is fetched only once the activity opens.
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        // The open event is logged before the launch, so it is recorded even if the activity then
        // fails to start.
        logAdsEvent.logOpen();

        WebInterstitialActivity.launch(context, url);
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void onDestroy() {

    }
}
