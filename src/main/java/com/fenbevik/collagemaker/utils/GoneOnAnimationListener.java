/*
 * Animator listener that sets its view to GONE, freeing its layout space, when the animation ends
 * or is cancelled; start and repeat do nothing.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.view.View;

final class GoneOnAnimationListener implements Animator.AnimatorListener {
	final View view;

	GoneOnAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
