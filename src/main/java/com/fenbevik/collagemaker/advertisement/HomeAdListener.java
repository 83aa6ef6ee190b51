/*
 * Receives the load result for HomeLightHouseAdManager's ad: a loaded view is passed to the
 * FunnyAd for display, and a failed load finishes the host activity.
 */
package com.fenbevik.collagemaker.advertisement;

import android.util.Log;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.listener.BannerLoadListener;

final class HomeAdListener implements BannerLoadListener {
    final HomeLightHouseAdManager host;

    HomeAdListener(HomeLightHouseAdManager host) {
        this.host = host;
    }

    @Override
    public final void onAdLoaded(View contentView) {
        // After release, funnyAd is null and the loaded view is dropped.
        if (host.funnyAd != null) {
            host.funnyAd.showContent(contentView);
        }
    }

    @Override
    public final void onAdLoadFailed(AdError2 error) {
        Log.e("HomeLightHouseAds", "onAdLoadFailed");
        // With nothing to show, the screen is closed.
        host.activity.finish();
    }

    @Override
    public final void onAdClicked() {

    }

}
