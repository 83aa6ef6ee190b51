/*
 * Animation listener that, when the flip-out half ends, resets and at once starts the stored
 * flip-back animation on the same view.
 */
package com.fenbevik.collagemaker.advertisement;

import android.view.View;
import android.view.animation.Animation;

final class RepeatAnimationListener implements Animation.AnimationListener {
    final View view;

    final Animation animation;

    RepeatAnimationListener(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Requiring visibility and that the view still holds the ended animation stops the loop
        // once the view is hidden or its animation is cleared or replaced.
        if ((view.getVisibility() == View.VISIBLE) && (view.getAnimation() == animation)) {
            this.animation.reset();
            view.startAnimation(this.animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
