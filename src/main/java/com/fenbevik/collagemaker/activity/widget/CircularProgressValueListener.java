/*
 * Copies the animator's current float into the view's sweepAngle on every frame, then invalidates
 * so the arc is redrawn at its new length.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressValueListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;

    CircularProgressValueListener(CircularProgressView view) {
        super();
        this.progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        // The cast assumes the animator was built with float values; any other value type throws
        // ClassCastException.
        view.sweepAngle = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
