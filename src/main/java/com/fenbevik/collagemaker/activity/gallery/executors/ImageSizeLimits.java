package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;

import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * Largest edge, in pixels, that a decoded preview needs: the long side of the screen.
 */
public final class ImageSizeLimits {

    private ImageSizeLimits() {
    }

    public static int getMaxSize(Context context) {
        return Math.max(AppUtils2.getScreenWidth(context), AppUtils2.getScreenHeight(context));
    }
}
