/*
 * A full-screen container that centers the SuggestView card with 16dp side padding. Taps in the
 * space around the card reach the activity's dismiss listener. showSuggestAppList simply forwards
 * to the card.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.appsflyer.adx.commons.ResourceUtils;

import java.util.List;

public class SuggestLayout extends FrameLayout {
  private SuggestView suggestView;

  public SuggestLayout(@NonNull Context context) {
    super(context);
    int padding = ResourceUtils.dpToPx(getContext(), 16);
    setPadding(padding, 0, padding, 0);
    suggestView = new SuggestView(getContext());
    // Swallow clicks so they don't reach the dismissing outer layout.
    suggestView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    // The width fills the padded area and the height wraps the grid. Gravity CENTER places the
    // card in the middle of the screen vertically.
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    suggestView.setLayoutParams(params);
    addView(suggestView);
  }

  public void showSuggestAppList(List<AppSuggest> appSuggestList) {
    suggestView.showSuggestAppList(appSuggestList);
  }
}
