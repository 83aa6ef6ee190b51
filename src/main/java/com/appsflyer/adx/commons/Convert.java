package com.appsflyer.adx.commons;

import android.content.Context;
import android.util.TypedValue;

public class Convert {
    /**
     * Density-independent pixels to pixels for the context's display.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
