/*
 * Click handler for the crop cancel control: it calls cancelCrop on the activity first and writes
 * a "TesterLog-Crop" tester entry afterwards.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;

final class ImageCropCancelListener
  implements View.OnClickListener
{
  final ImageCropActivity activity;

  ImageCropCancelListener(ImageCropActivity cropActivity)
  {
    activity = cropActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.cancelCrop();
    Logger.log("TesterLog-Crop", "点击取消Crop按钮");
  }
}
