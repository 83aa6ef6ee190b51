/*
 * Loads a banner ad from the JSON in the load parameters into an AdWebView and relays what happens
 * to it to a BannerAdapterListener. loadAd must run first: it checks the ad, builds the view
 * callbacks, creates the web view and an ImpressionTracker bound to that view, then loads the
 * markup. The view callbacks start and stop impression tracking and turn link taps into click
 * reports and ad actions, while onDestroy releases the view.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.action.AdAction;
import com.facebook.ads.internal.action.AdActionFactory;
import com.facebook.ads.internal.action.AdValidator;
import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.definition.AdDefinition;
import com.facebook.ads.internal.protocol.AdConfigManager;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.util.web.WebViewUtils;
import com.facebook.ads.internal.view.web.AdWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class BannerAdapter implements AdAdapter {
  static final String TAG = "e";

  BannerAdapterListener adListener;
  private String clientToken;
  /**
   * Null until loadAd stores it; link taps read it again when building ad actions.
   */
  @Nullable AdConfig adConfig;
  ImpressionTracker impressionTracker;
  Context context;

  private @Nullable AdWebView adView;

  /**
   * The web view holds this listener only through a weak reference, so this field keeps it
   * reachable until onDestroy clears it.
   */
  private @Nullable AdWebView.Listener viewListener;
  private Map<String, Object> params;

  @Override
  public final AdPlacementType getPlacementType() {
    return AdPlacementType.BANNER;
  }

  public void loadAd(
      Context context,
      AdConfig adConfig,
      AdConfigManager adConfigManager,
      BannerAdapterListener adapterListener,
      Map<String, Object> params) {
    this.context = context;
    this.adConfig = adConfig;
    this.adListener = adapterListener;
    this.params = params;

    // The "definition" entry supplies the web view's check interval and viewability settings; the
    // "data" entry holds the ad JSON.
    AdDefinition adDefinition = (AdDefinition) this.params.get("definition");
    final BannerAdData ad = BannerAdData.fromJson((JSONObject) this.params.get("data"));
    clientToken = ad.getClientToken();

    // An invalid ad is reported as internal error 2006 before any view or tracker exists, so
    // adView stays null and a later onDestroy does nothing.
    if (AdValidator.isInvalid(this.context, ad, this.adConfig)) {
      this.adListener.onBannerError(this, AdError.internalError(2006));
      return;
    }

    viewListener = new AdWebView.BaseListener() {
      @Override
      public void onLoadComplete() {
        impressionTracker.startTracking();
      }

      @Override
      public void handleUrl(String url, Map<String, String> requestHeaders) {
        Uri uri = Uri.parse(url);
        // fbad:// links with a click authority are reported as clicks
        if ("fbad".equals(uri.getScheme()) && AdActionFactory.isClickAction(uri.getAuthority())) {
          if (adListener != null) {
            adListener.onBannerAdClicked(com.facebook.ads.internal.adapters.BannerAdapter.this);
          }
        }
        // A click is reported even when the factory returns no action; a failing action is only
        // logged, so the web view callback does not throw.
        AdAction action =
            AdActionFactory.create(
                com.facebook.ads.internal.adapters.BannerAdapter.this.context,
                com.facebook.ads.internal.adapters.BannerAdapter.this.adConfig,
                ad.getClientToken(),
                uri,
                requestHeaders);
        if (action != null) {
          try {
            action.execute();
          } catch (Exception e) {
            Log.e(TAG, "Error executing action", e);
          }
        }
      }

      @Override
      public void onViewHidden() {
        if (com.facebook.ads.internal.adapters.BannerAdapter.this.impressionTracker != null) {
          impressionTracker.stopTracking();
        }
      }
    };

    adView = new AdWebView(this.context, new WeakReference<>(viewListener), adDefinition.getCheckInterval());
    adView.setViewabilityThresholds(adDefinition.getViewabilityThreshold(), adDefinition.getViewabilityDelay());

    final ImpressionListener listener =
        new ImpressionListener() {
          @Override
          public void onLoggingImpression(com.facebook.ads.Ad ad) {
            if (adListener != null) {
              adListener.onBannerLoggingImpression(com.facebook.ads.internal.adapters.BannerAdapter.this);
            }
          }
        };
    // The tracker needs the view and its viewability checker, so it can only be built after adView
    // exists.
    impressionTracker = new ImpressionTracker(this.context, this.adConfig, adView, adView.getViewabilityChecker(), listener);

    impressionTracker.setAdData(ad);

    // Markup is loaded only after the tracker exists, because onLoadComplete calls startTracking
    // on it.
    adView.loadDataWithBaseURL(WebViewUtils.getBaseUrl(), ad.getMarkup(), "text/html", "utf-8", null);

    // Fires as soon as loading has been started, not when onLoadComplete arrives.
    if (this.adListener != null) {
      this.adListener.onBannerAdLoaded(com.facebook.ads.internal.adapters.BannerAdapter.this, adView);
    }
  }

  @Override
  public String getClientToken() {
    return clientToken;
  }

  @Override
  public void onDestroy() {
    // A second call finds adView null and does nothing.
    if (adView != null) {
      adView.destroy();
      adView = null;

      viewListener = null;
    }
  }
}
