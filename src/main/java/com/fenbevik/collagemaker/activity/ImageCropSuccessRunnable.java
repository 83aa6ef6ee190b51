/*
 * Success step posted by ImageCropLoadRunnable: it checks activity.bitmap again, hands it to
 * cropImageView, calls access$2700 and hides the loading view. An invalid bitmap takes the same
 * toast-and-cancelCrop exit as ImageCropFailRunnable.
 */
package com.fenbevik.collagemaker.activity;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;

final class ImageCropSuccessRunnable
  implements Runnable
{
  final ImageCropLoadRunnable loader;

  ImageCropSuccessRunnable(ImageCropLoadRunnable loadRunnable)
  {
    loader = loadRunnable;
  }
  
  @Override
  public final void run()
  {
    if (ImageUtils.isValidBitmap(loader.activity.bitmap))
    {
      loader.activity.cropImageView.setImageBitmap(loader.activity.bitmap);
      // The same bitmap is set both as the displayed image and as the crop source.
      loader.activity.cropImageView.setCropBitmap(loader.activity.bitmap);
      Logger.log("ImageCropActivity", "Crop: load bitmap success");
      ImageCropActivity.access$2700(loader.activity);
      // loadingView may be null; it is set GONE only when present and currently VISIBLE.
      if ((loader.activity.loadingView != null) && (loader.activity.loadingView.getVisibility() == 0)) {
        loader.activity.loadingView.setVisibility(8);
      }
    }
    else
    {
      Logger.log("ImageCropActivity", "Crop: load bitmap failed");
      AppUtils2.showToastOnUiThread(loader.activity, loader.activity.getString(R.string.open_image_failed_hint));
      loader.activity.cancelCrop();
    }
  }
}
