/*
 * Sends each debounced click on its bound view to ImageTattooColorFragment.onClick. The
 * ButterKnife base class drops repeat taps that arrive too quickly.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageTattooColorSecondClickListener extends DebouncingOnClickListener {
   final ImageTattooColorFragment_ViewBinding binding;
   final ImageTattooColorFragment fragment;

   ImageTattooColorSecondClickListener(ImageTattooColorFragment_ViewBinding binding, ImageTattooColorFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public final void doClick(View view) {
      // Passing the view through is what lets the shared fragment handler see which colour button
      // was pressed.
      this.fragment.onClick(view);
   }
}
