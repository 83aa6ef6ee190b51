/*
 * Adapts an Appnext Interstitial to AdWrapper. loadAd registers error, loaded, closed, opened and
 * clicked callbacks that forward to the AdListener and LogAdsEvent, then starts the request.
 * showAd and isAdLoaded hand off to the SDK object, and onDestroy releases it, so the wrapper is
 * not meant to be used after that.
 */
package com.appsflyer.adx.ads.wrapper.appnext;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class AppnextInterstitialWrapper implements AdWrapper {
    private Interstitial interstitialAd;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;


    public AppnextInterstitialWrapper(final Context context, final AdListener adListener, String placementId, From from) {
        interstitialAd = new Interstitial(context, placementId);
        this.adListener = adListener;
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.APPNEXT, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        // Callbacks are registered before the request starts so that a quick result is still
        // delivered; each loadAd call registers them again on the same Interstitial.
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        });
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }
        });
        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
                logAdsEvent.logClose();
            }
        });
        interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                adListener.onAdOpened();
                logAdsEvent.logOpen();
            }
        });
        interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                // Clicks are logged but not forwarded to adListener.
                logAdsEvent.logClick();
            }
        });
        // Logging the load before starting the request keeps the load event ahead of any success
        // or error event, even if the SDK answers at once.
        logAdsEvent.logLoad();
        interstitialAd.loadAd();
    }

    @Override
    public void showAd() {
        // Autoplay is switched on just before each show, so video creatives start without user
        // input.
        interstitialAd.setAutoPlay(true);
        interstitialAd.showAd();
    }

    @Override
    public boolean isAdLoaded() {
        // Readiness comes straight from the SDK, so it stays false until a load has succeeded.
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }
}
