package com.fenbevik.collagemaker.photoproc.gestures;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureDetectorFactory {

    private GestureDetectorFactory() {
    }

    /**
     * @param tapListener also told about taps, long presses and flings; may be null
     */
    public static GestureController create(Context context, GestureListener listener,
                                           GestureDetector.OnGestureListener tapListener) {
        return new MultiTouchDetector(context, listener, tapListener);
    }
}
