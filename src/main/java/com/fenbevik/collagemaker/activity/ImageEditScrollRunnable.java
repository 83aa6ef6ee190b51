/*
 * Compares the menu width with the screen width, then either slides the menu in or scrolls
 * mCollageMenu, with direction taken from the RTL setting.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.fenbevik.collagemaker.utils.AppUtils2;

final class ImageEditScrollRunnable
  implements Runnable
{
  final ImageEditActivity activity;
  final ViewGroup menuLayout;

  ImageEditScrollRunnable(ImageEditActivity editActivity, ViewGroup group)
  {
    activity = editActivity;
    menuLayout = group;
  }
  
  @Override
  public final void run()
  {
    int j = menuLayout.getWidth() - AppUtils2.getScreenWidth(activity);
    // i is the overflow plus 24 dp; a 1200 px menu on a 1080 px screen with 24 dp = 72 px gives j
    // = 120 and i = 192.
    int i = j + AppUtils2.dpToPx(activity, 24.0F);
    if (!activity.hasLeftEdit)
    {
      // With i <= 0 nothing moves; otherwise the menu starts i px off (negative in LTR) and eases
      // back to 0 over 800 ms.
      if (i > 0)
      {
        ImageEditActivity.access$1900(activity);
        if (AppUtils2.isRtlLayout(activity)) {
          j = i;
        } else {
          j = -i;
        }
        menuLayout.setTranslationX(j);
        menuLayout.animate().translationX(0.0F).setDuration(800L).start();
        return;
      }
    }
    else
    {
      // mCollageMenu must be a HorizontalScrollView or the cast below throws; LTR scrolls to x = 0
      // and RTL to x = i.
      View localView = activity.mCollageMenu;
      if (!AppUtils2.isRtlLayout(activity)) {
        j = 0;
      } else {
        j = i;
      }
      ((HorizontalScrollView)localView).smoothScrollTo(j, 0);
      return;
    }
  }
}
