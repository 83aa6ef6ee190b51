/*
 * A View that hands all its drawing to the shared background item. On each onDraw it fetches that
 * item from ItemUtils and lets it render onto this view's canvas, but only when ItemUtils accepts
 * it as a content item.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {
    private Paint    paint   = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean  enabled = false;

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BackgroundItem item = ItemUtils.getBackgroundItem();
        if (ItemUtils.isContentItem(item)) {
            item.render(canvas);
        }
    }
}
