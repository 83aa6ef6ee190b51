/*
 * Copies the animator's current float into the view's startAngle on every frame, then invalidates
 * so the arc is redrawn from its new starting point.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;

    CircularProgressOffsetListener(CircularProgressView view) {
        super();
        this.progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        // The cast assumes a float animator; any other value type throws ClassCastException.
        view.startAngle = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
