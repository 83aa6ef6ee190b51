/*
 * Forwards ButterKnife's debounced clicks to BackgroundFragment.onClickView, handing over the
 * clicked view.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackgroundClickListener extends DebouncingOnClickListener {
    final BackgroundFragment_ViewBinding mBinding;
    final BackgroundFragment mFragment;

    BackgroundClickListener(BackgroundFragment_ViewBinding backgroundFragment_ViewBinding, BackgroundFragment backgroundFragment) {
        this.mBinding = backgroundFragment_ViewBinding;
        this.mFragment = backgroundFragment;
    }

    /**
     * ButterKnife's debouncing base ignores further clicks until its re-enable post runs on the
     * main thread, then calls this.
     */
    @Override
    public final void doClick(View view) {
        this.mFragment.onClickView(view);
    }
}
