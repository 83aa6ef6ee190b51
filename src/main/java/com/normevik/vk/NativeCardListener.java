/*
 * Takes the SDK's native-ad callbacks for one NativeCardAdapter load and passes them to the
 * caller's AdEventListener. On load it has the adapter build the card view, then reports
 * onAdLoaded with it or onAdLoadFailed. A no-ad result becomes a failure whose message ends with
 * the SDK's reason, and a click becomes onAdClicked. Show and the three video events are only
 * logged.
 */
package com.normevik.vk;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.nativeads.NativeAd;

final class NativeCardListener implements NativeAd.NativeAdListener {
    final Activity context;
    final AdEventListener listener;
    final NativeCardAdapter adapter;

    NativeCardListener(NativeCardAdapter nativeCardAdapter, Activity activity, AdEventListener listener) {
        this.adapter = nativeCardAdapter;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onClick");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public final void onLoad(NativeAd ad) {
        // Built on the SDK callback; a null view (the ad destroyed, or a bind failure) is sent as
        // a failure.
        View adView = this.adapter.createAdView(this.context);
        // The listener is always non-null when built by NativeCardAdapter.load, which throws on
        // null before it creates this object.
        if (this.listener != null) {
            if (adView != null) {
                this.listener.onAdLoaded(this.context, adView);
            } else {
                this.listener.onAdLoadFailed(this.context, new AdError2("VKNativeCard:onLoad adView is null"));
            }
        }
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onLoad");
    }

    @Override
    public final void onNoAd(String reason, NativeAd ad) {
        AdLog.getInstance();
        // Reason "x" gives "VKNativeCard:onError x" both in the log and in the error sent to the
        // caller.
        AdLog.log(this.context, "VKNativeCard:onError " + reason);
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.context, new AdError2("VKNativeCard:onError " + reason));
        }
    }

    @Override
    public final void onShow(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onShow");
    }

    @Override
    public final void onVideoComplete(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onVideoComplete");
    }

    @Override
    public final void onVideoPause(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onVideoPause");
    }

    @Override
    public final void onVideoPlay(NativeAd ad) {
        AdLog.getInstance();
        AdLog.log(this.context, "VKNativeCard:onVideoPlay");
    }
}
