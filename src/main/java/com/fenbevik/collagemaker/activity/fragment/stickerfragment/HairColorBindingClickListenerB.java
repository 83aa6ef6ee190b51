/*
 * Debounced click listener from the hair colour view binding. ButterKnife's base class drops rapid
 * repeat clicks. A passing click is forwarded to ImageHairColorFragment.onClick, which branches on
 * the clicked view.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

final class HairColorBindingClickListenerB extends butterknife.internal.DebouncingOnClickListener {

    final ImageHairColorFragment_ViewBinding binding;
    final ImageHairColorFragment fragment;

    HairColorBindingClickListenerB(ImageHairColorFragment_ViewBinding binding, ImageHairColorFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }
}
