/*
 * Butter Knife click binding for the result screen: DebouncingOnClickListener drops rapid repeat
 * clicks, and each click it accepts is forwarded unchanged to activity.onClick.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ImageResultClickListener
  extends DebouncingOnClickListener
{
  final ImageResultActivity_ViewBinding binding;
  final ImageResultActivity activity;

  ImageResultClickListener(ImageResultActivity_ViewBinding viewBinding, ImageResultActivity resultActivity)
  {
    binding = viewBinding;
    activity = resultActivity;
  }
  
  @Override
  public final void doClick(View view)
  {
    activity.onClick(view);
  }
}
