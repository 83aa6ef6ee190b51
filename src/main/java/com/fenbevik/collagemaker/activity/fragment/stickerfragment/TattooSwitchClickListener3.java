/*
 * Routes a tap on a tattoo sub-type switch to the fragment's onSwitchStickerSubType along with the
 * tapped view. The ButterKnife debouncing parent filters out taps that repeat too quickly.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TattooSwitchClickListener3 extends DebouncingOnClickListener {

    final TattooFragment_ViewBinding binding;
    final TattooFragment target;

    TattooSwitchClickListener3(TattooFragment_ViewBinding binding, TattooFragment fragment) {
        this.binding = binding;
        this.target = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onSwitchStickerSubType(view);
    }
}
