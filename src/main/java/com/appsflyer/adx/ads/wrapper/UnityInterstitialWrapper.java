/*
 * Adapts the Unity Monetization "video" placement to the AdWrapper contract and reports its
 * lifecycle to an AdListener and a LogAdsEvent. Nothing is requested here. loadAd, showAd and
 * isAdLoaded only ask the SDK whether that placement is ready, and each also requires the stored
 * context to be an Activity, so the SDK must already be initialized. Once an ad is shown, the
 * IShowAdListener callbacks turn start and finish into opened and closed events, and an SDK
 * service error becomes an ad error.
 */
package com.appsflyer.adx.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.commons.LogUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityInterstitialWrapper implements AdWrapper, IUnityMonetizationListener, IShowAdListener {
    private Context context;
    private AdListener adListener;
    private LogAdsEvent logAdsEvent;

    public UnityInterstitialWrapper(Context context, AdListener adListener, String gameId, From from) {
        this.context = context;
        this.adListener = adListener;
        // The game id goes only into the event logger; loading and showing always use the fixed
        // "video" placement.
        this.logAdsEvent = new LogAdsEvent(context, AdNetwork.UNITY, AdsType.FULL, from, gameId);
    }

    @Override
    public void loadAd() {
        LogUtils.log("UnityWrapper " + (context instanceof Activity) + " " + UnityMonetization.isReady("video"));
        // Reports loaded or error at once from the current readiness state; no retry is scheduled,
        // so a caller must call again once the SDK has content.
        if (context instanceof Activity && UnityMonetization.isReady("video")) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdError();
        }
    }

    @Override
    public void showAd() {
        // When the placement is not ready or the context is not an Activity, the call does nothing
        // and no listener is notified.
        if (context instanceof Activity && UnityMonetization.isReady("video")) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            // Only content of type SHOW_AD is cast and shown, with this object as the show
            // listener; any other type is skipped, yet the showAd log line still runs.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ((ShowAdPlacementContent) placementContent).show((Activity) context, UnityInterstitialWrapper.this);
            }
            LogUtils.log("UnityWrapper", "showAd");
        }
    }

    @Override
    public boolean isAdLoaded() {
        // Uses the same condition as loadAd, so polling this gives the same answer loadAd would
        // report.
        return context instanceof Activity && UnityMonetization.isReady("video");
    }

    @Override
    public void onDestroy() {
        // No need
    }

    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
        // No need
    }

    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
        // No need
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        adListener.onAdError();
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Every finish state is reported as a close, whatever finishState says.
        adListener.onAdClosed();
        logAdsEvent.logClose();
    }

    @Override
    public void onAdStarted(String placementId) {
        adListener.onAdOpened();
        logAdsEvent.logOpen();
    }
}
