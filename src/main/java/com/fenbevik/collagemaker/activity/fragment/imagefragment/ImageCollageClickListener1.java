/*
 * Debounced click listener from ButterKnife that forwards the clicked view to
 * ImageCollageFragment.onClickView. The fragment picks the action by inspecting that view; both
 * references are set once at construction.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageCollageClickListener1 extends DebouncingOnClickListener {
    final ImageCollageFragment_ViewBinding bindingOwner;
    final ImageCollageFragment fragment;

    ImageCollageClickListener1(ImageCollageFragment_ViewBinding bindingOwner, ImageCollageFragment fragment) {
        super();
        this.bindingOwner = bindingOwner;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickView(view);
    }
}
