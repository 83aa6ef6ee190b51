package com.fenbevik.collagemaker.photoproc.gestures;

import android.view.MotionEvent;

/**
 * Turns touch events into GestureListener calls.
 */
public interface GestureController {

    /**
     * @return true when the event was used
     */
    boolean handleMotion(MotionEvent event);

    /**
     * @return true while a drag or a pinch is under way
     */
    boolean isActive();
}
