package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * Sizes of the photo grid: four columns across the short side of the screen (six on a large
 * screen in landscape), 1.5 dp apart.
 */
public final class GridSizeHelper {

    private GridSizeHelper() {
    }

    public static int getColumnWidth(Context context) {
        int w = AppUtils2.getScreenWidth(context);
        int h = AppUtils2.getScreenHeight(context);
        int space = AppUtils2.dpToPx(context, 1.5F);
        if (AppUtils2.isLargeScreen(context) && w > h) {
            return (w - 5 * space) / 6;
        }
        return (Math.min(w, h) - 3 * space) / 4;
    }

    public static int getGridSpacing(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
    }
}
