/*
 * Takes the SDK's native-ad callbacks for one NativeBannerAdapter load and passes them to the
 * caller's AdEventListener. On load it asks the adapter to build the banner view, then reports
 * onAdLoaded with that view or onAdLoadFailed. A no-ad result is reported as a failure with the
 * SDK's reason appended, and a click becomes onAdClicked. Show and the video events are only
 * logged.
 */
package com.normevik.vk;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.nativeads.NativeAd;

final class NativeBannerListener implements NativeAd.NativeAdListener {
    final Activity context;
    final AdEventListener listener;
    final NativeBannerAdapter adapter;

    NativeBannerListener(NativeBannerAdapter nativeBannerAdapter, Activity activity, AdEventListener listener) {
        this.adapter = nativeBannerAdapter;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onClick");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public final void onLoad(NativeAd ad) {
        // createAdView holds the adapter's lock. If destroy runs at the same moment, this call
        // waits for it and then gets null.
        View adView = this.adapter.createAdView(this.context);
        // When the view cannot be built, a failure callback is sent instead.
        if (this.listener != null) {
            if (adView != null) {
                this.listener.onAdLoaded(this.context, adView);
            } else {
                this.listener.onAdLoadFailed(this.context, new AdError2("VKNativeBanner:onLoad adView is null"));
            }
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onLoad");
    }

    @Override
    public final void onNoAd(String reason, NativeAd ad) {
        AdLog.getInstance();
        // The reason follows a space, so reason "x" is logged and reported as
        // "VKNativeBanner:onError x".
        AdLog.log(this.context, "VKNativeBanner:onError " + reason);
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.context, new AdError2("VKNativeBanner:onError " + reason));
        }
    }

    @Override
    public final void onShow(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onShow");
    }

    @Override
    public final void onVideoComplete(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onVideoComplete");
    }

    @Override
    public final void onVideoPause(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onVideoPause");
    }

    @Override
    public final void onVideoPlay(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeBanner:onVideoPlay");
    }
}
