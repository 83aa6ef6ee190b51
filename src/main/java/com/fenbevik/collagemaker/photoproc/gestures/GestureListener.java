package com.fenbevik.collagemaker.photoproc.gestures;

import android.view.MotionEvent;

/**
 * Receives the drags and pinches a GestureController recognises. Distances are in pixels since
 * the previous report; a drag with several fingers follows their centre.
 */
public interface GestureListener {

    void onMove(MotionEvent event, float distanceX, float distanceY);

    /**
     * The drag ended; the distances are those of its last step.
     */
    void onScrollStop(float distanceX, float distanceY);

    void onScale(MotionEvent event, float scaleFactor, float focusX, float focusY);
}
