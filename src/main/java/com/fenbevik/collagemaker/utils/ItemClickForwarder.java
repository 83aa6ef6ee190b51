/*
 * Forwards a plain click on a RecyclerView child to the ItemClickSupport item listener, passing
 * the child's view holder and adapter position.
 */
package com.fenbevik.collagemaker.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickForwarder implements android.view.View.OnClickListener {

    final ItemClickSupport itemSupport;

    ItemClickForwarder(ItemClickSupport itemClickSupport) {
        itemSupport = itemClickSupport;
    }

    @Override
    public final void onClick(View v) {
        if (itemSupport.onItemClickListener != null) {
            RecyclerView.ViewHolder viewHolder = itemSupport.recyclerView.getChildViewHolder(v);
            // The adapter position can be RecyclerView.NO_POSITION while the holder is waiting for
            // a layout pass.
            itemSupport.onItemClickListener.onItemClick(itemSupport.recyclerView, viewHolder, viewHolder.getAdapterPosition());
        }
    }
}
