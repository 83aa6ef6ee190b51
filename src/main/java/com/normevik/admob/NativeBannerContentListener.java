/*
 * Content-ad counterpart of the banner's app-install listener. It stores the loaded
 * NativeContentAd on the banner, builds its view with AdmobNativeBanner.buildAdView and reports it
 * through onAdLoaded.
 */
package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.formats.NativeContentAd;

final class NativeBannerContentListener implements NativeContentAd.OnContentAdLoadedListener {

	final AdmobNativeBanner banner;
	final Activity activity;
	final AdEventListener callback;

	NativeBannerContentListener(AdmobNativeBanner banner, Activity activity, AdEventListener callback) {
		this.banner = banner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onContentAdLoaded(NativeContentAd contentAd) {
		banner.contentAd = contentAd;
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onContentAdLoaded");
		final View adView = AdmobNativeBanner.buildAdView(banner, activity, banner.config, contentAd);
		// Only the callback is checked here, so whatever buildAdView returns is passed on as the
		// loaded view.
		if (callback != null) {
			callback.onAdLoaded(activity, adView);
		}
	}

}
