/*
 * Holds one gradient background: besides the drawable id inherited from ResourcePatternItem, it
 * keeps a GradientDrawable orientation and color array, both fixed at construction and returned as
 * given.
 */
package com.fenbevik.collagemaker.model.pattern;

import android.graphics.drawable.GradientDrawable;

/**
 * 渐变色背景图
 */
public final class GradientPatternItem extends ResourcePatternItem {

    // 渐变方向
    private GradientDrawable.Orientation orientation;

    // 渐变颜色
    private int[] colors;

    public GradientPatternItem(GradientDrawable.Orientation orientation, int[] colors) {
        this.orientation = orientation;
        this.colors = colors;
    }

    public final GradientDrawable.Orientation getOrientation() {
        return orientation;
    }


    public final int[] getColors() {
        return colors;
    }

}
