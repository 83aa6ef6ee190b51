/*
 * Refreshes ImageRotateFragment's rotate-scale bar, reading mRotateScaleBar when it runs, so the
 * bar must be set by then.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

final class RotateScaleBarRunnable implements Runnable {
    final ImageRotateFragment mFragment;

    RotateScaleBarRunnable(ImageRotateFragment imageRotateFragment) {
        this.mFragment = imageRotateFragment;
    }

    @Override
    public final void run() {
        this.mFragment.mRotateScaleBar.refresh();
    }
}
