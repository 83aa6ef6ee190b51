/*
 * Restarts the progress view's animation each time an animator ends normally, unless that animator
 * was cancelled first.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CircularProgressCancelListener extends AnimatorListenerAdapter {
    final CircularProgressView progressView;
    /**
     * Set by onAnimationCancel, which Android calls before onAnimationEnd, so the flag is already
     * true when the end check runs. It is never reset, so one cancel stops all later restarts from
     * this instance.
     */
    boolean cancelled;

    CircularProgressCancelListener(CircularProgressView circularProgressView) {
        super();
        cancelled = false;
        progressView = circularProgressView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if(!cancelled) {
            progressView.restartAnimation();
        }
    }
}
