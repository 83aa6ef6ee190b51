package com.appsflyer.adx.commons;

import android.util.Log;

/**
 * Debug logging of the ad SDK to logcat.
 */
public class LogUtils {
    private static final String TAG = "MonsterAds";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
