/*
 * Forwards a tap on the gallery fragment's apply button to onClickBtnApply; Butter Knife's
 * DebouncingOnClickListener drops rapid repeat clicks, so doClick runs once per burst of taps.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

final class GalleryApplyClick
  extends DebouncingOnClickListener
{
  final ImageGalleryFragment_ViewBinding binding;
  final ImageGalleryFragment fragment;
  
  GalleryApplyClick(ImageGalleryFragment_ViewBinding binding, ImageGalleryFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.fragment.onClickBtnApply(view);
  }
}
