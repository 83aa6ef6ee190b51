package com.normevik.fan;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facebook only fills its video ads for users who have a Facebook app installed.
 */
final class SocialAppDetector {
    private static final String[] PACKAGES = {"com.facebook.katana", "com.facebook.lite"};

    static boolean isSocialAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                // not installed
            }
        }
        return false;
    }
}
