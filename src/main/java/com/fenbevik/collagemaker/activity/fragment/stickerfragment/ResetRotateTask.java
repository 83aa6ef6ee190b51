/*
 * Runnable that sets the held ImageTattooFragment's rotation label back to 0 and resets its rotate
 * bar.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

final class ResetRotateTask implements Runnable {
    final ImageTattooFragment fragment;

    ResetRotateTask(ImageTattooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.mTvRotateDegree.setText("0");
        this.fragment.mRotateScaleBar.reset();
    }
}
