/*
 * Turns raw touch events into listener callbacks. A single finger reports movement only after it
 * has gone past the system touch slop. With two fingers it reports the change in their distance as
 * a ratio and the change in their angle in degrees. The fields hold the previous sample, so every
 * reported value is the change since the last move. A down, up or cancel resets that state through
 * init.
 */
package com.fenbevik.collagemaker.photoproc.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports a one-finger drag step by step, and with two fingers the change of their distance
 * (scale) and of their angle (rotation).
 */
public class ScaleDetector {

    public interface OnScaleListener {

        void onScroll(MotionEvent event, float distanceX, float distanceY);

        void onScale(float scaleFactor, float focusX);

        void onRotate(MotionEvent event, float degrees, float focusX, float focusY);
    }

    /**
     * The system's minimum travel, in pixels, before a one-finger move counts as a drag.
     */
    private final float touchSlop;
    private OnScaleListener listener;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;
    /**
     * Stays true from the moment the slop is passed until the next down, up or cancel.
     */
    private boolean scrolling;
    private boolean multiTouch;

    public ScaleDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void init() {
        scrolling = false;
        multiTouch = false;
        lastSpan = 0;
        lastAngle = 0;
    }

    public void setListener(OnScaleListener listener) {
        this.listener = listener;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Returns true while a drag or a two-finger gesture is in progress.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                init();
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the starting distance and angle; a third finger
                // leaves them as they were.
                if (event.getPointerCount() == 2) {
                    multiTouch = true;
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When any finger lifts, two-finger mode ends and later moves go to the one-finger
                // branch.
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch && event.getPointerCount() >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    float focusX = (event.getX(0) + event.getX(1)) / 2f;
                    float focusY = (event.getY(0) + event.getY(1)) / 2f;
                    if (listener != null) {
                        // A zero starting distance, as when both fingers land on the same spot,
                        // would divide by zero. For example, 150 px over 100 px reports a scale of
                        // 1.5.
                        if (lastSpan > 0) {
                            listener.onScale(span / lastSpan, focusX);
                        }
                        // The angle change since the last move, for example 80° to 100° reports
                        // 20.
                        listener.onRotate(event, angle - lastAngle, focusX, focusY);
                    }
                    lastSpan = span;
                    lastAngle = angle;
                } else if (!multiTouch) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (!scrolling) {
                        // For example, with a slop of 8, a move of (6, 8) is 10 px, so the drag
                        // starts and the first onScroll gets (6, 8).
                        scrolling = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }
                    if (scrolling) {
                        if (listener != null) {
                            listener.onScroll(event, dx, dy);
                        }
                        // The last position updates only once the drag has begun, so before that
                        // the distance is measured from the down point.
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                init();
                break;
            default:
                break;
        }
        return scrolling || multiTouch;
    }
}
