/*
 * Sends rotation-bar moves to the image tattoo presenter and updates the fragment's degree label.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;
import com.fenbevik.collagemaker.presenter2.TattooPresenter;

final class RotateDegreeListener implements RotateScaleBar.RotateScaleListener {
    final ImageTattooFragment fragment;

    RotateDegreeListener(ImageTattooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRotate(float rotation, float degreeAdjusted) {
        ((TattooPresenter) this.fragment.presenter).setRotation(rotation);
        // The cast drops the fractional part, then 25 is subtracted: 40.7 gives 40, shown as 15.
        int degree = (int) degreeAdjusted - 25;
        this.fragment.mTvRotateDegree.setText(String.valueOf(degree));
    }
}
