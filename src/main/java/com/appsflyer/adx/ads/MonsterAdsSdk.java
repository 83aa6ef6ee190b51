/*
 * Starts third-party ad SDKs from one JSON array config, where each entry names a network and may
 * carry an id. init passes the same config string to three independent steps. Each step parses it
 * anew, starts its SDK for the first matching entry and stops, so one step's parse error or
 * missing entry does not stop the others.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.util.Log;

import com.appnext.base.Appnext;
import com.appsflyer.adx.commons.AppConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonsterAdsSdk {
    public static void init(Activity activity) {
        initUnityAds(activity, AppConfig.getInstance(activity).getConfigGcm());
        initStartappAds(activity, AppConfig.getInstance(activity).getConfigGcm());
        initAppnext(activity, AppConfig.getInstance(activity).getConfigGcm());
    }

    private static void initUnityAds(Activity activity, String configAds) {
        try {
            JSONArray ads = new JSONArray(configAds);
            // The loop breaks after the first Unity match. An entry lacking "network" throws out
            // of the loop, which skips any later Unity entry.
            for (int i = 0; i < ads.length(); i++) {
                JSONObject obj = ads.getJSONObject(i);
                String network = obj.getString("network");
                if (network.equals(AdNetwork.UNITY.toString())) {
                    // The listener callbacks are empty, so placement readiness and service errors
                    // are not observed here; the final false is the test-mode flag.
                    UnityMonetization.initialize(activity, obj.getString("id"), new IUnityMonetizationListener() {
                        @Override
                        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {

                        }

                        @Override
                        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {

                        }

                        @Override
                        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {

                        }
                    }, false);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initStartappAds(Activity activity, String configAds) {
        try {
            JSONArray ads = new JSONArray(configAds);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject obj = ads.getJSONObject(i);
                String network = obj.getString("network");
                if (network.equals(AdNetwork.STARTAPP.toString())) {
                    // getString throws when the matching entry has no "id", and the catch turns
                    // that into a stack trace with StartApp not initialised.
                    String id = obj.getString("id");
                    Log.wtf("startapp", id);
                    StartAppSDK.init(activity, id, false);
                    // Automatic interstitials and the splash ad are turned off right after init,
                    // so StartApp shows neither on its own.
                    StartAppAd.disableAutoInterstitial();
                    StartAppAd.disableSplash();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private static void initAppnext(Activity activity, String configAds) {
        try {
            JSONArray ads = new JSONArray(configAds);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject obj = ads.getJSONObject(i);
                String network = obj.getString("network");
                // Appnext takes no id from the config; the matching entry only acts as a switch
                // that enables it.
                if (network.equals(AdNetwork.APPNEXT.toString())) {
                    Appnext.init(activity);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
