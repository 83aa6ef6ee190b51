/*
 * Animator listener for swapping two views. showView becomes VISIBLE as the animation starts, and
 * hideView becomes GONE when it ends or is cancelled.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.view.View;

final class ShowThenHideFallbackListener implements Animator.AnimatorListener {
	final View showView;
	final View hideView;

	ShowThenHideFallbackListener(View showView, View hideView) {
		this.showView = showView;
		this.hideView = hideView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		hideView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Showing at start keeps the incoming view visible for the whole animation, not only after
		// it finishes.
		showView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		hideView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
