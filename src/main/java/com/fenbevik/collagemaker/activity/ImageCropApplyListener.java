/*
 * Click handler for the crop apply control: it calls access$2200 on the crop activity, then writes
 * a tester log entry under "TesterLog-Crop".
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;

final class ImageCropApplyListener
  implements View.OnClickListener
{
  final ImageCropActivity activity;

  ImageCropApplyListener(ImageCropActivity cropActivity)
  {
    activity = cropActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    ImageCropActivity.access$2200(activity);
    Logger.log("TesterLog-Crop", "点击应用Crop按钮");
  }
}
