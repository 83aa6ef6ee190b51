package com.fenbevik.collagemaker.photoproc.filter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import com.fenbevik.collagemaker.utils.ImageUtils;

/**
 * Runs a PropertyGpuFilter over a bitmap and returns the new bitmap; the input is recycled when
 * asked.
 */
public final class FilterProcessor {

    private FilterProcessor() {
    }

    public static Bitmap process(Context context, Bitmap bitmap, PropertyGpuFilter filter, boolean recycle) {
        if (!ImageUtils.isValidBitmap(bitmap) || filter == null) {
            return bitmap;
        }
        Bitmap result = filter.apply(bitmap);
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    // OpenGL ES 2.0 is what the GPU test needs.
    public static boolean isSupported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }
}
