/*
 * Watches every touch event in dispatchTouchEvent before children or interception see it, then
 * passes it on unchanged. The down point is stored, and a move farther than the scaled touch slop
 * on either axis starts a drag. Up or cancel ends it, and setDragging reports only changes, so
 * each drag gives one true and one false.
 */
package com.fenbevik.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout that tells its listener when a finger starts dragging over it (moved past the touch
 * slop) and when that drag ends.
 */
public class DragFrameLayout extends FrameLayout {
    public interface DragListener {
        void onDragStateChanged(boolean isDragging);
    }

    private DragListener dragListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px, a move 30 px across starts the drag even if the
                // finger went only 5 px down.
                if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop)) {
                    setDragging(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never passed the slop causes no callback here, because dragging is
                // already false.
                setDragging(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setDragging(boolean dragging) {
        if (this.dragging != dragging) {
            this.dragging = dragging;
            if (dragListener != null) {
                dragListener.onDragStateChanged(dragging);
            }
        }
    }
}
