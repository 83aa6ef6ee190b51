package com.normevik.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Initializes the Mobile Ads SDK once, before the first AdMob request.
 */
final class FSPromoAnimator {
    private static boolean initialized = false;

    static synchronized void init(Context context) {
        if (!initialized) {
            MobileAds.initialize(context.getApplicationContext());
            initialized = true;
        }
    }
}
