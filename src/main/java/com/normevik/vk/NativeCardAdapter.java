/*
 * Loads one native ad through the SDK and turns it into a card view for the caller. load reads an
 * optional layout override from the config extras, builds a NativeAd from the numeric placement
 * with image loading on and video loading off, and attaches a NativeCardListener. When the SDK
 * reports a load, that listener calls createAdView. It inflates the layout, binds the text, icon
 * and main image, and registers the view with the SDK. destroy detaches the listener and drops the
 * ad, after which createAdView returns null. show and isReady are inherited from AdAdapter.
 */
package com.normevik.vk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.log.AdLog;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeCardAdapter extends AdAdapter {
    AdConfig adSlot;
    /**
     * Replaced by the "layout_id" extra when extras are present; a missing key keeps the bundled
     * card layout.
     */
    int layoutId = R.layout.nativeCardLayout;
    NativeAd nativeAd;

    @Override
    public final void load(Activity context, AdRequest2 adParams, AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(context, "VKNativeCard:load");
        // A null listener has no failure path, so it is thrown. Other missing inputs go to
        // onAdLoadFailed, and no SDK call is made.
        if (context == null || adParams == null || adParams.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("VKNativeCard:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(context, new AdError2("VKNativeCard:Please check params is right."));
            return;
        }
        try {
            this.adSlot = adParams.getConfig();
            if (this.adSlot.getExtras() != null) {
                this.layoutId = this.adSlot.getExtras().getInt("layout_id", R.layout.nativeCardLayout);
            }
            this.nativeAd = new NativeAd(Integer.parseInt(this.adSlot.getPlacement()), context.getApplicationContext());
            // Images are requested together with the ad here, while the banner adapter turns this
            // off.
            this.nativeAd.setAutoLoadImages(true);
            this.nativeAd.setAutoLoadVideo(false);
            this.nativeAd.setListener(new NativeCardListener(this, context, listener));
            this.nativeAd.load();
        } catch (Throwable t) {
            AdLog.getInstance();
            AdLog.logException(context, t);
            // Covers a non-numeric placement (NumberFormatException from parseInt) and any error
            // from the extras or the SDK setup.
            listener.onAdLoadFailed(context, new AdError2("VKNativeCard:load exception."));
        }
    }

    /**
     * Returns null when no ad is held. On a bind failure null is also returned.
     */
    synchronized View createAdView(Context context) {
        View adView = null;
        synchronized (this) {
            if (this.nativeAd != null) {
                try {
                    // The layout must hold title, description and ctaText TextViews plus icon and
                    // mainImage ImageViews. A missing text id makes setText throw, which ends in
                    // the catch.
                    adView = LayoutInflater.from(context).inflate(this.layoutId, null);
                    TextView title = (TextView) adView.findViewById(R.id.title);
                    TextView description = (TextView) adView.findViewById(R.id.description);
                    TextView ctaText = (TextView) adView.findViewById(R.id.ctaText);
                    ImageView icon = (ImageView) adView.findViewById(R.id.icon);
                    ImageView mainImage = (ImageView) adView.findViewById(R.id.mainImage);
                    NativePromoBanner banner = this.nativeAd.getBanner();
                    title.setText(banner.getTitle());
                    description.setText(banner.getDescription());
                    ctaText.setText(banner.getCtaText());
                    if (banner.getIcon() != null) {
                        NativeAd.loadImageToView(banner.getIcon(), icon);
                    }
                    // Each image is bound only if the banner carries it, so a card without a main
                    // image keeps the layout's own content there.
                    if (banner.getImage() != null) {
                        NativeAd.loadImageToView(banner.getImage(), mainImage);
                    }
                    this.nativeAd.registerView(adView);
                } catch (Throwable t) {
                    AdLog.getInstance();
                    AdLog.logException(context, t);
                    // A partly bound view is discarded, so the caller gets a failure instead of an
                    // incomplete card.
                    adView = null;
                }
            }
        }
        return adView;
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.nativeAd != null) {
                // The listener is detached first, so a later SDK callback no longer reaches the
                // NativeCardListener.
                this.nativeAd.setListener(null);
                this.nativeAd = null;
            }
        } catch (Throwable t) {
            AdLog.getInstance();
            AdLog.logException(activity, t);
        }
    }
}
