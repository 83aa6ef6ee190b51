/*
 * A View that renders the current placeholder item from ItemUtils, but only when ItemUtils
 * confirms it is a placeholder item. Otherwise it draws nothing visible, because the transparent
 * drawColor uses SRC_OVER and leaves the canvas unchanged.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SwapOverlapView extends View {

    public SwapOverlapView(Context context) {
        super(context);
    }

    public SwapOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwapOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwapOverlapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas
                .drawColor(Color.TRANSPARENT);
        TranslucentImageItem currentItem = ItemUtils.getPlaceholderItem();
        if (ItemUtils.isPlaceholderItem(currentItem))
            currentItem.render(canvas);
    }

}
