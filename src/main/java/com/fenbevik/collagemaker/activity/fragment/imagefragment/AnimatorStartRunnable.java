/*
 * A Runnable that starts the guide circle view's animator on the held ImageBodyFragment each time
 * it runs, so that start can be queued for later.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

final class AnimatorStartRunnable implements Runnable {
    final ImageBodyFragment fragment;

    AnimatorStartRunnable(ImageBodyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.guideCircleView.startAnimator();
    }
}
