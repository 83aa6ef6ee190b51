/*
 * Stores the animator's float in the view's rotationOffset on every frame. It does not invalidate,
 * so the value is used only at the next redraw caused elsewhere.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;

    CircularProgressScaleListener(CircularProgressView view) {
        super();
        this.progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        view.rotationOffset = (Float) animator.getAnimatedValue();
    }
}
