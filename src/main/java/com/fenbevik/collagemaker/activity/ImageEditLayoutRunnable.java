/*
 * Runnable that asks mEditLayoutView to show loading for the position captured at construction; if
 * the view is null when it runs, nothing happens.
 */
package com.fenbevik.collagemaker.activity;

final class ImageEditLayoutRunnable
  implements Runnable
{
  final ImageEditActivity activity;
  final int position;

  ImageEditLayoutRunnable(ImageEditActivity editActivity, int selectedPosition)
  {
    activity = editActivity;
    position = selectedPosition;
  }
  
  @Override
  public final void run()
  {
    if (activity.mEditLayoutView != null) {
      activity.mEditLayoutView.showLoading(position);
    }
  }
}
