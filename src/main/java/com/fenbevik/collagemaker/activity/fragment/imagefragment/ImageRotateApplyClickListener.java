/*
 * Routes debounced clicks to ImageRotateFragment.onClickBtnApply; the ButterKnife base class drops
 * repeat clicks until its re-enable task runs on the main thread, so a rapid double tap gives one
 * call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class ImageRotateApplyClickListener extends DebouncingOnClickListener {
   final ImageRotateFragment_ViewBinding binding;
   final ImageRotateFragment fragment;
   ImageRotateApplyClickListener(final ImageRotateFragment_ViewBinding binding, final ImageRotateFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @Override
   public final void doClick(View view) {
     fragment.onClickBtnApply( view);
   }
 }
