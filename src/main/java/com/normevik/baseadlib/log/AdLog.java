/*
 * Writes plain messages at info level and throwables at error level with their stack trace.
 * getInstance lazily creates one shared instance, while the logging methods are static.
 */
package com.normevik.baseadlib.log;

import android.content.Context;
import android.util.Log;

/**
 * Log of the ad library's events, written to logcat under the tag "AdLog".
 */
public final class AdLog {
    private static AdLog instance;

    public static synchronized AdLog getInstance() {
        if (instance == null) {
            instance = new AdLog();
        }
        return instance;
    }

    public static void log(Context context, String message) {
        Log.i("AdLog", message);
    }

    public static void log(Context context, Throwable throwable) {
        // Concatenating with "" logs a null message as the text "null".
        Log.e("AdLog", "" + throwable.getMessage(), throwable);
    }

    public static void logException(Context context, Throwable throwable) {
        Log.e("AdLog", "exception", throwable);
    }
}
