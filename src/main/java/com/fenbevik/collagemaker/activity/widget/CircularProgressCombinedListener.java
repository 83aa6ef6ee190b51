/*
 * Moves both ends of the arc in one update: sweepAngle comes from the animator, and startAngle is
 * derived from it.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.ValueAnimator;

final class CircularProgressCombinedListener implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView progressView;
    final float startValue;
    final float endValue;

    CircularProgressCombinedListener(CircularProgressView view, float start, float end) {
        super();
        this.progressView = view;
        this.startValue = start;
        this.endValue = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CircularProgressView view = this.progressView;
        view.sweepAngle = (Float) animator.getAnimatedValue();
        // Computes start + end - sweep, which keeps startAngle + sweepAngle fixed at start + end.
        // For example, start 0, end 90 and sweep 30 give startAngle 60, so the leading edge stays
        // at 90.
        view.startAngle = this.startValue - view.sweepAngle + this.endValue;
        view.invalidate();
    }
}
