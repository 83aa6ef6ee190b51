/*
 * The suggestion card: a rounded white panel with a grey header (an icon and a "#trend" label)
 * above a five-column grid of apps. Each showSuggestAppList call replaces the grid's adapter.
 * Tapping an item logs an event and then either opens the item's link in GameActivity or opens
 * DetailSuggestAppActivity for that app. The hosting activity is then finished.
 */
package com.appsflyer.adx.ads.suggest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.game.GameActivity;
import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.ResourceUtils;
import com.appsflyer.adx.firebase.MonsterLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestView extends LinearLayout implements AdapterView.OnItemClickListener {
  /**
   * Base64 text that BitmapUtils turns into the header icon bitmap when the view is constructed.
   */
  private final String BASE64_ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAYAAADimHc4AAAAv0lEQVR42u3aoQ0AMAhFQfaXf2E6BKKBnHi2glOkVJLSvwwBAAABACAAAAQAgAAAEAAAAgBASwB62PX3AQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAsAAgBAAAAIAAABcBdkEQMAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADcBQkAAAEAIAAAABiCuyCLGAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAOAuyIeMAAAQAAACAEAAAAgAAAEAIAAANOsBPiGTG7HVM+YAAAAASUVORK5CYII=";
  private GridView gridView;

  public SuggestView(Context context) {
    super(context);

    setOrientation(VERTICAL);
    setBackground(createBgSuggestView());
    // The header has a fixed 48dp height with 8dp padding on every side, leaving 32dp of inner
    // height, enough for the 24dp icon centered vertically.
    int header_height = ResourceUtils.dpToPx(getContext(), 48);
    LinearLayout headerView = new LinearLayout(getContext());
    int padding = ResourceUtils.dpToPx(getContext(), 8);
    headerView.setPadding(padding, padding, padding, padding);
    headerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, header_height));
    headerView.setOrientation(HORIZONTAL);
    headerView.setBackground(createBgTopSuggestView());
    addView(headerView);
    ImageView iconTopHomeSuggest = new ImageView(getContext());
    // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams, which is
    // the type the horizontal header needs for gravity and margins.
    LayoutParams params = new LayoutParams(ResourceUtils.dpToPx(getContext(), 24), ResourceUtils.dpToPx(getContext(), 24));
    params.leftMargin = ResourceUtils.dpToPx(getContext(), 8);
    params.gravity = Gravity.CENTER_VERTICAL;
    iconTopHomeSuggest.setLayoutParams(params);
    iconTopHomeSuggest.setImageBitmap(BitmapUtils.bitmapFromBase64(BASE64_ICON));
    headerView.addView(iconTopHomeSuggest);
    TextView titleTopHomeSuggest = new TextView(getContext());
    // A MATCH_PARENT width lets the label take whatever header width remains after the icon and
    // its margins. Long text is cut to one ellipsized line.
    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.leftMargin = ResourceUtils.dpToPx(getContext(), 16);
    params.gravity = Gravity.CENTER_VERTICAL;
    titleTopHomeSuggest.setLayoutParams(params);
    titleTopHomeSuggest.setGravity(Gravity.CENTER_VERTICAL);
    titleTopHomeSuggest.setTextColor(Color.parseColor("#929292"));
    titleTopHomeSuggest.setMaxLines(1);
    titleTopHomeSuggest.setEllipsize(TextUtils.TruncateAt.END);
    titleTopHomeSuggest.setText("#trend");
    headerView.addView(titleTopHomeSuggest);
    gridView = new GridView(getContext());
    gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    gridView.setNumColumns(5);
    padding = ResourceUtils.dpToPx(getContext(), 8);
    gridView.setPadding(padding, padding, padding, padding);
    // Turning off clip-to-padding lets cells draw into the grid's 8dp padding area instead of
    // being cut off at its edge.
    gridView.setClipToPadding(false);
    gridView.setOnItemClickListener(this);
    addView(gridView);
  }

  public void showSuggestAppList(List<AppSuggest> appSuggestList) {
    // A fresh adapter is created on each call, and a grid position maps directly to the list
    // index, which onItemClick relies on.
    gridView.setAdapter(new SuggestAdapter(appSuggestList));
  }

  /**
   * Every tap finishes the hosting activity after starting the next screen. The cast needs the
   * view's context to be an Activity, otherwise it throws ClassCastException.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    AppSuggest app = (AppSuggest)gridView.getAdapter().getItem(i);
    // Entries whose package name is exactly "com.webview" open their link in GameActivity and log
    // INSTANT_GAME. Every other entry logs SUGGEST_INSTALL with its package and opens the detail
    // screen.
    if (app.getPackageName().equals("com.webview")) {
      GameActivity.launch(getContext(), app.getLink());
      Map<String,String> params = new HashMap<>();
      params.put("link", app.getLink());
      MonsterLog.getInstance(getContext()).logEvent("INSTANT_GAME", params);
    } else {
      Map<String,String> params = new HashMap<>();
      params.put("package", app.getPackageName());
      MonsterLog.getInstance(getContext()).logEvent("SUGGEST_INSTALL", params);
      DetailSuggestAppActivity.launch(getContext(), app);
    }
    ((Activity)getContext()).finish();
  }


  private Drawable createBgSuggestView() {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.WHITE);
    // A 7dp radius on all four corners; the header reuses the same radius so its top edge follows
    // the card's outline.
    drawable.setCornerRadius(ResourceUtils.dpToPx(getContext(), 7));
    return drawable;
  }

  private Drawable createBgTopSuggestView() {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(Color.parseColor("#eeeeee"));
    // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
    // The first four values r round the top corners, and the zeros keep the bottom edge square
    // where the header meets the grid.
    float r = ResourceUtils.dpToPx(getContext(), 7);
    // Round only the top corners.
    drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
    return drawable;
  }
}
