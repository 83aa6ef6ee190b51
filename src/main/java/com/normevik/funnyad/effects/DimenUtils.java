/*
 * Converts dp to pixels and reads the screen size in pixels, all from the context's current
 * display metrics.
 */
package com.normevik.funnyad.effects;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DimenUtils {

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 1 dp at density
     * 1.5 gives 1.5 + 0.5 = 2 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
