/*
 * Passes debounced clicks to BackgroundFragment.onClick rather than onClickView; the ButterKnife
 * base class ignores clicks until its re-enable task runs on the main thread, so a double tap
 * makes one call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class BackgroundClickListener8 extends DebouncingOnClickListener {
   final BackgroundFragment_ViewBinding binding;
   final BackgroundFragment fragment;
   BackgroundClickListener8(final BackgroundFragment_ViewBinding binding, final BackgroundFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @ Override
   public final void doClick(View view) {
     fragment.onClick( view);
   }
 }
