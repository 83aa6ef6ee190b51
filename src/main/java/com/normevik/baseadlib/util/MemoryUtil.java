/*
 * Reports whether the system considers memory low, which the ad loaders check before starting a
 * waterfall. isLowMemory is static and needs no instance, while getInstance lazily builds one
 * shared object under the class lock.
 */
package com.normevik.baseadlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {
    private static MemoryUtil instance;

    public static synchronized MemoryUtil getInstance() {
        if (instance == null) {
            instance = new MemoryUtil();
        }
        return instance;
    }

    /**
     * True when the system reports low memory; ads are then not loaded.
     */
    public static boolean isLowMemory(Activity activity) {
        // A null activity, or a missing activity service, counts as not low, so loading goes
        // ahead.
        if (activity == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}
