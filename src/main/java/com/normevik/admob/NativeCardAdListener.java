/*
 * Passes the general AdMob events of a native card load on to the ad view's listener, logging each
 * one first. A failed load becomes onAdLoadFailed with the error code in its message, and an
 * opened ad counts as a click. Successful loads are not reported here; the ad itself reaches the
 * format listeners registered on the same AdLoader.
 */
package com.normevik.admob;

import android.app.Activity;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.AdListener;

final class NativeCardAdListener extends AdListener {

	final AdmobNativeCard card;
	final Activity activity;
	final AdEventListener callback;

	NativeCardAdListener(AdmobNativeCard card, Activity activity, AdEventListener callback) {
		super();
		this.card = card;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeCard:onAdFailedToLoad errorCode:" + errorCode);
		if (callback != null) {
			callback.onAdLoadFailed(activity, new AdError2("AdmobNativeCard:onAdFailedToLoad errorCode:" + errorCode));
		}
	}

	@Override
	public final void onAdOpened() {
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeCard:onAdOpened");
		if (callback != null) {
			callback.onAdClicked();
		}
	}
}
