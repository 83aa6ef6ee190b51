/*
 * Passes AdMob banner events on to the ad view's AdEventListener, logging each one first. A failed
 * load becomes onAdLoadFailed with the error code in its message. An opened ad counts as a click.
 * A finished load hands over the banner's adView.
 */
package com.normevik.admob;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.AdListener;

final class AdmobBannerListener extends AdListener {

	final AdmobBanner banner;
	final Activity activity;
	final AdEventListener callback;

	AdmobBannerListener(AdmobBanner banner, Activity activity, AdEventListener callback) {
		super();
		this.banner = banner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobBanner:onAdFailedToLoad errorCode:" + errorCode);
		if (callback != null) {
			callback.onAdLoadFailed(activity, new AdError2("AdmobBanner:onAdFailedToLoad errorCode:" + errorCode));
		}
	}

	@Override
	public final void onAdOpened() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobBanner:onAdOpened");
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void onAdLoaded() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobBanner:onAdLoaded");
		// When adView is null, a finished load is reported neither as a success nor as a failure.
		if (callback != null && banner.adView != null) {
			callback.onAdLoaded(activity, banner.adView);
		}
	}
}
