/*
 * Static wrapper around a private SharedPreferences file named "monster_ads", used to store ad
 * settings by key. Call init once with any Context before use; it keeps the application context's
 * preferences, so no Activity is held. Every put writes asynchronously through apply. Every get
 * reads with a caller default. If init has not run, puts are dropped and gets return fixed values,
 * after a log line in both cases.
 */
package com.appsflyer.adx.custom.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdsConfig {
    /**
     * Null until init. Every static method shares it and checks it before use.
     */
    private static SharedPreferences sharedPreferences;

    private AdsConfig() {

    }

    public static void init(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("monster_ads", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putString(key, value).apply();
        else Log.wtf("AdsConfig", "call init before use");
    }

    public static void putInt(String key, int value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putInt(key, value).apply();
        else Log.wtf("AdsConfig", "call init before use");
    }

    /**
     * The value is a boxed Boolean and is unboxed when passed on, so a null value throws
     * NullPointerException.
     */
    public static void putBoolean(String key, Boolean value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putBoolean(key, value).apply();
        else Log.wtf("AdsConfig", "call init before use");
    }

    public static void putLong(String key, long value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putLong(key, value).apply();
        else Log.wtf("AdsConfig", "call init before use");
    }

    public static String getString(String key) {
        return getString(key, null);

    }

    /**
     * Before init this returns null whatever defValue was given.
     */
    public static String getString(String key, String defValue) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defValue);

        } else
            Log.wtf("AdsConfig", "call init before use");
        return null;

    }

    public static int getInt(String key) {
        return getInt(key, 0);

    }

    /**
     * Before init this returns 0, not defValue.
     */
    public static int getInt(String key, int defValue) {
        if (sharedPreferences != null) return sharedPreferences.getInt(key, defValue);
        else Log.wtf("AdsConfig", "call init before use");
        return 0;

    }

    /**
     * A key that was never stored reads as true here, not false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defValue) {

        if (sharedPreferences != null) return sharedPreferences.getBoolean(key, defValue);
        else Log.wtf("AdsConfig", "call init before use");
        // Before init this returns true whatever defValue was given, which matches the
        // one-argument default.
        return true;


    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * Before init this returns 0, not defValue.
     */
    public static long getLong(String key, long defValue) {

        if (sharedPreferences != null) return sharedPreferences.getLong(key, defValue);

        else Log.wtf("AdsConfig", "call init before use");
        return 0;


    }

}
