/*
 * Responds to taps on the doodle color list: it casts the tapped holder to
 * ColorSelectorAdapter.ColorViewHolder, parses that view's color string into an int, hands the int
 * to the fragment, then marks the tapped position selected in mColorAdapter.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

final class DoodleColorItemListener
  extends RecyclerTapListener
{
  final ImageDoodleFragment fragment;
  
  DoodleColorItemListener(ImageDoodleFragment fragment, RecyclerView recyclerView)
  {
    super(recyclerView);
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position)
  {
    ColorSelectorAdapter.ColorViewHolder holder = (ColorSelectorAdapter.ColorViewHolder)viewHolder;
    // A null holder, or one without a color view, is ignored and the selection stays as it was.
    if ((holder != null) && (holder.getColorView() != null))
    {
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
      // selection update below is then skipped.
      int color = Color.parseColor(holder.getColorView().getColorString());
      this.fragment.setBrushWidth(color);
      this.fragment.mColorAdapter.setSelectedPosition(position);
    }
  }
}
