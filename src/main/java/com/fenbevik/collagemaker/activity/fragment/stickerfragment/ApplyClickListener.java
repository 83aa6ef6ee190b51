/*
 * Forwards a click on the apply button to the sticker fragment's onClickBtnApply handler. The
 * ButterKnife debouncing base class drops repeated taps that arrive too close together, before
 * doClick is reached.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ApplyClickListener extends DebouncingOnClickListener {

    final StickerFragment_ViewBinding binding;
    final StickerFragment target;

    ApplyClickListener(StickerFragment_ViewBinding stickerFragment_ViewBinding, StickerFragment fragment) {
        this.binding = stickerFragment_ViewBinding;
        this.target = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClickBtnApply(view);
    }
}
