/*
 * Routes debounced clicks to ImageRotateFragment.onBtnClick, as do the six other RotateButton
 * listeners, so that method tells buttons apart by the view passed.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RotateButtonClickListenerTwo extends DebouncingOnClickListener {
    final ImageRotateFragment_ViewBinding mBinding;
    final ImageRotateFragment mFragment;

    RotateButtonClickListenerTwo(ImageRotateFragment_ViewBinding imageRotateFragment_ViewBinding, ImageRotateFragment imageRotateFragment) {
        this.mBinding = imageRotateFragment_ViewBinding;
        this.mFragment = imageRotateFragment;
    }

    /**
     * Runs only for clicks the debouncing base lets through.
     */
    @Override
    public final void doClick(View view) {
        this.mFragment.onBtnClick(view);
    }
}
