/*
 * Passes a click, with rapid repeats dropped by DebouncingOnClickListener, to the frame fragment's
 * onBtnClick; the view argument lets that shared handler identify which button fired.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

final class ImageFrameClick2
  extends DebouncingOnClickListener
{
  final ImageFrameFragment_ViewBinding binding;
  final ImageFrameFragment fragment;
  
  ImageFrameClick2(ImageFrameFragment_ViewBinding binding, ImageFrameFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.fragment.onBtnClick(view);
  }
}
