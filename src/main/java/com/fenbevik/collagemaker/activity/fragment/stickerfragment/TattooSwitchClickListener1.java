/*
 * Passes a click on a tattoo sub-type switch to the fragment's onSwitchStickerSubType, handing
 * over the clicked view unchanged. The ButterKnife debouncing base drops taps that come too close
 * together.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TattooSwitchClickListener1 extends DebouncingOnClickListener {

    final TattooFragment_ViewBinding binding;
    final TattooFragment target;

    TattooSwitchClickListener1(TattooFragment_ViewBinding binding, TattooFragment fragment) {
        this.binding = binding;
        this.target = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onSwitchStickerSubType(view);
    }
}
