/*
 * Relays adapter events for an ExpressAd. A failed load retries with the ad's next request. A
 * loaded view and clicks go to its listener when one is set, and close events are dropped.
 */
package com.normevik.baseadlib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;

final class ExpressListener implements AdEventListener {
    final ExpressAd expressAd;

    ExpressListener(ExpressAd expressAd) {
      this.expressAd = expressAd;
    }

    @Override
    public final void onAdLoadFailed(Activity activity, AdError2 adError2) {
      this.expressAd.loadAd(activity, this.expressAd.nextRequest());
    }

    @Override
    public final void onAdLoaded(Context context, View view) {
      // Unlike the banner path, no earlier view or adapter is cleaned up here.
      if (this.expressAd.listener != null) {
        this.expressAd.listener.onAdLoaded(view);
      }
    }

    @Override
    public final void onAdClicked() {
      if (this.expressAd.listener != null) {
        this.expressAd.listener.onAdClicked();
      }
    }

    @Override
    public final void onAdClosed() {}
}
