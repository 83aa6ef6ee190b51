package com.normevik.vk;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.ads.AdError;
import com.normevik.baseadlib.ads.mediation.Mediation.MediationListener;
import com.normevik.baseadlib.util.Logger;
import com.my.target.core.facades.b_2;
import com.my.target.nativeads.NativeAd;

/**
 * Forwards native card callbacks to the mediation listener and builds the card on load.
 */
final class NativeCardListener implements NativeAd.NativeAdListener {
    final Activity context;
    final MediationListener listener;
    final NativeCardAdapter adapter;

    NativeCardListener(NativeCardAdapter nativeCardAdapter, Activity activity, MediationListener listener) {
        this.adapter = nativeCardAdapter;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onClick");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public final void onLoad(b_2 ad) {
        // Built on the SDK callback; a null view means the ad was destroyed, and no callback
        // follows.
        View adView = this.adapter.createAdView(this.context);
        if (this.listener != null && adView != null) {
            this.listener.onAdLoaded(this.context, adView);
        }
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onLoad");
    }

    @Override
    public final void onNoAd(String reason, b_2 ad) {
        Logger.getInstance();
        // The reason is included both in the log and in the reported error.
        Logger.log(this.context, "VKNativeCard:onError " + reason);
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.context, new AdError("VKNativeCard:onError " + reason));
        }
    }

    @Override
    public final void onShow(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onShow");
    }

    @Override
    public final void onVideoComplete(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onVideoComplete");
    }

    @Override
    public final void onVideoPause(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onVideoPause");
    }

    @Override
    public final void onVideoPlay(b_2 ad) {
        Logger.getInstance();
        Logger.log(this.context, "VKNativeCard:onVideoPlay");
    }
}
