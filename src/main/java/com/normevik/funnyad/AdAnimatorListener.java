/*
 * Restores the ad background once the slide-in ends: the owner's animator set calls this when it
 * finishes, and the background image that showContent zoomed to 1.2x is scaled back to normal.
 * Only the end callback does any work; start, cancel and repeat are ignored.
 */
package com.normevik.funnyad;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

final class AdAnimatorListener implements Animator.AnimatorListener {

    final FunnyAd owner;

    AdAnimatorListener(FunnyAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The overlay may already be gone because the auto-close handler ran, so both the view and
        // the image are checked before animating.
        if (owner.adView != null) {
            ImageView bg = owner.adView.findViewById(R.id.ad_background);
            if (bg != null) {
                ScaleAnimation
                        centerIn = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                centerIn.setDuration(2500);
                centerIn.setFillAfter(true);
                centerIn.setInterpolator(new AccelerateDecelerateInterpolator());
                bg.startAnimation(centerIn);

            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
