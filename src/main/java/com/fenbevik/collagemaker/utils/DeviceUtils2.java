package com.fenbevik.collagemaker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenbevik.collagemaker.appdata.ResourceIds;

import java.util.Arrays;
import java.util.List;

/**
 * Device checks backed by the lists that CloudSettingUpdater stores in the "cloudsetting"
 * preferences (comma-joined by CollectionUtils.joinToString).
 */
public final class DeviceUtils2 {

    private static List<String> getCloudList(Context context, String key) {
        String joined = context.getSharedPreferences("cloudsetting", 0).getString(key, "");
        if (TextUtils.isEmpty(joined)) {
            return Arrays.asList(new String[0]);
        }
        return Arrays.asList(joined.split(","));
    }

    /**
     * True when Build.DEVICE is in the cloud image filter black list.
     */
    public static boolean isUnsupportedDevice(Context context) {
        return getCloudList(context, "imageFilterBlackList").contains(Build.DEVICE);
    }

    /**
     * True when Build.MODEL is in the cloud image filter black list.
     */
    public static boolean isUnsupportedModel(Context context) {
        return getCloudList(context, "imageFilterBlackList").contains(Build.MODEL);
    }

    /**
     * Models listed in ResourceIds, matched by prefix of Build.MODEL or Build.DEVICE.
     */
    public static boolean isInHwAccelerationBlackList(Context context) {
        return AppUtils2.anyDeviceMatches(ResourceIds.lgDeviceModels)
                || AppUtils2.anyDeviceMatches(ResourceIds.otherDeviceModels);
    }

    public static boolean isLowEndDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * Share of sessions, in percent, that get the FAN video entry; 100 when the cloud gave none.
     */
    public static int getFanVideoRate(Context context) {
        return context.getSharedPreferences("cloudsetting", 0).getInt("fanVideoRate", 100);
    }
}
