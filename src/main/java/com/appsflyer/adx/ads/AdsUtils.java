/*
 * Helpers that show ads from UI code: a rewarded video through the shared RewardAdsHelper, and a
 * one-off interstitial fronted by a loading dialog. For interstitials, loading starts at once and
 * the callbacks drive the rest. On load the dialog appears and the ad shows one second later, on
 * open the dialog is dismissed half a second later, and each event is relayed to an optional
 * caller listener.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;

public class AdsUtils {



    /**
     * Shows only an ad that is already loaded. Nothing here starts a load, so a miss just logs,
     * and the listener set here waits for later events.
     */
    public static void rewardVideo(final Context context, RewardAdsHelper.OnRewardLoadListener onRewardLoadListener) {
        LogUtils.log("#Reward Video");
        RewardAdsHelper mRewardHelper = RewardAdsHelper.getInstance(context);
        mRewardHelper.setOnRewardLoadListener(onRewardLoadListener);
        if (mRewardHelper.isLoaded()) {
            mRewardHelper.showRewardVideo();
        } else {
            Log.wtf("Reward", "not load");
        }
    }

    public static void showFullScreenAds(final Activity activity) {
        showFullScreenAds(activity, null);
    }

    public static void showFullScreenAds(final Activity activity, final MonsterAdListener listener) {
        // When remove-ads is on, nothing is created and the listener is never called.
        if (!AppConfig.getInstance(activity).isRemoveAds()) {
            final LoadingAdsDialog loadingAdsDialog = new LoadingAdsDialog(activity);
            final MonsterInterstitialAd interstitialAd = new MonsterInterstitialAd(activity);
            interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                @Override
                public void onAdLoaded() {
                    // isDestroyed needs API 17, so on older devices a loaded ad is neither shown
                    // nor reported to the listener.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!activity.isDestroyed()) {
                            loadingAdsDialog.show();
                            loadingAdsDialog.setCancelable(true);
                            // new Handler() binds to the looper of the thread delivering this
                            // callback. The one-second delay keeps the loading text on screen
                            // before the ad is shown.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd.showAd();
                                }
                            }, 1000);
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }
                    }
                }

                @Override
                public void onAdError() {
                    if (listener != null) {
                        listener.onAdError();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (!activity.isDestroyed()) {
                                    loadingAdsDialog.dismiss();
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }

                }
            });
            interstitialAd.loadAd();
        }
    }

}
