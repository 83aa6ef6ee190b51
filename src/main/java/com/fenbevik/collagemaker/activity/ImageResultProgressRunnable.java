/*
 * Pushes a save percentage to the result screen's progress bar and its text label, but only ever
 * forward.
 */
package com.fenbevik.collagemaker.activity;

final class ImageResultProgressRunnable
  implements Runnable
{
  final ImageResultActivity activity;
  final int position;

  ImageResultProgressRunnable(ImageResultActivity resultActivity, int progress)
  {
    activity = resultActivity;
    position = progress;
  }
  
  @Override
  public final void run()
  {
    if (activity.mSaveProgressBar == null)
    {
      return;
    }
    // Lower or equal values are dropped: at 40, a 35 is ignored, while 60 sets the bar to 60 and
    // the label to "60%".
    if (position > activity.mSaveProgressBar.getCurrentProgress())
    {
      activity.mSaveProgressBar.setProgress((float) position);
      activity.mSaveCompleteTV.setText(position + "%");
    }
  }
}
