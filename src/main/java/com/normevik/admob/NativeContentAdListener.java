/*
 * Receives a loaded native content ad for AdmobNativeCard, stores it on the card and asks the card
 * to build its view from owner.layoutId. It then reports the result to the mediation listener:
 * onAdLoaded with the built view, or onAdLoadFailed when no view comes back.
 */
package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.google.android.gms.ads.formats.NativeContentAd;

final class NativeContentAdListener implements NativeContentAd.OnContentAdLoadedListener {

    final AdmobNativeCard owner;

    final Activity activity;

    final AdCallbacks.AdEventListener listener;

    NativeContentAdListener(AdmobNativeCard owner, Activity activity,
                            AdCallbacks.AdEventListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // The ad is stored before getAdView runs, so the card holds it even when building the view
        // fails.
        owner.contentAd = nativeContentAd;

        AdLog.getInstance();
        AdLog.log(activity, "AdmobNativeCard:onContentAdLoaded");

        View view = owner.getAdView(activity, owner.layoutId, nativeContentAd);
        if (view != null) {
            if (listener != null)
                listener.onAdLoaded(activity, view);
        } else {
            if (listener != null)
                listener.onAdLoadFailed(activity, new AdError2("AdmobNativeCard:getAdView return null"));
        }
    }

}
