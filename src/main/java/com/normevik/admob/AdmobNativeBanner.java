/*
 * Loads an AdMob native ad in either the app install or the content format and turns it into a
 * banner view. load picks the placement and registers three listeners on one AdLoader: one for
 * each format and one for the general ad events. Each listener gets this adapter and the ad view's
 * listener. buildAdView inflates the layout from getLayoutId, fills in the headline, body, call to
 * action and icon or logo, and wraps them in the SDK ad view for that format. destroy releases
 * whichever of the two stored ads is set.
 */
package com.normevik.admob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.normevik.baseadlib.request.AdConfig;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.AdRequest2;
import com.normevik.baseadlib.request.adapter.AdAdapter;
import com.normevik.baseadlib.request.adapter.AdCallbacks;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * AdMob native ad shown as a banner: title, text, call to action and icon, in the layout the
 * request's "layout_id" names.
 */
public class AdmobNativeBanner extends AdAdapter {

    /**
     * Released and cleared by destroy; load itself never assigns these two fields.
     */
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;
    AdConfig config;
    String adxId;
    boolean childDirected;

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdCallbacks.AdEventListener listener) {
        AdLog.getInstance();
        AdLog.log(activity, "AdmobNativeBanner:load");
        if (activity != null && adRequest != null && adRequest.getConfig() != null && listener != null) {
            FSPromoAnimator.init(activity);
            config = adRequest.getConfig();
            if (config.getExtras() != null) {
                childDirected = config.getExtras().getBoolean("ad_for_child");
                // When a later request has no extras, the adx id and child flag from an earlier
                // load on this adapter still apply.
                adxId = config.getExtras().getString("adx_id", "");
            }
            try {
                String adPlacement = config.getPlacement();
                // adx_id replaces the config's placement only when it is non-empty and
                // isAdxEnabled is true; otherwise the config's placement is used.
                if (!TextUtils.isEmpty(adxId) && ConsentManager.isAdxEnabled(activity)) {
                    adPlacement = adxId;
                }
                // One AdLoader accepts both native formats for the placement. Whichever format
                // comes back goes to its own listener, while the general ad events go to
                // NativeBannerAdListener.
                AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), adPlacement)
                        .forAppInstallAd(new NativeBannerAppInstallListener(this, activity, listener))
                        .forContentAd(new NativeBannerContentListener(this, activity, listener))
                        .withAdListener(new NativeBannerAdListener(this, activity, listener))
                        .build();
                AdRequest.Builder builder = new AdRequest.Builder();
                // Child-directed treatment is only ever switched on here; when ad_for_child is
                // false or missing, the request keeps the SDK's default.
                if (childDirected) {
                    builder.tagForChildDirectedTreatment(true);
                }
                adLoader.loadAd(builder.build());
            } catch (Throwable e) {
                // Throwables from building or starting the loader are logged and reported as a
                // load failure instead of reaching the caller.
                listener.onAdLoadFailed(activity, new AdError2("AdmobNativeBanner:load exception, please check log"));
                AdLog.getInstance();
                AdLog.logException(activity, e);
            }
        } else {
            // Only a null listener throws, because there is nobody to report to; other missing
            // arguments are reported through onAdLoadFailed.
            if (listener == null)
                throw new IllegalArgumentException("AdmobNativeBanner:Please check MediationListener is right.");
            listener.onAdLoadFailed(activity, new AdError2("AdmobNativeBanner:Please check params is right."));
        }
    }

    /**
     * Read each time a view is built, not at load. Falls back to ad_native_banner when the config
     * or its extras is null or has no layout_id.
     */
    private static int getLayoutId(AdConfig config) {
        if (config != null && config.getExtras() != null) {
            return config.getExtras().getInt("layout_id", R.layout.ad_native_banner);
        }
        return R.layout.ad_native_banner;
    }

    /**
     * Returns null when the layout lacks one of the views or binding fails.
     */
    static View buildAdView(AdmobNativeBanner banner, Activity activity, AdConfig config, NativeAppInstallAd ad) {
        try {
            // The four views are looked up by fixed ids. If one is missing, findViewById returns
            // null and the setText or setImageDrawable on it throws, which the catch turns into
            // null.
            View content = LayoutInflater.from(activity).inflate(getLayoutId(config), null);
            TextView title = (TextView) content.findViewById(R.id.title);
            TextView description = (TextView) content.findViewById(R.id.description);
            TextView ctaText = (TextView) content.findViewById(R.id.ctaText);
            ImageView icon = (ImageView) content.findViewById(R.id.icon);
            title.setText(ad.getHeadline());
            description.setText(ad.getBody());
            ctaText.setText(ad.getCallToAction());
            // The icon is optional; without one, the icon view keeps whatever drawable the layout
            // gives it.
            if (ad.getIcon() != null) {
                icon.setImageDrawable(ad.getIcon().getDrawable());
            }
            NativeAppInstallAdView adView = new NativeAppInstallAdView(activity);
            // The content is added and each asset view registered before setNativeAd, so the SDK
            // knows which child views belong to the ad when it binds it.
            adView.addView(content);
            adView.setHeadlineView(title);
            adView.setBodyView(description);
            adView.setCallToActionView(ctaText);
            adView.setIconView(icon);
            adView.setNativeAd(ad);
            return adView;
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logException(activity, e);
            return null;
        }
    }

    /**
     * Same steps as the app install overload, for content ads; both take their layout from
     * getLayoutId.
     */
    static View buildAdView(AdmobNativeBanner banner, Activity activity, AdConfig config, NativeContentAd ad) {
        try {
            View content = LayoutInflater.from(activity).inflate(getLayoutId(config), null);
            TextView title = (TextView) content.findViewById(R.id.title);
            TextView description = (TextView) content.findViewById(R.id.description);
            TextView ctaText = (TextView) content.findViewById(R.id.ctaText);
            ImageView icon = (ImageView) content.findViewById(R.id.icon);
            title.setText(ad.getHeadline());
            description.setText(ad.getBody());
            ctaText.setText(ad.getCallToAction());
            // Content ads carry a logo rather than an icon, so the logo fills the same icon view
            // and is registered with setLogoView instead.
            if (ad.getLogo() != null) {
                icon.setImageDrawable(ad.getLogo().getDrawable());
            }
            NativeContentAdView adView = new NativeContentAdView(activity);
            adView.addView(content);
            adView.setHeadlineView(title);
            adView.setBodyView(description);
            adView.setCallToActionView(ctaText);
            adView.setLogoView(icon);
            adView.setNativeAd(ad);
            return adView;
        } catch (Throwable e) {
            AdLog.getInstance();
            AdLog.logException(activity, e);
            return null;
        }
    }

    @Override
    public final void destroy(Activity activity) {
        // Each stored ad is destroyed and its field cleared, so a second destroy only logs.
        if (appInstallAd != null) {
            appInstallAd.destroy();
            appInstallAd = null;
        }
        if (contentAd != null) {
            contentAd.destroy();
            contentAd = null;
        }
        AdLog.getInstance();
        AdLog.log(activity, "AdmobNativeBanner:destroy");
    }
}
