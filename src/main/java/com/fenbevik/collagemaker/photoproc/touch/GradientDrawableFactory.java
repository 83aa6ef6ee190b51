/*
 * Builds a GradientDrawable from an orientation and a color array, returning null instead when the
 * orientation is null or the colors are null or empty.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class GradientDrawableFactory {

    public static Drawable createGradientDrawable(GradientDrawable.Orientation orientation,
                                                  int[] colors) {
        GradientDrawable drawable = null;
        if (orientation != null && colors != null && colors.length > 0) {
            drawable = new GradientDrawable(orientation, colors);
        }
        return drawable;
    }
}
