/*
 * Handles a loaded app-install ad for the native card. The ad is saved on the card,
 * AdmobNativeCard.buildAdView turns it into a view, and the outcome goes to the callback.
 */
package com.normevik.admob;

import android.app.Activity;
import android.view.View;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.request.AdError2;
import com.normevik.baseadlib.request.adapter.AdCallbacks.AdEventListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class NativeCardAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

	final AdmobNativeCard card;
	final Activity activity;
	final AdEventListener callback;

	NativeCardAppInstallListener(AdmobNativeCard card, Activity activity, AdEventListener callback) {
		this.card = card;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
		card.appInstallAd = appInstallAd;
		AdLog.getInstance();
		AdLog.log(activity, "AdmobNativeCard:onAppInstallAdLoaded");
		final View adView = AdmobNativeCard.buildAdView(card, activity, card.config, appInstallAd);
		// A null view becomes a load failure, so a set callback hears either onAdLoaded or
		// onAdLoadFailed for every delivered ad.
		if (adView != null) {
			if (callback != null) {
				callback.onAdLoaded(activity, adView);
			}
		} else {
			if (callback != null) {
				callback.onAdLoadFailed(activity, new AdError2("AdmobNativeCard:getAdView return null"));
			}
		}
	}

}
