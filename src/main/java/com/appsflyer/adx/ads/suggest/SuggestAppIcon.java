/*
 * A square ImageView whose picture is fetched from the icon string through the lazylist
 * ImageLoader.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.appsflyer.adx.commons.lazylist.ImageLoader;

public class SuggestAppIcon extends ImageView {
  public SuggestAppIcon(Context context) {
    super(context);
  }


  public void loadImage(String icon) {
    Log.wtf("SuggestAppIcon", icon);
    // Loading goes to the shared ImageLoader with this view as the target; a recycled cell just
    // issues a new request.
    ImageLoader.getInstance(getContext()).DisplayImage(icon, this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Keep the icon square: height follows width.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
