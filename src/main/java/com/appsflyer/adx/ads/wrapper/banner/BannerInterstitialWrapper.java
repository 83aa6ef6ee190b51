/*
 * Presents BannerInterstitialActivity as an interstitial that is always ready. Loading reports
 * success at once without any network request, and showing logs a request success and an open
 * before launching the activity.
 */
package com.appsflyer.adx.ads.wrapper.banner;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class BannerInterstitialWrapper implements AdWrapper {
    private Context context;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public BannerInterstitialWrapper(final Context context, final AdListener adListener, From from) {
        this.context = context;
        this.adListener = adListener;
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.BANNER, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        // No request is made; the listener is told the ad loaded, synchronously, on every call.
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        // Success and open are both logged at show time, since there is no real load step to log.
        logAdsEvent.logRequestSuccess();
        logAdsEvent.logOpen();
        BannerInterstitialActivity.launch(context);
    }

    @Override
    public boolean isAdLoaded() {
        // Always true, so callers may call showAd without loading first.
        return true;
    }

    @Override
    public void onDestroy() {
        // no need to destroy
    }
}
