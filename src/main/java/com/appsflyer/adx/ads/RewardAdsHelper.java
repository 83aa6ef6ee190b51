/*
 * Wraps a single rewarded-video ad object in a process-wide singleton that picks the ad unit from
 * remote config, loads it, and forwards each ad event to one replaceable listener. Loads restart
 * on their own: closing an ad starts the next load, and each failed load retries until three
 * consecutive failures, while a success clears the count. Nothing loads until loadRewardVideo is
 * first called, and showing makes sense only once isLoaded is true.
 */
package com.appsflyer.adx.ads;

import android.content.Context;
import android.util.Log;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdsHelper implements RewardedVideoAdListener {
    private static RewardAdsHelper rewardAdsHelper;
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Only one listener is held. Each setOnRewardLoadListener call replaces the previous one, and
     * events reach whichever listener was set last.
     */
    private OnRewardLoadListener onRewardLoadListener;
    private final int MAX_LOAD_FAIL = 3;
    private String DEBUG_DEVICE = null;
    private int numberLoadFail = 0;

    /**
     * The context field keeps only the application context of the first caller; contexts passed on
     * later calls are ignored.
     */
    public static synchronized RewardAdsHelper getInstance(Context context) {
        if (rewardAdsHelper == null) {
            rewardAdsHelper = new RewardAdsHelper(context);
        }
        return rewardAdsHelper;
    }

    public void addTestDevice(String DEBUG_DEVICE) {
        this.DEBUG_DEVICE = DEBUG_DEVICE;
    }

    private RewardAdsHelper(Context context) {
        this.context = context.getApplicationContext();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Scans every entry without breaking, so with several "admob" entries the last id wins. An
     * entry missing "network" or "id" throws and ends the scan with whatever id was found so far.
     * The result comes from AppConfig.getString under "ad_reward", with the scanned id as the
     * second argument.
     */
    private String getKeyRewardAd(String ads) {
        String key = null;
        try {
            JSONArray adArray = new JSONArray(ads);
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject obj = adArray.getJSONObject(i);
                String network = obj.getString("network");
                String id = obj.getString("id");
                if (network.equals("admob")) {
                    LogUtils.log("Reward Video: " + id);
                    key = id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance(context).getString("ad_reward", key);
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void showRewardVideo() {
        rewardedVideoAd.show();

    }

    public void loadRewardVideo() {
        // The unit id is looked up in the interstitial config string, not in a separate reward
        // config.
        String key = getKeyRewardAd(AppConfig.getInstance(context).getConfigInterstitial());
        // After three straight failures the automatic retry stops; the counter is then cleared so
        // a later call can load again.
        if (key != null && numberLoadFail < MAX_LOAD_FAIL) {
            rewardedVideoAd.loadAd(key, new AdRequest.Builder().addTestDevice(DEBUG_DEVICE).build());
        } else {
            LogUtils.log("null key or fail max " + (key == null) + " " + numberLoadFail);
        }

    }

    public void setOnRewardLoadListener(OnRewardLoadListener onRewardLoadListener) {
        this.onRewardLoadListener = onRewardLoadListener;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Resetting here means the failure limit counts only consecutive failures: fail, fail,
        // success, fail gives a count of 1, not 3.
        numberLoadFail = 0;
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardLoaded();
        }
        Log.wtf(TAG, "onRewardedVideoAdLoaded: ");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardAdOpened();
        }
        Log.wtf(TAG, "onRewardedVideoAdOpened: ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.wtf(TAG, "onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next ad starts loading before the listener hears of the close, because rewardVideo
        // only shows an ad that is already loaded.
        loadRewardVideo();
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardAdClosed();
        }
        Log.wtf(TAG, "onRewardedVideoAdClosed: ");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewarded(rewardItem);
        } else {
            Log.wtf(TAG, "onRewarded: null listener");
        }
        Log.wtf(TAG, "onRewarded: " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardLeftApp();
        }
        Log.wtf(TAG, "onRewardedVideoAdLeftApplication: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.wtf(TAG, "onRewardedVideoAdFailedToLoad: " + i);
        // Counting before the retry makes the third failure stop the retry chain; the listener gets
        // the updated count.
        numberLoadFail++;
        loadRewardVideo();
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardFailed(i, numberLoadFail);
        }
        // Example: counts 1 and 2 each trigger a retry. At 3, loadRewardVideo only logs, the
        // listener receives 3, and the count drops back to 0.
        if (numberLoadFail >= MAX_LOAD_FAIL) {
            numberLoadFail = 0;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.wtf(TAG, "onRewardedVideoCompleted: ");

    }

    public interface OnRewardLoadListener {
        void onRewardLoaded();

        void onRewardAdOpened();

        void onRewardAdClosed();

        void onRewarded(RewardItem rewardItem);

        void onRewardFailed(int errorCode, int numberLoadFail);

        void onRewardLeftApp();
    }
}
