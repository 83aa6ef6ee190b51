/*
 * Failure step posted by ImageCropLoadRunnable: it shows the open_image_failed_hint toast, then
 * leaves cropping through cancelCrop on the loader's activity.
 */
package com.fenbevik.collagemaker.activity;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

final class ImageCropFailRunnable
  implements Runnable
{
  final ImageCropLoadRunnable loader;

  ImageCropFailRunnable(ImageCropLoadRunnable loadRunnable)
  {
    loader = loadRunnable;
  }
  
  @Override
  public final void run()
  {
    AppUtils2.showToastOnUiThread(loader.activity, loader.activity.getString(R.string.open_image_failed_hint));
    loader.activity.cancelCrop();
  }
}
