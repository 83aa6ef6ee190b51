/*
 * Turns seek bar moves in the frame fragment into presenter calls, acting only on changes made by
 * the user. When selectedIndex is above 0, progress sets the fragment's frameRatio and the
 * selected frame's status; otherwise the presenter's getFrameRatio converts it and the result is
 * applied as image zoom. The start and stop callbacks only log, picking their message by the same
 * selectedIndex test.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.util.Log;
import android.widget.SeekBar;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.presenter2.ImageFramePresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

final class FrameSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ImageFrameFragment fragment;
  
  FrameSeekBarListener(ImageFrameFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    Log.e("Progress", "Progress:" + progress);
    if (fromUser)
    {
      if (this.fragment.selectedIndex > 0)
      {
        // Worked values for the frame branch: progress 0 gives frameRatio 0.5, 20 gives 1.0, 40
        // gives 1.5; the value is kept on the fragment before being sent with the selected index.
        Logger.log("TesterLog-Frame", "调整Frame大小：" + progress);
        // progress maps to a frame scale starting at 0.5
        this.fragment.frameRatio = (progress * 1.0F / 40.0F + 0.5F);
        ((ImageFramePresenter)this.fragment.presenter).changeImageFrameStatus(this.fragment.selectedIndex, this.fragment.frameRatio);
      }
      else
      {
        float ratio = ((ImageFramePresenter)this.fragment.presenter).getFrameRatio(progress);
        // Zoom is applied for every collage type index except 7; the computed ratio is logged
        // either way.
        if (ItemUtils.getCollageTypeIndex() != 7) {
          ((ImageFramePresenter)this.fragment.presenter).changeImageZoom(ratio);
        }
        Logger.log("TesterLog-Fit", "调节Fit缩放拖动条：" + ratio);
      }
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
    if (this.fragment.selectedIndex > 0)
    {
      Logger.log("TesterLog-Frame", "开始调整Frame大小");
      return;
    }
    Logger.log("TesterLog-Frame", "开始调整InstaSize");
  }
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    if (this.fragment.selectedIndex > 0)
    {
      Logger.log("TesterLog-Frame", "结束调整Frame大小");
      return;
    }
    Logger.log("TesterLog-Frame", "结束调整InstaSize");
  }
}
