// Stand-in for the myTarget SDK's internal com.my.target.core.utils.UiUtils: dp to px, view ids, API
// level check and pressed-state backgrounds (the same work as utils.l).
package com.my.target.core.utils;

import android.content.Context;
import android.view.View;

public final class UiUtils {
    private final l helper;

    public UiUtils(Context context) {
        helper = new l(context);
    }

    public int dpToPx(int dp) {
        return helper.a(dp);
    }

    public static int generateViewId() {
        return l.a();
    }

    public static boolean isSdkAtLeast(int api) {
        return l.c(api);
    }

    public static void setPressedBackground(View view, int normalColor, int pressedColor) {
        l.a(view, normalColor, pressedColor);
    }
}
