/*
 * Holds the class names of BitmapAdView and FallbackAdView and checks whether a package is known
 * to the PackageManager.
 */
package com.normevik.zjad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class AppUtils {
    public static final String bitmapAdViewClassName = BitmapAdView.class.getName();
    public static final String fallbackAdViewClassName = FallbackAdView.class.getName();

    /**
     * 检查应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {

        } catch (Error e) {

        }
        // Any failure, including NameNotFoundException for an unknown package, leaves packageInfo
        // null, so the method logs the name and returns false instead of throwing.
        if (packageInfo == null) {
            Log.e("AppUtils", "No:" + pkgName);
            return false;
        } else {
            return true;
        }
    }
}
