/*
 * Forwards a tap on the filter fragment's apply button to onClickBtnApply; the Butter Knife
 * DebouncingOnClickListener base drops rapid repeat clicks, so doClick runs once per burst.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

final class ImageFilterApplyClick
  extends DebouncingOnClickListener
{
  final ImageFilterFragment_ViewBinding binding;
  final ImageFilterFragment fragment;
  
  ImageFilterApplyClick(ImageFilterFragment_ViewBinding binding, ImageFilterFragment fragment)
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
