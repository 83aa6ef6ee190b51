// Stand-in for the myTarget SDK's internal com.my.target.core.Logger: writes debug lines to logcat.
package com.my.target.core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("MyTargetSDK", message);
    }
}
