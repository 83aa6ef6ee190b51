/*
 * Tap handler for the hair colour list. It reads the colour string stored as the tapped item's tag
 * and applies it through the fragment. It then marks the position as selected in the adapter and
 * hides the brush size panel.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.activity.adapter.HairColorAdapter;
import com.fenbevik.collagemaker.utils.RecyclerTapListener;

final class HairColorItemClickListener extends RecyclerTapListener {

    final ImageHairColorFragment fragment;

    HairColorItemClickListener(ImageHairColorFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        HairColorAdapter.HairColorViewHolder viewHolder = (HairColorAdapter.HairColorViewHolder) holder;
        if (viewHolder != null && viewHolder.itemView != null) {
            // The tag must be a string accepted by Color.parseColor, such as "#FF0000". Any other
            // value makes parseColor throw an IllegalArgumentException.
            int color = Color.parseColor((String) viewHolder.itemView.getTag());
            this.fragment.applyHairColor(color);
            this.fragment.mColorAdapter.setSelectedPosition(position);
            this.fragment.hideBrushSizePanel();
        }
    }
}
