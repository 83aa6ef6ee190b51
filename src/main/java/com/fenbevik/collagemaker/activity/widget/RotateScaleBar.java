/*
 * Draws a ruler with one tick per degree that slides under a fixed centre mark as the user drags.
 * The current value lives in one field. Touch moves change it by the drag distance divided by the
 * pixel spacing of one degree, then redraw and call both listeners. setRotateValue, setDegree and
 * reset set the value without notifying. Until refresh runs on a laid-out view, the spacing stays
 * at 8 dp per degree.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ruler for fine rotation: dragging it sideways moves the scale under a fixed middle mark. The
 * value runs from -MAX_DEGREE to MAX_DEGREE; listeners get the value and the same value counted
 * from the left end of the ruler (0..2 * MAX_DEGREE).
 */
public class RotateScaleBar extends View {
    private static final float MAX_DEGREE = 25.0F;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Pixels per degree; dividing a drag by it turns pixels into degrees.
     */
    private float degreeSpacing;
    private float value;
    private float lastX;
    private OnRotateScaleListener onRotateScaleListener;
    private RotateScaleListener rotateScaleListener;

    public interface OnRotateScaleListener {
        void onScaleChanged(float angle, float degree);
    }

    public interface RotateScaleListener {
        void onRotate(float rotation, float degree);
    }

    public RotateScaleBar(Context context) {
        this(context, null);
    }

    public RotateScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        degreeSpacing = 8.0F * density;
        tickPaint.setColor(Color.rgb(150, 150, 150));
        tickPaint.setStrokeWidth(1.0F * density);
        markPaint.setColor(Color.rgb(72, 72, 72));
        markPaint.setStrokeWidth(2.0F * density);
    }

    public void setOnRotateChangeListener(OnRotateScaleListener listener) {
        onRotateScaleListener = listener;
    }

    public void setRotateListener(RotateScaleListener listener) {
        rotateScaleListener = listener;
    }

    /**
     * Moves the ruler to the given value without telling the listeners.
     */
    public void setRotateValue(float degree) {
        value = Math.max(-MAX_DEGREE, Math.min(MAX_DEGREE, degree));
        invalidate();
    }

    public void setDegree(float degree) {
        setRotateValue(degree);
    }

    public void reset() {
        setRotateValue(0.0F);
    }

    /**
     * Recomputes the tick spacing from the current width, so that the whole range fits twice.
     */
    public void refresh() {
        if (getWidth() > 0) {
            // For example, a 1000 px wide view gets 1000 / 50 = 20 px per degree. A narrow view is
            // held at 4 dp so the ticks do not crowd together.
            degreeSpacing = Math.max(4.0F * density, getWidth() / (MAX_DEGREE * 2.0F));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2.0F;
        float height = getHeight();
        for (int i = (int) -MAX_DEGREE; i <= (int) MAX_DEGREE; i++) {
            // Degree i sits under the mark when i equals value. With value 3, spacing 20 and
            // centerX 500, tick 0 lands at 500 + (0 - 3) * 20 = 440. Ticks that fall outside the
            // view are skipped.
            float x = centerX + (i - value) * degreeSpacing;
            if (x < 0.0F || x > getWidth()) {
                continue;
            }
            // Every fifth degree gets a half-height tick, negatives too since -5 % 5 is 0. The
            // rest get a quarter-height tick, and both are centred vertically.
            float tickHeight = i % 5 == 0 ? height / 2.0F : height / 4.0F;
            float top = (height - tickHeight) / 2.0F;
            canvas.drawLine(x, top, x, top + tickHeight, tickPaint);
        }
        // Drawn last so the mark stays on top of the ticks.
        canvas.drawLine(centerX, height / 8.0F, centerX, height * 7.0F / 8.0F, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so touches pass to the views below.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag; up or cancel
                // releases it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dx is measured from the previous event, not from the down point, so each move
                // adds only its own step.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Subtracting makes the scale follow the finger: dragging right 40 px at 20 px per
                // degree lowers the value by 2. The result is clamped to -25..25.
                float newValue = Math.max(-MAX_DEGREE, Math.min(MAX_DEGREE, value - dx / degreeSpacing));
                // Once the value is pinned at either end it stops changing, so the listeners are
                // not called again.
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    notifyChanged();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChanged() {
        if (onRotateScaleListener != null) {
            // The second argument counts from the left end: -25 gives 0, 0 gives 25 and 25 gives
            // 50.
            onRotateScaleListener.onScaleChanged(value, value + MAX_DEGREE);
        }
        if (rotateScaleListener != null) {
            rotateScaleListener.onRotate(value, value + MAX_DEGREE);
        }
    }
}
