package com.normevik.baseadlib.util;

import android.app.Activity;
import android.text.TextUtils;

import com.normevik.baseadlib.config.AdConfigHelper;

import org.json.JSONObject;

public final class AdUtils {

    /**
     * The "ad_type" of the ad config: 0 (the default) loads ads through the ad networks, any other
     * value selects the fallback loader.
     */
    public static int getAdType(Activity activity) {
        String json = AdConfigHelper.getAdConfigJson(activity);
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optInt("ad_type", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
