/*
 * Routes debounced clicks to ImageRotateFragment.onBtnClick; the ButterKnife base class drops
 * repeat clicks until its re-enable task runs on the main thread, so several fast taps produce a
 * single call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class ImageRotateBtnClickListener extends DebouncingOnClickListener {
   final ImageRotateFragment_ViewBinding binding;
   final ImageRotateFragment fragment;
   ImageRotateBtnClickListener(final ImageRotateFragment_ViewBinding binding, final ImageRotateFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @Override
   public final void doClick(View view) {
     fragment.onBtnClick( view);
   }
 }
