/*
 * Runnable that sets the activity's preview progress bar to GONE (8) through
 * ViewUtils2.setVisibilitySafe when run.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.utils.ViewUtils2;

final class ImageResultHideProgressRunnable
  implements Runnable
{
  final ImageResultActivity activity;

  ImageResultHideProgressRunnable(ImageResultActivity resultActivity)
  {
    activity = resultActivity;
  }
  
  @Override
  public final void run()
  {
    ViewUtils2.setVisibilitySafe(activity.mPreViewProgressbar, 8);
  }
}
