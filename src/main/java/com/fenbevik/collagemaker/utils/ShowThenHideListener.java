/*
 * Animator listener for swapping two views. showView is made VISIBLE when the animation starts,
 * and hideView is set to GONE when the animation ends or is cancelled.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.view.View;

final class ShowThenHideListener implements Animator.AnimatorListener {
	final View showView;
	final View hideView;

	ShowThenHideListener(View showView, View hideView) {
		this.showView = showView;
		this.hideView = hideView;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		hideView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		showView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		// Handling cancel as well means an interrupted swap still removes hideView from the
		// layout.
		hideView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
