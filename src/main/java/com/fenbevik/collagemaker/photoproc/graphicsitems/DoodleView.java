/*
 * An overlay View for doodling. Touch events go first to a DoodleTouchHandler bound to this view,
 * and drawing is delegated to the shape item currently selected in ItemUtils. When the view is
 * resized, it gives that item the new width and height as its layout size and redraws, so the item
 * works in the view's own coordinates. Every constructor runs init, which turns on a software
 * layer and creates the handler.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.touch.DoodleTouchHandler;

public class DoodleView extends View {
    private DoodleTouchHandler touchHandler;

    public DoodleView(Context context) {
        super(context);
        init();
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        touchHandler = new DoodleTouchHandler(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null)
            return;
        // drawColor with a transparent colour uses SRC_OVER, so it leaves the canvas unchanged.
        canvas.drawColor(Color.TRANSPARENT);
        // With no selected item, nothing visible is drawn.
        if (ItemUtils.getSelectedShapeItem() != null) {
            ItemUtils.getSelectedShapeItem().render(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Logger.debug("DoodleView", "surfaceChanged width = " + w + ", height = " + h);

        DoodleItem currentItem = ItemUtils.getSelectedShapeItem();
        if (currentItem != null) {
            currentItem.setLayoutWidth(w);
            currentItem.setLayoutHeight(h);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the handler doesn't consume fall back to View's default handling.
        if (touchHandler.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }
}
