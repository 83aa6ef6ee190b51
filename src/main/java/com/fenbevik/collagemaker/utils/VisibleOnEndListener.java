package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the sliding view visible when the slide starts, so it is seen moving in, and keeps it
 * visible when the slide ends.
 */
final class VisibleOnEndListener extends AnimatorListenerAdapter {
	final View view;

	VisibleOnEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}
}
