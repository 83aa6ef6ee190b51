/*
 * Turns each change on the rotate-scale bar into a rotation applied through ImageRotatePresenter,
 * and logs an analytics event while the fragment has not yet rotated.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;
import com.fenbevik.collagemaker.presenter2.ImageRotatePresenter;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class RotateScaleChangeListener implements RotateScaleBar.OnRotateScaleListener {
    final ImageRotateFragment mFragment;

    RotateScaleChangeListener(ImageRotateFragment imageRotateFragment) {
        this.mFragment = imageRotateFragment;
    }

    /**
     * hasRotated is checked on every change, so the event and onFirstScaleChange repeat until it
     * turns true. Only angle reaches applyRotateScale, and the presenter must be an
     * ImageRotatePresenter for the cast.
     */
    @Override
    public final void onScaleChanged(float angle, float aspectRatio) {
        if (!this.mFragment.hasRotated) {
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "ImageEdit", "Rotate", "Scale");
            this.mFragment.onFirstScaleChange();
        }
        ((ImageRotatePresenter) this.mFragment.presenter).applyRotateScale(angle);
    }
}
