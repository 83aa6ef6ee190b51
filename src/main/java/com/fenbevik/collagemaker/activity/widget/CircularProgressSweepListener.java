/*
 * Copies the animator's current float into the view's currentProgress on every frame, then
 * invalidates so the next draw uses the new value.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressSweepListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;

    CircularProgressSweepListener(CircularProgressView view) {
        super();
        this.progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        // The cast assumes a float animator; an int or object animator throws ClassCastException
        // here.
        view.currentProgress = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
