/*
 * Collects app and device facts into a parameter map for server requests, through a singleton that
 * holds the application context. Each call reads the package info, SDK level, model and default
 * locale afresh, so a locale change shows up in the next map.
 */
package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Describes the app and device in the request parameters sent to the SDK server.
 */
public class DeviceUtils {
    private static DeviceUtils deviceUtils;
    private Context context;

    private DeviceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceUtils getInstance(Context context) {
        if (deviceUtils == null) {
            deviceUtils = new DeviceUtils(context);
        }
        return deviceUtils;
    }

    /**
     * A new mutable map on each call, so callers may add their own parameters.
     */
    public Map<String, String> creatDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        try {
            // Flags of 0 ask only for the basic PackageInfo, which is enough for versionCode and
            // versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version_code", String.valueOf(info.versionCode));
            params.put("version_name", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        // Language and country come from the default locale, for example "en" and "US". Country
        // can be empty when the locale has none.
        params.put("language", Locale.getDefault().getLanguage());
        params.put("country", Locale.getDefault().getCountry());
        return params;
    }
}
