/*
 * A debounced click listener that passes each click it accepts, together with the clicked view, to
 * ImageBackgroundFragment.onClick.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final  class OnClickBinding2 extends DebouncingOnClickListener {
    final  ImageBackgroundFragment_ViewBinding binding;
    final  ImageBackgroundFragment fragment;

    OnClickBinding2(ImageBackgroundFragment_ViewBinding binding, ImageBackgroundFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // This shares the fragment's single onClick with the other bindings, so the view argument
        // is what identifies this source.
        fragment.onClick(view);
    }
}
