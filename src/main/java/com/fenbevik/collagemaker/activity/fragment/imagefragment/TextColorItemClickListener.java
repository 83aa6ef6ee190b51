/*
 * Applies a tapped swatch from TextColorPanel's list: its color string becomes an ARGB int passed
 * to the presenter's setShadowX, and the adapter selection moves to that position.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.fenbevik.collagemaker.presenter2.TextStylePresenter;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

 final class TextColorItemClickListener extends RecyclerTapListener {
  final TextColorPanel panel;
  TextColorItemClickListener(final TextColorPanel panel, RecyclerView recyclerView) {
    super( recyclerView);
    this.panel = panel;
  }

  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
    final ColorSelectorAdapter.ColorViewHolder colorViewHolder = ((ColorSelectorAdapter.ColorViewHolder)holder);
    // A missing holder or color view ends the tap with no change.
    if(colorViewHolder == null) {
      return;
    }

    if(colorViewHolder.getColorView() == null) {
      return;
    }

    // Color.parseColor turns "#FF0000" into 0xFFFF0000 and throws IllegalArgumentException for an
    // unknown string.
    int color = Color.parseColor(colorViewHolder.getColorView().getColorString());
    ((TextStylePresenter)(panel.presenter)).setShadowX( color);
    panel.colorAdapter.setSelectedPosition( position);
  }
}
