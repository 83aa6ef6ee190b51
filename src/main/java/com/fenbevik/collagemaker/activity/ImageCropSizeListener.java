/*
 * Range listener that shows the new crop size as width "X" height (800 and 600 give "800X600") and
 * restarts a one-second delayed message 8197.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.activity.listener.SeekListener;

final class ImageCropSizeListener
  implements SeekListener
{
  final ImageCropActivity activity;

  ImageCropSizeListener(ImageCropActivity cropActivity)
  {
    activity = cropActivity;
  }
  
  @Override
  public final void onRangeChanged(int width, int height)
  {
    activity.sizeTextView.setText(width + "X" + height);
    activity.sizeTextView.setVisibility(0);
    // Removing any pending 8197 first means rapid changes leave a single message, sent 1000 ms
    // after the last change.
    activity.handler.removeMessages(8197);
    activity.handler.sendEmptyMessageDelayed(8197, 1000L);
  }
}
