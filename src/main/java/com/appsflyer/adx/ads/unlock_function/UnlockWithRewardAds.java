/*
 * Unlocks a session by showing an ad. A loaded reward video is preferred and unlocks only when the
 * reward is granted; a loaded interstitial unlocks as soon as it is shown; with neither, a toast
 * says the feature is unavailable. An interstitial starts loading at construction and again after
 * each one is shown.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.adx.ads.MonsterInterstitialAd;
import com.appsflyer.adx.ads.RewardAdsHelper;
import com.google.android.gms.ads.reward.RewardItem;

public class UnlockWithRewardAds implements Unlocker {

    private final String TAG = getClass().getSimpleName();
    private UnlockFunctionSession<?> unlockFunctionSession;
    private Context context;
    private MonsterInterstitialAd interstitialAd;

    public UnlockWithRewardAds(Context context, UnlockFunctionSession<?> unlockFunctionSession) {
        this.unlockFunctionSession = unlockFunctionSession;
        this.context = context;
        init();
    }

    private void init() {
        interstitialAd = new MonsterInterstitialAd(context);
        interstitialAd.loadAd();
    }

    @Override
    public boolean isLock() {
        final boolean lock = unlockFunctionSession.isLock();
        return lock;
    }

    @Override
    public void unlock() {
        RewardAdsHelper helper = RewardAdsHelper.getInstance(context);
        if (helper.isLoaded()) {
            // The listener is registered before showRewardVideo; only onRewarded changes state,
            // and the other callbacks do nothing.
            helper.setOnRewardLoadListener(new RewardAdsHelper.OnRewardLoadListener() {

                @Override
                public void onRewardLoaded() {

                }

                @Override
                public void onRewardAdOpened() {

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.wtf(TAG, "onRewarded: ");
                    unlockFunctionSession.setUnlock();
                }

                @Override
                public void onRewardLeftApp() {

                }

                @Override
                public void onRewardAdClosed() {

                }

                @Override
                public void onRewardFailed(int errorCode, int extra) {

                }
            });
            helper.showRewardVideo();
        }else if(interstitialAd.isAdLoaded()){
            interstitialAd.showAd();
            // The unlock does not wait for the interstitial to close.
            unlockFunctionSession.setUnlock();
            // This replaces the shown interstitial with a new one and starts loading it for the
            // next click.
            init();
        }else {
            Toast.makeText(context, "This feature is currently not available. Please try again later !", Toast.LENGTH_SHORT).show();
        }
    }


}
