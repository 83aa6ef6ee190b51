/*
 * Forwards a long click on a RecyclerView child to the ItemClickSupport long-click listener and
 * reports whether the listener consumed it.
 */
package com.fenbevik.collagemaker.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemLongClickForwarder implements android.view.View.OnLongClickListener {

    final ItemClickSupport itemSupport;

    ItemLongClickForwarder(ItemClickSupport itemClickSupport) {
        itemSupport = itemClickSupport;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (itemSupport.onItemLongClickListener != null) {
            RecyclerView.ViewHolder recyclerView = itemSupport.recyclerView.getChildViewHolder(v);
            ItemClickSupport.OnItemLongClickListener longClickListener = itemSupport.onItemLongClickListener;
            recyclerView.getAdapterPosition();
            // The listener's boolean tells the view whether the long click was consumed; with no
            // listener, false leaves the event unhandled.
            return longClickListener.onItemLongClick();
        }
        return false;
    }
}
