/*
 * Translates Facebook banner callbacks into the library's AdEventListener calls: errors become
 * onAdLoadFailed with the SDK error code in the message, a load passes on the adapter's AdView,
 * and clicks pass through.
 */
package com.normevik.fan;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FanBannerListener implements AdListener {
    final Activity activity;
    final AdEventListener listener;
    final FanBanner adapter;

    FanBannerListener(FanBanner adapter, Activity activity, AdEventListener listener) {
        this.adapter = adapter;
        this.activity = activity;
        this.listener = listener;
    }

    public final void onError(Ad ad, AdError error) {
        AdLog.getInstance();
        // For example, SDK error code 7 gives the message "FanBanner:onError errorCode:7".
        AdLog.log(this.activity, "FanBanner:onError errorCode:" + error.getErrorCode());
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.activity, new AdError2("FanBanner:onError errorCode:" + error.getErrorCode()));
        }
    }

    public final void onAdLoaded(Ad ad) {
        // The adapter's adView is read at callback time; after destroy it is null, so a late load
        // notice forwards nothing.
        if (this.listener != null && this.adapter.adView != null) {
            this.listener.onAdLoaded(this.activity, this.adapter.adView);
        }
        AdLog.getInstance();
        AdLog.log(this.activity, "FanBanner:onAdLoaded");
    }

    public final void onAdClicked(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanBanner:onAdClicked");
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    /**
     * Impressions are logged but not forwarded to the listener.
     */
    public final void onLoggingImpression(Ad ad) {
        AdLog.getInstance();
        AdLog.log(this.activity, "FanBanner:onLoggingImpression");
    }
}
