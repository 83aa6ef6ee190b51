/*
 * Loads one native ad through the SDK and turns it into a banner view. load reads optional layout
 * overrides from the config extras, builds a NativeAd with automatic image and video loading off,
 * and attaches a NativeBannerListener. When the SDK reports a load, that listener calls
 * createAdView. It inflates the ad layout, fills the text fields and icon, registers the view with
 * the SDK and wraps it in the root layout's bannerContainer. show and isReady return false.
 * destroy drops the listener and the ad reference, after which createAdView returns null.
 */
package com.normevik.vk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeBannerAdapter extends AdAdapter {
    AdConfig adSlot;
    /**
     * Bundled layout by default; the "layout_id" extra can replace it on each load.
     */
    int layoutId = R.layout.nativeBannerLayout;
    NativeAd nativeAd;
    /**
     * Outer layout; it must contain a LinearLayout with id bannerContainer. The "root_layout_id"
     * extra can replace it.
     */
    int rootLayoutId = R.layout.nativeBannerRootLayout;

    @Override
    public final void load(Activity context, AdRequest2 adParams, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(context, "VKNativeBanner:load");
        // A null listener is thrown as IllegalArgumentException because no failure callback can
        // reach it. Other missing inputs are reported through onAdLoadFailed.
        if (context == null || adParams == null || adParams.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("VKNativeBanner:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(context, new AdError2("VKNativeBanner:Please check params is right."));
            return;
        }
        // A failure in this block is logged and reported to the listener as a load failure.
        try {
            this.adSlot = adParams.getConfig();
            // Extras are optional, and each key falls back on its own. For example, extras holding
            // only layout_id keep the bundled root layout.
            if (this.adSlot.getExtras() != null) {
                this.layoutId = this.adSlot.getExtras().getInt("layout_id", R.layout.nativeBannerLayout);
                this.rootLayoutId = this.adSlot.getExtras().getInt("root_layout_id", R.layout.nativeBannerRootLayout);
            }
            this.nativeAd = new NativeAd(Integer.parseInt(this.adSlot.getPlacement()), context.getApplicationContext());
            // Nothing is preloaded; createAdView fetches only the icon, through loadImageToView.
            this.nativeAd.setAutoLoadImages(false);
            this.nativeAd.setAutoLoadVideo(false);
            this.nativeAd.setListener(new NativeBannerListener(this, context, listener));
            this.nativeAd.load();
        } catch (Throwable throwable) {
            AdLog.getInstance();
            AdLog.logException(context, throwable);
            // Covers a non-numeric placement (NumberFormatException from parseInt) and any error
            // from the extras or the SDK setup.
            listener.onAdLoadFailed(context, new AdError2("VKNativeBanner:load exception, please check log"));
        }
    }

    @Override
    public final boolean show() {
        // The banner reaches the caller only as the view passed to onAdLoaded, so there is nothing
        // to show here.
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    synchronized View createAdView(Context context) {
        View rootView = null;
        synchronized (this) {
            // Before any load or after destroy there is no ad, and null tells NativeBannerListener
            // to report a load failure.
            if (this.nativeAd == null) {
                return null;
            }
            try {
                // The layout must provide TextViews title, description and ctaText. A missing one
                // makes setText throw, and the catch below logs it.
                View adView = LayoutInflater.from(context).inflate(this.layoutId, null);
                TextView title = (TextView) adView.findViewById(R.id.title);
                TextView description = (TextView) adView.findViewById(R.id.description);
                TextView ctaText = (TextView) adView.findViewById(R.id.ctaText);
                ImageView imageView = (ImageView) adView.findViewById(R.id.icon);
                NativePromoBanner banner = this.nativeAd.getBanner();
                title.setText(banner.getTitle());
                description.setText(banner.getDescription());
                ctaText.setText(banner.getCtaText());
                if (banner.getIcon() != null) {
                    NativeAd.loadImageToView(banner.getIcon(), imageView);
                }
                // The inner ad view, not the outer root, is registered with the SDK.
                this.nativeAd.registerView(adView);
                // The ad view is placed inside the container of the root layout
                rootView = LayoutInflater.from(context).inflate(this.rootLayoutId, null);
                ((LinearLayout) rootView.findViewById(R.id.bannerContainer)).addView(adView);
            } catch (Throwable t) {
                AdLog.getInstance();
                AdLog.logException(context, t);
            }
            // Any exception raised before the root layout is inflated leaves rootView null.
            return rootView;
        }
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.nativeAd != null) {
                // The listener is detached first, so the SDK no longer calls back into this
                // adapter through NativeBannerListener.
                this.nativeAd.setListener(null);
                this.nativeAd = null;
            }
        } catch (Throwable t) {
            AdLog.getInstance();
            AdLog.logException(activity, t);
        }
    }
}
