// Stand-in for the ad SDK's MonsterInterstitialAd (the full-screen ad that the SDK fills through its
// network wrappers). The SDK's own class is not in this tree, so this one reads the interstitial
// config (AppConfig "config_interstitial", a JSON array of {"network", "id"}), takes the first entry
// whose network has a wrapper (unity, startapp, appnext, web with the URL as id, banner), and runs
// that wrapper; the wrapper's events reach the listener set here. With no such entry a load reports
// onAdError.
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.ads.wrapper.AdWrapper;
import com.appsflyer.adx.ads.wrapper.UnityInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.appnext.AppnextInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.startapp.StartappInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialWrapper;
import com.appsflyer.adx.commons.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonsterInterstitialAd {
    private final Context context;
    private MonsterAdListener monsterAdListener;
    private AdWrapper adWrapper;

    /** The wrapper's events, passed on to the listener set at the time. */
    private final AdListener wrapperListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (monsterAdListener != null) {
                monsterAdListener.onAdLoaded();
            }
        }

        @Override
        public void onAdError() {
            if (monsterAdListener != null) {
                monsterAdListener.onAdError();
            }
        }

        @Override
        public void onAdOpened() {
            if (monsterAdListener != null) {
                monsterAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            if (monsterAdListener != null) {
                monsterAdListener.onAdClosed();
            }
        }
    };

    public MonsterInterstitialAd(Context context) {
        this.context = context;
    }

    public void setMonsterAdListener(MonsterAdListener monsterAdListener) {
        this.monsterAdListener = monsterAdListener;
    }

    public void loadAd() {
        adWrapper = createWrapper();
        if (adWrapper == null) {
            wrapperListener.onAdError();
            return;
        }
        adWrapper.loadAd();
    }

    private AdWrapper createWrapper() {
        String config = AppConfig.getInstance(context).getConfigInterstitial();
        if (config == null) {
            return null;
        }
        try {
            JSONArray ads = new JSONArray(config);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject obj = ads.getJSONObject(i);
                String network = obj.getString("network");
                String id = obj.optString("id");
                if (network.equals(AdNetwork.UNITY.toString())) {
                    return new UnityInterstitialWrapper(context, wrapperListener, id, null);
                } else if (network.equals(AdNetwork.STARTAPP.toString())) {
                    return new StartappInterstitialWrapper(context, wrapperListener, null);
                } else if (network.equals(AdNetwork.APPNEXT.toString())) {
                    return new AppnextInterstitialWrapper(context, wrapperListener, id, null);
                } else if (network.equals(AdNetwork.WEB.toString())) {
                    return new WebInterstitialWrapper(context, wrapperListener, id, null);
                } else if (network.equals(AdNetwork.BANNER.toString())) {
                    return new BannerInterstitialWrapper(context, wrapperListener, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAdLoaded() {
        return adWrapper != null && adWrapper.isAdLoaded();
    }

    public void showAd() {
        if (isAdLoaded()) {
            adWrapper.showAd();
        }
    }
}
