// Stand-in for the myTarget SDK's internal com.my.target.core.utils.l (obfuscated UI helper): dp to px,
// view ids, API level check and pressed-state backgrounds.
package com.my.target.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public final class l {
    private final float density;

    public l(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** dp to px. */
    public int a(int dp) {
        return (int) (dp * density + 0.5f);
    }

    /** A new view id. */
    public static int a() {
        return View.generateViewId();
    }

    /** True when the device runs at least the given API level. */
    public static boolean c(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    /** Background of normalColor, pressedColor while pressed. */
    public static void a(View view, int normalColor, int pressedColor) {
        a(view, normalColor, pressedColor, 0, 0, 0);
    }

    /** As above, with rounded corners of radius px. */
    public static void a(View view, int normalColor, int pressedColor, int radius) {
        a(view, normalColor, pressedColor, 0, 0, radius);
    }

    /** As above, with a border of borderWidth px in borderColor. */
    public static void a(View view, int normalColor, int pressedColor, int borderColor, int borderWidth, int radius) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, borderColor, borderWidth, radius));
        background.addState(new int[]{}, shape(normalColor, borderColor, borderWidth, radius));
        view.setBackground(background);
    }

    private static Drawable shape(int color, int borderColor, int borderWidth, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        if (borderWidth > 0) {
            shape.setStroke(borderWidth, borderColor);
        }
        return shape;
    }
}
