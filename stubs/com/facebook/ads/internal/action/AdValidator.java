// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.action.AdValidator:
// a banner without markup cannot be shown.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.adapters.BannerAdData;
import com.facebook.ads.internal.config.AdConfig;

public final class AdValidator {
    private AdValidator() {
    }

    public static boolean isInvalid(Context context, BannerAdData ad, AdConfig adConfig) {
        return TextUtils.isEmpty(ad.getMarkup());
    }
}
