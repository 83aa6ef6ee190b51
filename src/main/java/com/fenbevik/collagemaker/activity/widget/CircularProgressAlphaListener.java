/*
 * Stores the animator's float in the view's rotationOffset on every frame. It does not invalidate,
 * so the new value shows only when something else triggers a redraw.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;

    CircularProgressAlphaListener(CircularProgressView view) {
        super();
        this.progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        view.rotationOffset = (Float) animator.getAnimatedValue();
    }
}
