/*
 * Flips a view horizontally in a loop: one second mirroring it about its centre, one second
 * mirroring it back, then a one-second pause. The two listeners each hold the other half's
 * animation, so the end of one half starts the next half.
 */
package com.fenbevik.collagemaker.advertisement;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class FlipAnimator {
    public static void startFlipAnimation(View flipView) {
        if (flipView != null) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 puts the pivot at the view's
            // centre, and x scaling from 1 to -1 mirrors the view.
            Animation flipOutAnimation = new ScaleAnimation(1.0F, -1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            flipOutAnimation.setDuration(1000L);
            // Fill-after keeps each half's end state, so the view stays mirrored until the next
            // half starts.
            flipOutAnimation.setFillAfter(true);

            Animation flipInAnimation = new ScaleAnimation(-1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            flipInAnimation.setDuration(1000L);
            flipInAnimation.setFillAfter(true);

            flipOutAnimation.setAnimationListener(new RepeatAnimationListener(flipView, flipInAnimation));
            flipInAnimation.setAnimationListener(
                    new DelayedRepeatAnimationListener(flipView, flipOutAnimation));

            flipView.startAnimation(flipOutAnimation);
        }
    }
}
