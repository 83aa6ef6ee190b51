/*
 * Points the reshape hint's arrow at the reshape button by measuring the button's on-screen
 * position after layout.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import com.fenbevik.collagemaker.utils.AppUtils2;

final class ImageTattooReshapeOffsetRunnable implements Runnable {
   final ImageTattooFragment fragment;

   ImageTattooReshapeOffsetRunnable(ImageTattooFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int[] location = new int[]{0, 0};
      this.fragment.mBtnReshape.getLocationOnScreen(location);
      // With a 1080 px wide screen, the button at x=100 and a width of 200, the offset is 540 -
      // 100 - 100 = 340. The value is positive while the button centre lies left of the screen
      // centre.
      int screenWidth = AppUtils2.getScreenWidth(fragment.activity);
      // distance from the screen center to the center of the reshape button
      this.fragment.reshapeHint.setArrowOffset(screenWidth / 2 - location[0] - this.fragment.mBtnReshape.getWidth() / 2);
   }
}
