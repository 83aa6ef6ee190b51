/*
 * Wraps one Handler built on the main looper when the class loads, so runnables posted from any
 * thread run on the main thread. removeCallbacks drops pending posts of that same Runnable
 * instance.
 */
package com.fenbevik.baseutils.logging;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class HandlerUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }
}
