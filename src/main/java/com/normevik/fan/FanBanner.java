/*
 * Loads a BANNER_HEIGHT_50 Facebook Audience Network banner for the placement in the request's
 * config and hands its AdView on through FanBannerListener, which reads the adView field. Load
 * failures arrive as onAdLoadFailed on the caller's listener, and destroy detaches the listener
 * before releasing the view.
 */
package com.normevik.fan;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Facebook banner; the AdView itself is handed over once it has loaded.
 */
public class FanBanner extends AdAdapter {
    AdView adView;
    AdConfig adConfig;

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "FanBanner:load");
        // A null listener throws; any other missing parameter is reported as a load failure
        // through the listener.
        if (activity != null && request != null && request.getConfig() != null && listener != null) {
            this.adConfig = request.getConfig();
            // Throwable is caught so SDK construction or load errors become a failure callback
            // rather than a crash.
            try {
                this.adView = new AdView(activity.getApplicationContext(), this.adConfig.getPlacement(), AdSize.BANNER_HEIGHT_50);
                this.adView.setAdListener(new FanBannerListener(this, activity, listener));
                this.adView.loadAd();
            } catch (Throwable e) {
                listener.onAdLoadFailed(activity, new AdError2("FanBanner:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("FanBanner:Please check MediationListener is right.");
        } else {
            listener.onAdLoadFailed(activity, new AdError2("FanBanner:Please check params is right."));
        }
    }

    @Override
    public final void destroy(Activity activity) {
        if (this.adView != null) {
            // The listener is detached first so the destroyed view sends no further callbacks.
            this.adView.setAdListener(null);
            this.adView.destroy();
            this.adView = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "FanBanner:destroy");
    }
}
