/*
 * Wraps a StartApp full-screen ad behind the AdWrapper contract. loadAd logs the attempt and asks
 * the SDK to fetch an ad, and the receive or fail callback reaches both the AdListener and the
 * event log. showAd displays the ad and forwards open, close and click callbacks the same way.
 * isAdLoaded defers to the SDK's ready state. The expected order is: load, wait for onAdLoaded or
 * check isAdLoaded, show, then call onDestroy when finished.
 */
package com.appsflyer.adx.ads.wrapper.startapp;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartappInterstitialWrapper implements AdWrapper {

    private StartAppAd startAppAd;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public StartappInterstitialWrapper(Context context, AdListener adListener, From from) {
        startAppAd = new StartAppAd(context);
        this.adListener = adListener;
        // Unlike the banner wrapper, this log is also tagged with the caller's From value, so
        // every logged event carries it.
        logAdsEvent = new LogAdsEvent(context, AdNetwork.STARTAPP, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        // The load event is logged before the request starts, so it is recorded even when the SDK
        // answers immediately.
        logAdsEvent.logLoad();

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                adListener.onAdLoaded();

                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                adListener.onAdError();

                logAdsEvent.logError();
            }
        });
    }

    @Override
    public void showAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                adListener.onAdClosed();

                logAdsEvent.logClose();
            }

            @Override
            public void adDisplayed(Ad ad) {
                adListener.onAdOpened();

                logAdsEvent.logOpen();
            }

            @Override
            public void adClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        // Readiness comes straight from the SDK, so it can be false before loadAd's callback fires
        // or after the ad has been shown.
        return startAppAd.isReady();
    }

    @Override
    public void onDestroy() {
        startAppAd.close();
    }

}
