/*
 * Receives a loaded AdMob app-install native ad for the banner. It stores the ad on the banner,
 * builds a view with AdmobNativeBanner.buildAdView and hands that view to the callback.
 */
package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class NativeBannerAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

	final AdmobNativeBanner banner;
	final Activity activity;
	final AdEventListener callback;

	NativeBannerAppInstallListener(AdmobNativeBanner banner, Activity activity, AdEventListener callback) {
		this.banner = banner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
		// The ad is stored on the banner before the view is built, so the banner keeps it even if
		// no view results.
		banner.appInstallAd = appInstallAd;
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onAppInstallAdLoaded");
		final View adView = AdmobNativeBanner.buildAdView(banner, activity, banner.config, appInstallAd);
		if (callback != null && adView != null) {
			callback.onAdLoaded(activity, adView);
		}
	}

}
