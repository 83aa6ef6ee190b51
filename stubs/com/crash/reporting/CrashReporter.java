/*
 * Stand-in for the crash-reporting service SDK (handled exceptions reported to a remote console).
 * The service is not available here, so a reported exception is only written to logcat.
 */
package com.crash.reporting;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void logException(Throwable throwable) {
        Log.e("CrashReporter", "handled exception", throwable);
    }
}
