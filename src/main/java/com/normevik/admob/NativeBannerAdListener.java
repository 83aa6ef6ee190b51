package com.normevik.admob;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError;
import com.normevik.baseadlib.request.callback.AdCallbacks.AdEventListener;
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
		AdLog.init();
		AdLog.log(activity, "AdmobNativeBanner:onAdClosed");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		AdLog.init();
		AdLog.log(activity, "AdmobNativeBanner:onAdFailedToLoad errorCode:" + errorCode);
		if (callback != null) {
			callback.onAdLoadFailed(activity, new AdError("AdmobNativeBanner:onAdFailedToLoad errorCode:" + errorCode));
		}
	}

	@Override
	public final void onAdLeftApplication() {
		AdLog.init();
		AdLog.log(activity, "AdmobNativeBanner:onAdLeftApplication");
	}

	@Override
	public final void onAdOpened() {
		AdLog.init();
		AdLog.log(activity, "AdmobNativeBanner:onAdOpened");
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void onAdLoaded() {
		AdLog.init();
		AdLog.log(activity, "AdmobNativeBanner:onAdLoaded");
	}
}
