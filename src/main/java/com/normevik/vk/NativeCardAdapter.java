package com.normevik.vk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.baseadlib.ads.AdConfig;
import com.normevik.baseadlib.ads.AdError;
import com.normevik.baseadlib.ads.AdRequest;
import com.normevik.baseadlib.ads.mediation.Mediation.MediationListener;
import com.normevik.baseadlib.ads.mediation.NativeCardMediation;
import com.normevik.baseadlib.util.Logger;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

/**
 * Native card adapter: fills a single layout with text, the icon and the main image.
 */
public class NativeCardAdapter extends NativeCardMediation {
    AdConfig adSlot;
    int layoutId = R.layout.nativeCardLayout;
    NativeAd nativeAd;

    @Override
    public final void load(Activity context, AdRequest adParams, MediationListener listener) {
        Logger.getInstance();
        Logger.log(context, "VKNativeCard:load");
        if (context == null || adParams == null || adParams.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("VKNativeCard:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(context, new AdError("VKNativeCard:Please check params is right."));
            return;
        }
        try {
            this.adSlot = adParams.getAdConfig();
            if (this.adSlot.getParams() != null) {
                // Only the card layout can be overridden; this type has no root wrapper.
                this.layoutId = this.adSlot.getParams().getInt("layout_id", R.layout.nativeCardLayout);
            }
            this.nativeAd = new NativeAd(Integer.parseInt(this.adSlot.getId()), context.getApplicationContext());
            // Images are preloaded here, unlike the banner, because the card also shows the main
            // image.
            this.nativeAd.setAutoLoadImages(true);
            this.nativeAd.setAutoLoadVideo(false);
            this.nativeAd.setListener(new NativeCardListener(this, context, listener));
            this.nativeAd.load();
        } catch (Throwable t) {
            Logger.getInstance();
            Logger.logError(context, t);
        }
    }

    /**
     * Returns null when no ad is held. On a bind failure the inflated, partly filled view is still
     * returned, possibly before registerView.
     */
    synchronized View createAdView(Context context) {
        View adView = null;
        synchronized (this) {
            if (this.nativeAd != null) {
                try {
                    adView = LayoutInflater.from(context).inflate(this.layoutId, null);
                    TextView title = (TextView) adView.findViewById(R.id.title);
                    TextView description = (TextView) adView.findViewById(R.id.description);
                    TextView ctaText = (TextView) adView.findViewById(R.id.ctaText);
                    // Custom layouts must provide title, description, ctaText, icon and mainImage
                    // views.
                    ImageView icon = (ImageView) adView.findViewById(R.id.icon);
                    ImageView mainImage = (ImageView) adView.findViewById(R.id.mainImage);
                    NativePromoBanner banner = this.nativeAd.getBanner();
                    title.setText(banner.getTitle());
                    description.setText(banner.getDescription());
                    ctaText.setText(banner.getCtaText());
                    if (banner.getIcon() != null) {
                        NativeAd.loadImageToView(banner.getIcon(), icon);
                    }
                    // A missing main image leaves mainImage at whatever the layout defines.
                    if (banner.getImage() != null) {
                        NativeAd.loadImageToView(banner.getImage(), mainImage);
                    }
                    this.nativeAd.registerView(adView);
                } catch (Throwable t) {
                    Logger.getInstance();
                    Logger.logError(context, t);
                }
            }
        }
        return adView;
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.nativeAd != null) {
                // Detaches the listener so late SDK callbacks stop reaching this adapter; the ad
                // itself is not destroyed.
                this.nativeAd.setListener(null);
                this.nativeAd = null;
            }
        } catch (Throwable t) {
            Logger.getInstance();
            Logger.logError(activity, t);
        }
    }
}
