/*
 * Animation listener that, when the flip-back half ends, restarts the stored flip-out animation
 * after a one-second start offset, but only while the view is visible and still holds the
 * animation that just ended.
 */
package com.fenbevik.collagemaker.advertisement;

import android.view.View;
import android.view.animation.Animation;

final class DelayedRepeatAnimationListener implements Animation.AnimationListener{
    final View view;

    final Animation animation;

    DelayedRepeatAnimationListener(View view, Animation animation)
    {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if ((this.view.getVisibility() == View.VISIBLE) && (this.view.getAnimation() == animation))
        {
            this.animation.reset();
            // The offset stays set on the shared flip-out animation, so every later flip-out waits
            // one second, unlike the first run.
            this.animation.setStartOffset(1000L);
            this.view.startAnimation(this.animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
