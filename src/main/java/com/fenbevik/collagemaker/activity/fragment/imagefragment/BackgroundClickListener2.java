/*
 * Hands debounced clicks to BackgroundFragment.onClickView; ButterKnife's
 * DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
 * thread, so quick repeat taps trigger one call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class BackgroundClickListener2 extends DebouncingOnClickListener {
   final BackgroundFragment_ViewBinding binding;
   final BackgroundFragment fragment;
   BackgroundClickListener2(final BackgroundFragment_ViewBinding binding, final BackgroundFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @ Override
   public final void doClick(View view) {
     fragment.onClickView( view);
   }
 }
