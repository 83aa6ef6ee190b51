/*
 * Runs activity.loadBitmapFailed() on whatever thread runs it and posts a fail or success runnable
 * to the activity's handler.
 */
package com.fenbevik.collagemaker.activity;

final class ImageCropLoadRunnable
  implements Runnable
{
  final ImageCropActivity activity;

  ImageCropLoadRunnable(ImageCropActivity cropActivity)
  {
    activity = cropActivity;
  }
  
  @Override
  public final void run()
  {
    // loadBitmapFailed is called only while the activity is not destroyed; once destroyed, nothing
    // is posted at all.
    if ((!activity.destroyed) && (activity.loadBitmapFailed()))
    {
      activity.handler.post(new ImageCropFailRunnable(this));
      return;
    }
    if (!activity.destroyed)
    {
      activity.handler.post(new ImageCropSuccessRunnable(this));
      return;
    }
  }
}
