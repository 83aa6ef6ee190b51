/*
 * Runnable that hides the activity's mSwapToastView by passing false to
 * ViewUtils2.setVisibleOrGone, so the view becomes gone rather than toggled.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.utils.ViewUtils2;

final class ImageEditHideToastRunnable
  implements Runnable
{
  final ImageEditActivity activity;

  ImageEditHideToastRunnable(ImageEditActivity editActivity)
  {
    activity = editActivity;
  }
  
  @Override
  public final void run()
  {
    ViewUtils2.setVisibleOrGone(activity.mSwapToastView, false);
  }
}
