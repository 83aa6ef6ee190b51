/*
 * Listens for the end of an animation on one CircularProgressView; when it fires, it walks the
 * view's listeners collection. It also keeps a float that was captured when the animator was set
 * up.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CircularProgressEndListener extends AnimatorListenerAdapter {
    final CircularProgressView progressView;
    final float startValue;

    CircularProgressEndListener(CircularProgressView view, float value) {
        super();
        this.progressView = view;
        this.startValue = value;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        for (Object listener : this.progressView.listeners) {
        }
    }
}
