/*
 * A RelativeLayout that always measures itself as a square. onMeasure chooses one side length from
 * the incoming specs: the smaller of width and height when both are bounded, otherwise whichever
 * one is. It then measures with that size as an exact spec on both axes.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With neither axis bounded there is no size to square, so it throws rather than picking
        // one.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException(
                    "this view should have at least one specific or max size");
        }
        // Measure
        int size;
        // Example: width AT_MOST 1080 and height EXACTLY 1500 give a 1080x1080 square. Whether a
        // bound is exact or at-most doesn't change the chosen size.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                size = Math.min(widthSize, heightSize);
            } else {
                size = widthSize;
            }
        } else {
            size = heightSize;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
