/*
 * Animates a promo screen between two states. In the collapsed state the left and right views
 * shrink to 70% toward their outer top corners, header and title fade out, the bottom view fades
 * in, the content dims and moves down, and the arrow slides left. collapse, showImmediately and
 * expand each build one AnimatorSet whose ObjectAnimators run together, with a listener that
 * changes visibility at its start and end. Extra views passed in get the same vertical move as the
 * content. offset, disabled and finished are shared state, set through setters and read when an
 * animation is built or ends.
 */
package com.my.target.core.ui.views.fspromo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class FSPromoAnimator {
    private final View contentView;
    private final View leftView;
    private final View rightView;
    private final View arrowView;
    final View headerView;
    final View bottomView;
    final TextView titleView;
    final TextView bottomTextView;
    /**
     * Pixels of extra spacing used only by collapse: subtracted from the content offset and added
     * twice to each padding limit; 0 until setOffset is called.
     */
    private int offset;
    /**
     * Set by finish; once true, a collapse that ends with empty bottom text no longer makes
     * bottomView visible, while expand ignores it.
     */
    boolean finished;
    /**
     * Set by disable and never cleared, so from then on collapse, showImmediately and expand do
     * nothing.
     */
    private boolean disabled;

    public FSPromoAnimator(
            @NonNull View leftView,
            @NonNull View rightView,
            @NonNull View headerView,
            @NonNull TextView title,
            @NonNull View bottomView,
            @NonNull View contentView,
            @NonNull View arrowView,
            @NonNull TextView bottomText) {
        this.leftView = leftView;
        this.rightView = rightView;
        this.headerView = headerView;
        this.titleView = title;
        this.bottomView = bottomView;
        this.contentView = contentView;
        this.arrowView = arrowView;
        bottomTextView = bottomText;
    }

    public final void collapse(@NonNull View... viewsForTranslation) {
        collapse(300, viewsForTranslation);
    }

    /**
     * Reads current view sizes, so it must run after layout; before layout every size is 0 and the
     * arrow does not move. Example: offset 10, title 80 px, header 100 px, empty bottom text with
     * bottomView 50 px, both images and the content 400 px tall. contentOffset is 120 and the 30%
     * shrink is 120, so the move is 120. The padding limit is 400 - (280 + 20) = 100, so the
     * content moves down 100 px.
     */
    private void collapse(int duration, @NonNull View... viewsForTranslation) {
        // The View property constants passed to ObjectAnimator.ofFloat need API 14, so older
        // devices, like a disabled animator, get no change at all.
        if (!disabled && Build.VERSION.SDK_INT >= 14) {
            // Moves the arrow left by the 30% of the left view's width lost to scaling, e.g. width
            // 200 gives -60.
            float arrowOffsetX = -(leftView.getWidth() - leftView.getWidth() * 0.7f);
            // These pivots anchor the left view at its top-left corner and the right view at its
            // top-right corner, so each shrinks toward its outer top edge.
            leftView.setPivotX(0);
            leftView.setPivotY(0);
            rightView.setPivotX(rightView.getWidth());
            rightView.setPivotY(0);
            // Height of the bottom element that will be shown at the end: the bottom text view if
            // it has text, otherwise the bottom view.
            int title = TextUtils.isEmpty(bottomTextView.getText().toString())? bottomView.getHeight(): bottomTextView.getHeight();
            int contentOffset = titleView.getHeight() + headerView.getHeight() - title - offset;
            int imageTranslationY = (int) (leftView.getHeight() - leftView.getHeight() * 0.7f);
            // The move is the larger of two values: the space freed by the hidden header and
            // title, or the height the left image loses by scaling.
            imageTranslationY = contentOffset > imageTranslationY ? contentOffset : imageTranslationY;
            int leftPadding = (int) (leftView.getHeight() * 0.7f) + offset * 2;
            int rightPadding = (int) (rightView.getHeight() * 0.7f) + offset * 2;
            // Caps the move so the scaled image plus twice the offset still fits in the content
            // height; the right-side limit is applied only when the left-side one was not
            // exceeded.
            if (imageTranslationY > contentView.getHeight() - leftPadding) {
                imageTranslationY = contentView.getHeight() - leftPadding;
            } else if (imageTranslationY > contentView.getHeight() - rightPadding) {
                imageTranslationY = contentView.getHeight() - rightPadding;
            }

            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(rightView, View.SCALE_X, 0.7f));
            animators.add(ObjectAnimator.ofFloat(rightView, View.SCALE_Y, 0.7f));
            animators.add(ObjectAnimator.ofFloat(leftView, View.SCALE_X, 0.7f));
            animators.add(ObjectAnimator.ofFloat(leftView, View.SCALE_Y, 0.7f));
            animators.add(ObjectAnimator.ofFloat(headerView, View.ALPHA, 0f));
            animators.add(ObjectAnimator.ofFloat(titleView, View.ALPHA, 0f));
            animators.add(ObjectAnimator.ofFloat(bottomView, View.ALPHA, 1f));
            animators.add(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0.6f));
            animators.add(ObjectAnimator.ofFloat(arrowView, View.TRANSLATION_X, arrowOffsetX));
            animators.add(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, imageTranslationY));
            for (View v : viewsForTranslation) {
                animators.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, imageTranslationY));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    // Header and title are hidden as soon as the fade starts; an empty title keeps
                    // its visibility.
                    if (!TextUtils.isEmpty(titleView.getText().toString())) {
                        titleView.setVisibility(View.INVISIBLE);
                    }
                    headerView.setVisibility(View.INVISIBLE);
                }
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Empty bottom text shows the bottom view unless finish was called; otherwise
                    // only the bottom text view is shown.
                    if (TextUtils.isEmpty(bottomTextView.getText().toString())) {
                        if (!finished) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bottomTextView.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public final void onAnimationCancel(Animator animation) { }
                @Override
                public final void onAnimationRepeat(Animator animation) { }
            });
            animatorSet.playTogether(animators);
            animatorSet.setDuration(duration);
            animatorSet.start();
        }
    }

    /**
     * Reverses collapse over a fixed 300 ms: scales return to 1, alphas to their expanded values
     * and translations to 0. Pass the same extra views given to collapse so they return too;
     * nothing here reads view sizes.
     */
    public final void expand(@NonNull View... viewsForTranslation) {
        if (!disabled && Build.VERSION.SDK_INT >= 14) {
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(rightView, View.SCALE_Y, 1f));
            animators.add(ObjectAnimator.ofFloat(rightView, View.SCALE_X, 1f));
            animators.add(ObjectAnimator.ofFloat(leftView, View.SCALE_Y, 1f));
            animators.add(ObjectAnimator.ofFloat(leftView, View.SCALE_X, 1f));
            animators.add(ObjectAnimator.ofFloat(headerView, View.ALPHA, 1f));
            animators.add(ObjectAnimator.ofFloat(titleView, View.ALPHA, 1f));
            animators.add(ObjectAnimator.ofFloat(bottomView, View.ALPHA, 0f));
            animators.add(ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f));
            animators.add(ObjectAnimator.ofFloat(arrowView, View.TRANSLATION_X, 0));
            animators.add(ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0));
            for (View v : viewsForTranslation) {
                animators.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, 0));
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    // Both bottom elements are hidden at the start, whichever one collapse showed.
                    bottomView.setVisibility(View.INVISIBLE);
                    bottomTextView.setVisibility(View.INVISIBLE);
                }
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Header and title reappear only after the fade-in ends; an empty title is
                    // left as it is.
                    if (!TextUtils.isEmpty(titleView.getText().toString())) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    headerView.setVisibility(View.VISIBLE);
                }
                @Override
                public final void onAnimationCancel(Animator animation) { }
                @Override
                public final void onAnimationRepeat(Animator animation) { }
            });
            set.setDuration(300);
            set.start();
        }
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void disable() {
        disabled = true;
    }

    /**
     * Collapse with duration 0: the collapsed values and the listener's visibility changes apply
     * without visible motion.
     */
    public final void showImmediately(@NonNull View... viewsForTranslation) {
        collapse(0, viewsForTranslation);
    }

    /**
     * Only affects the end of later collapse calls; see the finished field.
     */
    public final void finish() {
        this.finished = true;
    }
}
