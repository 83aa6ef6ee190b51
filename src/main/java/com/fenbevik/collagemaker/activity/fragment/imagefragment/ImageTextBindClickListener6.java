/*
 * Delivers debounced clicks to ImageTextFragment.onClick; the ButterKnife base class ignores
 * further clicks until its re-enable task runs on the main thread, so quick repeat taps trigger
 * one call.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 final class ImageTextBindClickListener6 extends DebouncingOnClickListener {
   final ImageTextFragment_ViewBinding binding;
   final ImageTextFragment fragment;
   ImageTextBindClickListener6(final ImageTextFragment_ViewBinding binding, final ImageTextFragment fragment) {
     this.binding = binding;
     this.fragment = fragment;
   }

   @Override
   public final void doClick(View view) {
     fragment.onClick( view);
   }
 }
