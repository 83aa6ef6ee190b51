/*
 * Reports whether the device runs API level 11 (Honeycomb) or later.
 */
package com.fenbevik.baseutils.image;

import android.os.Build;

public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
