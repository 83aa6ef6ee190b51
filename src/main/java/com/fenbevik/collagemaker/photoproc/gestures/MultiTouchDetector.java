/*
 * Feeds each touch event to the scale detector, the optional tap detector and its own drag
 * tracking, which follows the mean position of the fingers still down. currentEvent holds the
 * event only during handleMotion, so the scale callback, which runs inside
 * scaleDetector.onTouchEvent, can pass it on. A drag begins once the centre has moved the touch
 * slop from its anchor. From then on each move reports its step and moves the anchor, and an up or
 * cancel ends the drag with onScrollStop.
 */
package com.fenbevik.collagemaker.photoproc.gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * Drag and pinch recognition: a drag starts once the centre of the fingers has moved past the
 * touch slop and then reports every step; a pinch is reported through ScaleGestureDetector.
 */
public class MultiTouchDetector implements GestureController {

    /**
     * An empty tap listener to extend for the taps one cares about.
     */
    public static class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    private final GestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private final float touchSlop;
    /**
     * Anchor of the centre: where the last step was reported or a finger came or went. The next
     * step is measured from here.
     */
    private float lastX;
    private float lastY;
    /**
     * The last reported step, kept for onScrollStop; zeroed on a new touch.
     */
    private float lastDx;
    private float lastDy;
    private boolean dragging;
    private MotionEvent currentEvent;

    public MultiTouchDetector(Context context, GestureListener listener, GestureDetector.OnGestureListener tapListener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is dropped; returning false keeps the detector's
                // previous span, so the change carries into the next event.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (MultiTouchDetector.this.listener != null) {
                    MultiTouchDetector.this.listener.onScale(currentEvent, scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        this.tapDetector = tapListener != null ? new GestureDetector(context, tapListener) : null;
    }

    private static float centerX(MotionEvent event) {
        float sum = 0;
        int count = event.getPointerCount();
        // On ACTION_POINTER_UP the lifting finger is still in the event, so it is left out.
        // Example: fingers at x 0, 30 and 60 with the one at 60 lifting give a centre of 15, not
        // 30. The count never drops to zero here, since a pointer-up needs at least two pointers.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                sum += event.getX(i);
            }
        }
        return sum / (skip >= 0 ? count - 1 : count);
    }

    private static float centerY(MotionEvent event) {
        float sum = 0;
        int count = event.getPointerCount();
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                sum += event.getY(i);
            }
        }
        return sum / (skip >= 0 ? count - 1 : count);
    }

    @Override
    public boolean handleMotion(MotionEvent event) {
        currentEvent = event;
        try {
            scaleDetector.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // a pointer index out of range on some devices; the event is dropped
        }
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = centerX(event);
                lastY = centerY(event);
                lastDx = 0;
                lastDy = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The centre jumps when a finger comes or goes, so the drag restarts from there.
                lastX = centerX(event);
                lastY = centerY(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = centerX(event);
                float y = centerY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                // Example: with a slop of 24 and a centre move of (15, 20) from the anchor, the
                // distance is 25, so the drag starts and the whole step is reported at once. Below
                // the slop the anchor stays put, so small moves add up.
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    lastDx = dx;
                    lastDy = dy;
                    if (listener != null) {
                        listener.onMove(event, dx, dy);
                    }
                    // The anchor moves only while dragging; before that, motion is measured from
                    // where the touch began.
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) {
                    listener.onScrollStop(lastDx, lastDy);
                }
                dragging = false;
                break;
            default:
                break;
        }
        currentEvent = null;
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean isActive() {
        // A pinch counts as active even when no drag has started.
        return dragging || scaleDetector.isInProgress();
    }
}
