/*
 * Loads a Facebook native banner ad and builds its view from a layout, which the request's extras
 * can replace through "layout_id". load creates the SDK object with a FanNativeBannerListener.
 * When the ad arrives, that listener calls createAdView, which inflates the layout, fills the
 * title, description and call-to-action text and registers the view for interaction. createAdView
 * and destroy share the instance lock, so an ad can't be destroyed while its view is being bound.
 */
package com.normevik.fan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeAdListener;

/**
 * Facebook native ad shown as a banner, in the layout the request's "layout_id" names.
 */
public class FanNativeBanner extends AdAdapter {
    NativeBannerAd nativeAd;
    AdConfig adConfig;
    /**
     * Layout inflated by createAdView; it must contain the TextViews title, description and
     * ctaText and the ImageView icon.
     */
    int layoutId = R.layout.ad_native_banner;

    @Override
    public final void load(Activity activity, AdRequest2 request, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "FanNativeBanner:load");
        if (activity != null && request != null && request.getConfig() != null && listener != null) {
            this.adConfig = request.getConfig();
            // Without extras the default layout stays; extras lacking "layout_id" also fall back
            // to the default.
            if (this.adConfig.getExtras() != null) {
                this.layoutId = this.adConfig.getExtras().getInt("layout_id", R.layout.ad_native_banner);
            }
            // SDK errors here are caught as Throwable and reported as a load failure.
            try {
                this.nativeAd = new NativeBannerAd(activity.getApplicationContext(), this.adConfig.getPlacement());
                this.nativeAd.setAdListener(new FanNativeBannerListener(this, activity, listener));
                this.nativeAd.loadAd();
            } catch (Throwable e) {
                listener.onAdLoadFailed(activity, new AdError2("FanNativeBanner:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("FanNativeBanner:Please check MediationListener is right.");
        } else {
            listener.onAdLoadFailed(activity, new AdError2("FanNativeBanner:Please check params is right."));
        }
    }

    /**
     * Returns null when no ad is held or binding fails.
     */
    synchronized View createAdView(Context context) {
        if (this.nativeAd == null) {
            return null;
        }
        try {
            // Inflated with no parent, so the caller attaches it; a missing child view throws and
            // ends in the catch below, returning null.
            View adView = LayoutInflater.from(context).inflate(this.layoutId, null);
            TextView title = (TextView) adView.findViewById(R.id.title);
            TextView description = (TextView) adView.findViewById(R.id.description);
            TextView ctaText = (TextView) adView.findViewById(R.id.ctaText);
            ImageView icon = (ImageView) adView.findViewById(R.id.icon);
            title.setText(this.nativeAd.getAdHeadline());
            description.setText(this.nativeAd.getAdBodyText());
            ctaText.setText(this.nativeAd.getAdCallToAction());
            // Registers the whole inflated view for interaction and hands the SDK the icon view
            // along with it.
            this.nativeAd.registerViewForInteraction(adView, icon);
            return adView;
        } catch (Throwable t) {
            AdLog.getInstance();
            AdLog.logException(context, t);
            return null;
        }
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        if (this.nativeAd != null) {
            // The view is unregistered and the listener detached before destroy, so no callbacks
            // or clicks reach a released ad.
            this.nativeAd.unregisterView();
            this.nativeAd.setAdListener((NativeAdListener) null);
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "FanNativeBanner:destroy");
    }
}
