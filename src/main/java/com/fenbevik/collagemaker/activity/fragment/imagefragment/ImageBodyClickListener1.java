/*
 * Debounced click listener built on ButterKnife's DebouncingOnClickListener. doClick forwards the
 * clicked view to ImageBodyFragment.onClick, which tells bound views apart by that view; both
 * references are fixed at construction.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageBodyClickListener1 extends DebouncingOnClickListener {
    final ImageBodyFragment_ViewBinding bindingOwner;
    final ImageBodyFragment fragment;

    ImageBodyClickListener1(ImageBodyFragment_ViewBinding bindingOwner, ImageBodyFragment fragment) {
        super();
        this.bindingOwner = bindingOwner;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
