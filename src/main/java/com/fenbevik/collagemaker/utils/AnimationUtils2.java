/*
 * Plays short show and hide animations on views and fragments: circular reveals from
 * ViewAnimationUtils, and translation slides run in an AnimatorSet. The methods are static and
 * keep no state. A null target view gets no animation, and a missing fragment root view makes the
 * method set visibility at once instead of animating. Work after an animation ends is left to the
 * listener objects attached to each animator.
 */
package com.fenbevik.collagemaker.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

public final class AnimationUtils2 {
    /**
     * Grows a circle from radius 0 to radius around (x, y) over 200 ms, and below API 21 it does
     * nothing. The view turns visible just before start, so it appears clipped by the growing
     * circle.
     */
    public static void revealCircular(View view, int x, int y, int radius) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Starting a reveal on a detached view throws IllegalStateException, so that case is
            // only logged.
            if (view != null && view.isAttachedToWindow()) {
                Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, 0.0F, radius);
                animator.setDuration(200L);
                view.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                Logger.log("AnimationUtils", "failed, view is not AttachedToWindow");
            }
        }
    }

    /**
     * The fragment's root view shrinks from a circle as large as its bigger side down to 0 around
     * (x, y), so 1080x1920 gives 1920 to 0. The listener gets the view, activity and fragment for
     * the end. Below API 21, or with a null or detached view, the fragment is removed through
     * FragmentFactory at once.
     */
    @TargetApi(21)
    public static void showFragmentWithReveal(final AppCompatActivity activity, final Fragment fragment, int x, int y) {
        if (fragment != null) {
            if (Build.VERSION.SDK_INT < 21) {
                FragmentFactory.removeFragment(activity, fragment.getClass());
            } else {
                View view = fragment.getView();
                if (view != null && view.isAttachedToWindow()) {
                    Animator animator = ViewAnimationUtils
                            .createCircularReveal(view, x, y, (float) Math.max(view.getWidth(), view.getHeight()), 0.0F);
                    animator.setDuration(200L);
                    animator.addListener(new HideViewAndShowFragmentListener(view, activity, fragment));
                    animator.start();
                } else {
                    Logger.log("AnimationUtils", "failed, view is null or not AttachedToWindow");
                    FragmentFactory.removeFragment(activity, fragment.getClass());
                }
            }
        }
    }

    /**
     * Centres the circle on the fragment root's middle, so left 0 and right 1080 give x 540, and
     * grows it from 0 to the root's larger side over 300 ms. Without a fragment or root view, the
     * view only turns visible.
     */
    @TargetApi(21)
    public static void revealViewFromFragment(Fragment fragment, View view) {
        if (view != null) {
            if (fragment == null) {
                view.setVisibility(View.VISIBLE);
            } else {
                View fragmentView = fragment.getView();
                if (fragmentView == null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, (fragmentView.getLeft() + fragmentView.getRight()) / 2,
                            (fragmentView.getTop() + fragmentView.getBottom()) / 2, 0.0F,
                            (float) Math.max(fragmentView.getWidth(), fragmentView.getHeight()));
                    animator.setDuration(300L);
                    view.setVisibility(View.VISIBLE);
                    animator.start();
                }
            }
        }
    }

    /**
     * Uses the same centre as revealViewFromFragment, but shrinks from the root's width rather
     * than its larger side down to 0. Without a root, the view goes INVISIBLE and keeps its layout
     * space.
     */
    @TargetApi(21)
    public static void hideViewWithReveal(Fragment fragment, final View view) {
        if (view != null) {
            if (fragment == null) {
                view.setVisibility(View.INVISIBLE);
            } else {
                View fragmentView = fragment.getView();
                if (fragmentView == null) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, (fragmentView.getLeft() + fragmentView.getRight()) / 2,
                            (fragmentView.getTop() + fragmentView.getBottom()) / 2, (float) fragmentView.getWidth(), 0.0F);
                    animator.setDuration(300L);
                    animator.addListener(new HideViewOnAnimationEndListener(view));
                    animator.start();
                }
            }
        }
    }

    /**
     * translationY runs from the root's measured height to 0 in 200 ms, so a 1920 px root starts
     * the view 1920 px below its resting place.
     */
    public static void slideInFromBottom(Fragment fragment, final View view) {
        if (view != null) {
            if (fragment != null && fragment.getView() != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) fragment.getView().getMeasuredHeight(), 0.0F}));
                animatorSet.addListener(new VisibleOnEndListener(view));
                animatorSet.setDuration(200);
                animatorSet.start();
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is the reverse of slideInFromBottom, and with no root the view is set GONE directly.
     */
    public static void slideOutToBottom(Fragment fragment, final View view) {
        if (view != null) {
            if (fragment != null && fragment.getView() != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, (float) fragment.getView().getMeasuredHeight()})});
                animatorSet.addListener(new GoneOnAnimationListener(view));
                animatorSet.setDuration(200);
                animatorSet.start();
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * endView slides from +width to 0 while startView goes from 0 to -width together. With width
     * 1080, both move 1080 px left in 200 ms. With no root, endView is shown and startView set
     * GONE at once.
     */
    public static void slideToNextPage(Fragment fragment, final View startView, final View endView) {
        if (startView != null && endView != null) {
            if (fragment != null && fragment.getView() != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                float measureWidth = (float) fragment.getView().getMeasuredWidth();
                animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(endView, "translationX", new float[]{measureWidth, 0.0F}),
                        ObjectAnimator.ofFloat(startView, "translationX", new float[]{0.0F, -measureWidth})});
                animatorSet.addListener(new ShowThenHideListener(endView, startView));
                animatorSet.setDuration(200);
                animatorSet.start();
            } else {
                endView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Directions are mirrored from slideToNextPage: endView enters from -width and startView
     * leaves to +width.
     */
    public static void slideToPreviousPage(Fragment fragment, final View startView, final View endView) {
        if (startView != null && endView != null) {
            if (fragment != null && fragment.getView() != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                float measureWidth = (float) fragment.getView().getMeasuredWidth();
                animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(endView, "translationX", new float[]{-measureWidth, 0.0F}),
                        ObjectAnimator.ofFloat(startView, "translationX", new float[]{0.0F, measureWidth})});
                animatorSet.addListener(new ShowThenHideFallbackListener(endView, startView));
                animatorSet.setDuration(200);
                animatorSet.start();
            } else {
                endView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
            }
        }
    }
}
