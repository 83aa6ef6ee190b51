/*
 * Bridges AdMob interstitial events to the library's AdEventListener and logs each event to AdLog
 * against the stored activity. Load success, load failure, close and leaving the app reach the
 * callback, while an opened ad is only logged. Leaving the application is reported to the callback
 * as a click. With a null callback, events are still logged.
 */
package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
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
		AdLog.getInstance();
		AdLog.log(activity, "AdmobInterstitial:onAdClosed");
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if (callback != null) {
			// The numeric AdMob code is folded into the message text, so a code of 3 gives
			// "...errorCode:3".
			callback.onAdLoadFailed(activity, new AdError2("AdmobInterstitial:onAdFailedToLoad errorCode:" + errorCode));
		}
		AdLog.getInstance();
		AdLog.log(activity, "AdmobInterstitial:onAdFailedToLoad");
	}

	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
		AdLog.getInstance();
		AdLog.log(activity, "AdmobInterstitial:onAdLeftApplication");
		// Here the log line is written before the click is forwarded, unlike the load and close
		// handlers, which forward first.
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
		AdLog.getInstance();
		AdLog.log(activity, "AdmobInterstitial:onAdOpened");
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		if (callback != null) {
			// interstitials have no view of their own to hand over
			callback.onAdLoaded(activity, (View)null);
		}
		AdLog.getInstance();
		AdLog.log(activity, "AdmobInterstitial:onAdLoaded");
	}
}
