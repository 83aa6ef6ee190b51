/*
 * Passes debounced clicks to BackgroundFragment.onClick rather than onClickView; ButterKnife's
 * base class ignores clicks until its re-enable task runs on the main thread, so quick repeat taps
 * make one call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class BackgroundClickListener7 extends DebouncingOnClickListener {
   final BackgroundFragment_ViewBinding binding;
   final BackgroundFragment fragment;
   BackgroundClickListener7(final BackgroundFragment_ViewBinding binding, final BackgroundFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @ Override
   public final void doClick(View view) {
     fragment.onClick( view);
   }
 }
