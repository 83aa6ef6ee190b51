/*
 * Posts a runnable to run on about the next frame, on any API level.
 */
package com.fenbevik.collagemaker.photoproc.gestures;

import android.os.Build;
import android.view.View;

public final class AnimationCompat {

    /**
     * Integer division gives 16 ms, about one frame at 60 fps.
     */
    private static final int FRAME_TIME = 1000 / 60;

    private AnimationCompat() {
    }

    /**
     * Runs the action on the next animation frame.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            // postOnAnimation does not exist before Jelly Bean, so a one-frame delay approximates
            // it.
            view.postDelayed(runnable, FRAME_TIME);
        }
    }
}
