/*
 * Maps adapter events to an InterstitialAd2's listener. A failed load is logged and the next
 * request is tried. A successful load is reported through onAdShown, and clicks and closes are
 * passed straight on.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

final class InterstitialListener implements AdEventListener {
    final InterstitialAd2 interstitial;
    InterstitialListener(InterstitialAd2 interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onAdLoadFailed(Activity activity, AdError2 error) {
        // Logs under the InterstitialAD tag before moving on to the next request.
        Log.e("InterstitialAD", error.toString());
        this.interstitial.loadAd(activity, this.interstitial.nextRequest());
    }

    @Override
    public final void onAdLoaded(Context context, View view) {
        if (this.interstitial.listener != null) {
            // The loaded view is ignored; the listener hears only onAdShown.
            this.interstitial.listener.onAdShown();
        }
    }

    @Override
    public final void onAdClicked() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.interstitial.listener != null) {
            this.interstitial.listener.onAdClosed();
        }
    }
}
