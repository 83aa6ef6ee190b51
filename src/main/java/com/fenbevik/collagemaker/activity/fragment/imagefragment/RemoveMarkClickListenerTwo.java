/*
 * Routes debounced clicks to ImageRemoveMarkFragment.onClickView. The other three RemoveMark
 * listeners forward to the same method, so only the view argument tells them apart.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveMarkClickListenerTwo extends DebouncingOnClickListener {
    final ImageRemoveMarkFragment_ViewBinding mBinding;
    final ImageRemoveMarkFragment mFragment;

    RemoveMarkClickListenerTwo(ImageRemoveMarkFragment_ViewBinding imageRemoveMarkFragment_ViewBinding, ImageRemoveMarkFragment imageRemoveMarkFragment) {
        this.mBinding = imageRemoveMarkFragment_ViewBinding;
        this.mFragment = imageRemoveMarkFragment;
    }

    /**
     * Runs only for clicks the ButterKnife debouncing base lets through.
     */
    @Override
    public final void doClick(View view) {
        this.mFragment.onClickView(view);
    }
}
