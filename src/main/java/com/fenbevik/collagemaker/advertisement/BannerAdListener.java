package com.fenbevik.collagemaker.advertisement;

import android.util.Log;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.listener.BannerLoadListener;

/**
 * Shows each banner view the waterfall delivers and starts the 60 s refresh; after a failed
 * waterfall the next loadAd call starts a new one.
 */
final class BannerAdListener implements BannerLoadListener {
    final AdManager manager;

    BannerAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(View view) {
        manager.adView = view;
        manager.showView(view, true);
    }

    @Override
    public final void onAdLoadFailed(AdError2 error) {
        Log.e("BannerAdManager", "onAdLoadFailed " + error);
        manager.bannerAd = null;
    }

    @Override
    public final void onAdClicked() {
    }
}
