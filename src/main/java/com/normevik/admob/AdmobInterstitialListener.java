package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError;
import com.normevik.baseadlib.request.callback.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.AdListener;

final class AdmobInterstitialListener extends AdListener {

	final AdmobInterstitial interstitial;
	final AdEventListener callback;
	final Activity activity;

	AdmobInterstitialListener(AdmobInterstitial interstitial, AdEventListener callback, Activity activity) {
		super();
		this.interstitial = interstitial;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
		if (callback != null) {
			callback.onAdClosed();
		}
		AdLog.init();
		AdLog.log(activity, "AdmobInterstitial:onAdClosed");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if (callback != null) {
			callback.onAdLoadFailed(activity, new AdError("AdmobInterstitial:onAdFailedToLoad errorCode:" + errorCode));
		}
		AdLog.init();
		AdLog.log(activity, "AdmobInterstitial:onAdFailedToLoad");
	}

	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
		AdLog.init();
		AdLog.log(activity, "AdmobInterstitial:onAdLeftApplication");
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
		AdLog.init();
		AdLog.log(activity, "AdmobInterstitial:onAdOpened");
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		if (callback != null) {
			// interstitials have no view of their own to hand over
			callback.onAdLoaded(activity, (View)null);
		}
		AdLog.init();
		AdLog.log(activity, "AdmobInterstitial:onAdLoaded");
	}
}
