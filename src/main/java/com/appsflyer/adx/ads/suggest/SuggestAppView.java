/*
 * One grid cell: a square icon above a single-line, ellipsized app short name, built in code with
 * dp sizes converted to pixels. showApp rebinds both parts, so a recycled cell shows only the
 * latest app.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

public class SuggestAppView extends LinearLayout {
  private SuggestAppIcon icon;
  private TextView title;

  public SuggestAppView(Context context) {
    super(context);

    setOrientation(VERTICAL);
    int padding = ResourceUtils.dpToPx(getContext(), 8);
    setPadding(padding, padding, padding, padding);
    icon = new SuggestAppIcon(getContext());
    // A full-width icon combined with SuggestAppIcon's square measuring makes the icon as tall as
    // the cell's inner width.
    icon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.addView(icon);

    title = new TextView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = ResourceUtils.dpToPx(getContext(), 4);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    title.setLayoutParams(params);
    title.setMaxLines(1);
    title.setEllipsize(TextUtils.TruncateAt.END);
    title.setTextColor(Color.BLACK);
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    this.addView(title);
  }

  public void showApp(AppSuggest appSuggest) {
    icon.loadImage(appSuggest.getIcon());
    title.setText(appSuggest.getAppShortName());
  }
}
