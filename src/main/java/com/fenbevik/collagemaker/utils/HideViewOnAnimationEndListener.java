/*
 * Animator listener that makes its view INVISIBLE once the animation ends, so the view still keeps
 * its layout space.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnAnimationEndListener extends AnimatorListenerAdapter {
	final View view;

	HideViewOnAnimationEndListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.setVisibility(View.INVISIBLE);
	}
}
