package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * Row that holds the tabs of a page indicator. Its divider, divider placement and divider padding
 * come from the indicator style named by the given theme attribute.
 */
final class TabStrip extends LinearLayout {
    private static final int[] LL_ATTRS = new int[]{
            android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding};

    TabStrip(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, LL_ATTRS, themeAttr, 0);
        Drawable divider = a.getDrawable(0);
        if (divider != null) {
            setDividerDrawable(divider);
        }
        setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(2, 0));
        a.recycle();
    }
}
