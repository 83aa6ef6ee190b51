/*
 * Reads and writes the SDK settings through one lazily created instance that holds the app's
 * private preferences. Each network list comes back as the raw stored string, or null when it was
 * never saved, and parsing is left to the caller. Only the app pack has a setter here, and it is
 * written asynchronously with apply.
 */
package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the SDK settings kept in the private "app_config" preferences: the ad
 * network lists (JSON arrays of {"network", "id"} entries), the remove-ads flag and the cached
 * suggested-app list.
 */
public class AppConfig {
    private static final String PREF_NAME = "app_config";
    private static final String KEY_CONFIG_GCM = "config_gcm";
    private static final String KEY_CONFIG_INTERSTITIAL = "config_interstitial";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_APP_PACK = "app_pack";

    private static AppConfig appConfig;
    private SharedPreferences preferences;

    private AppConfig(Context context) {
        // Uses the application context so the singleton does not retain the first caller's
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    public String getConfigGcm() {
        return getString(KEY_CONFIG_GCM, null);
    }

    public String getConfigInterstitial() {
        return getString(KEY_CONFIG_INTERSTITIAL, null);
    }

    /**
     * Defaults to false, so ads stay enabled until the flag is stored as true.
     */
    public boolean isRemoveAds() {
        return preferences.getBoolean(KEY_REMOVE_ADS, false);
    }

    /**
     * The named getters all go through this method, and callers can use it to read any other key
     * in the same preferences file.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getAppPack() {
        return getString(KEY_APP_PACK, null);
    }

    public void setAppPack(String appPack) {
        preferences.edit().putString(KEY_APP_PACK, appPack).apply();
    }
}
