package com.normevik.vk;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.ads.AdError;
import com.normevik.baseadlib.ads.mediation.Mediation.MediationListener;
import com.normevik.baseadlib.util.Logger;
import com.my.target.core.facades.b_2;
import com.my.target.nativeads.NativeAd;

/**
 * Forwards native banner callbacks to the mediation listener and builds the view on load.
 */
final class NativeBannerListener implements NativeAd.NativeAdListener {
    final Activity context;
    final MediationListener listener;
    final NativeBannerAdapter adapter;

    NativeBannerListener(NativeBannerAdapter nativeBannerAdapter, Activity activity, MediationListener listener) {
        this.adapter = nativeBannerAdapter;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onClick");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public final void onLoad(b_2 ad) {
        // The view is built on load, so a later destroy on the adapter makes createAdView return
        // null.
        View adView = this.adapter.createAdView(this.context);
        // When the view cannot be built, no success or failure callback is sent, and the request
        // is left without a result.
        if (this.listener != null && adView != null) {
            this.listener.onAdLoaded(this.context, adView);
        }
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onLoad");
    }

    @Override
    public final void onNoAd(String reason, b_2 ad) {
        Logger.getInstance();
        // For native ads, no-fill is logged and reported as onError together with the SDK reason.
        Logger.log(this.context, "VKNativeBanner:onError " + reason);
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.context, new AdError("VKNativeBanner:onError " + reason));
        }
    }

    @Override
    public final void onShow(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onShow");
    }

    @Override
    public final void onVideoComplete(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onVideoComplete");
    }

    @Override
    public final void onVideoPause(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onVideoPause");
    }

    @Override
    public final void onVideoPlay(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeBanner:onVideoPlay");
    }
}
