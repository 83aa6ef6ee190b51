/*
 * Logs the AdMob events of the native banner to AdLog against the activity. Only two events reach
 * the callback: a load failure becomes onAdLoadFailed, and an opened ad is reported as a click.
 * onAdLoaded here only logs; the view reaches the callback through the app-install and content
 * listeners, which call onAdLoaded themselves.
 */
package com.normevik.admob;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.AdListener;

final class NativeBannerAdListener extends AdListener {

	final AdmobNativeBanner banner;
	final Activity activity;
	final AdEventListener callback;

	NativeBannerAdListener(AdmobNativeBanner banner, Activity activity, AdEventListener callback) {
		super();
		this.banner = banner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onAdClosed() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onAdClosed");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		AdLog.getInstance();
		// The error code appears in both the log line and the AdError2 message, so a code of 0
		// gives "errorCode:0" in each.
		AdLog.log(activity, "AdmobNativeBanner:onAdFailedToLoad errorCode:" + errorCode);
		if (callback != null) {
			callback.onAdLoadFailed(activity, new AdError2("AdmobNativeBanner:onAdFailedToLoad errorCode:" + errorCode));
		}
	}

	@Override
	public final void onAdLeftApplication() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onAdLeftApplication");
	}

	@Override
	public final void onAdOpened() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onAdOpened");
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void onAdLoaded() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeBanner:onAdLoaded");
	}
}
