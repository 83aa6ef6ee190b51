/*
 * Opens LayoutFragment's ratio panel on click, then logs the tap and sends an
 * ImageEdit/Edit/RatioCollageMode analytics event.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

 final class LayoutRatioClickListener implements View.OnClickListener {
  final LayoutFragment fragment;
  LayoutRatioClickListener(final LayoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // While PhotoGridManager reports loading, the click is only logged and dropped, so the ratio
    // panel never opens during a load.
    if(PhotoGridManager.getInstance(fragment.context).isLoading()) {
      Logger.info("LayoutFragment", "Click when isLoading");
      return;
    }

    LayoutFragment.showRatioFragment( fragment);
    Logger.info("TesterLog-Ratio", "点击图片Ratio菜单按钮");
    AnalyticsTracker.trackEventWithSetup( fragment.getContext(),  "ImageEdit",  "Edit",  "RatioCollageMode");
  }
}
