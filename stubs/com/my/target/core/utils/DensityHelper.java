// Stand-in for the myTarget SDK's internal com.my.target.core.utils.DensityHelper: dp to px, view ids,
// API level check and pressed-state backgrounds (the same work as utils.l).
package com.my.target.core.utils;

import android.content.Context;
import android.view.View;

public final class DensityHelper {
    private final l helper;

    public DensityHelper(Context context) {
        helper = new l(context);
    }

    public int dp(int dp) {
        return helper.a(dp);
    }

    public static int generateId() {
        return l.a();
    }

    public static boolean isApiAtLeast(int api) {
        return l.c(api);
    }

    public static void setBackground(View view, int normalColor, int pressedColor) {
        l.a(view, normalColor, pressedColor);
    }

    public static void setBackground(View view, int normalColor, int pressedColor, int radius) {
        l.a(view, normalColor, pressedColor, radius);
    }

    public static void applyBackground(View view, int normalColor, int pressedColor) {
        l.a(view, normalColor, pressedColor);
    }
}
