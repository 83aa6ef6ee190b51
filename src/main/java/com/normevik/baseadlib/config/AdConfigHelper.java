package com.normevik.baseadlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.baseadlib.prefs.ConsentManager;

import org.json.JSONObject;

/**
 * Reads the ad config JSON the DownloadService stored; an order is a JSON array of tokens kept as
 * a string under its key.
 */
public final class AdConfigHelper {

    public static String getAdConfigJson(Context context) {
        return ConsentManager.getPrefs(context).getString("config_json", "");
    }

    public static String getOrderConfig(Context context, String key, String defaultValue) {
        String json = getAdConfigJson(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has(key)) {
                    return object.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String getVideoOrderConfig(Context context, String key, String defaultValue) {
        return getOrderConfig(context, key, defaultValue);
    }
}
