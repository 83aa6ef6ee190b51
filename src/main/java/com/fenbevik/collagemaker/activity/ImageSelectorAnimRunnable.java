/*
 * Wraps a call to startAnimator on one AnimCircleView in a Runnable, so the animation can be
 * posted to run later instead of starting inline.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.baseutils.widget.AnimCircleView;

final class ImageSelectorAnimRunnable implements Runnable {
    final ImageSelectorActivity activity;
    final AnimCircleView view;

    ImageSelectorAnimRunnable(ImageSelectorActivity activity, AnimCircleView view1) {
        this.activity = activity;
        this.view = view1;
    }

    @Override
    public final void run() {
        view.startAnimator();
    }
}
