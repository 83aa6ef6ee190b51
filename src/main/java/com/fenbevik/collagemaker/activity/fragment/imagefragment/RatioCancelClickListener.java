/*
 * Routes ButterKnife's debounced clicks to ImageRatioFragment.onClickBtnCancel, passing the
 * clicked view.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RatioCancelClickListener extends DebouncingOnClickListener {
    final ImageRatioFragment_ViewBinding mBinding;
    final ImageRatioFragment mFragment;

    RatioCancelClickListener(ImageRatioFragment_ViewBinding imageRatioFragment_ViewBinding, ImageRatioFragment imageRatioFragment) {
        this.mBinding = imageRatioFragment_ViewBinding;
        this.mFragment = imageRatioFragment;
    }

    /**
     * Called by the debouncing base only for clicks that get past its lockout until the next
     * main-thread post.
     */
    @Override
    public final void doClick(View view) {
        this.mFragment.onClickBtnCancel(view);
    }
}
