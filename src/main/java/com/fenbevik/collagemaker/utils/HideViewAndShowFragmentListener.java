/*
 * Animator listener that, once the animation ends, makes the view INVISIBLE and asks
 * FragmentFactory to remove the fragment from the activity.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

final class HideViewAndShowFragmentListener extends AnimatorListenerAdapter {
	final View view;
	final AppCompatActivity activity;
	final Fragment fragment;

	HideViewAndShowFragmentListener(View view, AppCompatActivity activity, Fragment fragment) {
		this.view = view;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.setVisibility(View.INVISIBLE);

		// The removal is keyed by the fragment's class, not by the instance, so the stored
		// fragment only supplies that class.
		FragmentFactory.removeFragment(activity, fragment.getClass());
	}
}
