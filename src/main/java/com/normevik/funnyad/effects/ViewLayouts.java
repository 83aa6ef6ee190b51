/*
 * Builds layout params whose sizes are given in dp.
 */
package com.normevik.funnyad.effects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewLayouts {

    private static int toPixels(Context context, float dp) {
        // Negative values are the LayoutParams constants and pass through unchanged, so
        // MATCH_PARENT (-1) stays -1, while a positive size such as 48 dp becomes pixels via
        // DimenUtils.dpToPx.
        return (int) ((dp < 0) ? dp : DimenUtils.dpToPx(context, dp));
    }

    public static FrameLayout.LayoutParams fullScreenParams(Context context) {
        return new FrameLayout.LayoutParams(
                toPixels(context, ViewGroup.LayoutParams.MATCH_PARENT),
                toPixels(context, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static LinearLayout.LayoutParams sizedLinearParams(Context context, int widthDp,
                                                              int heightDp) {
        // The int dp values widen to float for the conversion and are truncated back to int pixels
        // in toPixels.
        return new LinearLayout.LayoutParams(toPixels(context, widthDp),
                toPixels(context, heightDp));
    }
}
