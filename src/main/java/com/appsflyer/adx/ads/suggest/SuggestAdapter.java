/*
 * Feeds a list of AppSuggest objects into a grid, one SuggestAppView per cell. Recycled cells are
 * reused through a view holder kept in each view's tag. The list is stored as given, so changes to
 * it show up on the next redraw.
 */
package com.appsflyer.adx.ads.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {
  private List<AppSuggest> appSuggestList;

  public SuggestAdapter(List<AppSuggest> appSuggestList) {
    this.appSuggestList = appSuggestList;
  }

  @Override
  public int getCount() {
    return appSuggestList.size();
  }

  @Override
  public Object getItem(int i) {
    return appSuggestList.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The position doubles as the id, so ids are not stable if the list changes.
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    SuggestViewHolder holder;
    // A new cell is built only when the grid offers no recycled view; otherwise the holder from
    // the tag is reused. Either way the cell is rebound below, so binding must overwrite
    // everything the cell shows.
    if (view == null) {
      view = new SuggestAppView(viewGroup.getContext());
      holder = new SuggestViewHolder((SuggestAppView) view);
      view.setTag(holder);
    } else {
      holder = (SuggestViewHolder) view.getTag();
    }

    AppSuggest appSuggest = appSuggestList.get(i);
    holder.suggestAppView.showApp(appSuggest);
    return view;
  }

  static class SuggestViewHolder {
    private SuggestAppView suggestAppView;

    public SuggestViewHolder(SuggestAppView suggestAppView) {
      this.suggestAppView = suggestAppView;
    }
  }
}
