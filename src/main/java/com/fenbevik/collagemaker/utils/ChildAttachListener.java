/*
 * Installs the shared item click and long-click handlers on each RecyclerView child as it attaches
 * to the window, so that recycled and rebound child views keep them.
 */
package com.fenbevik.collagemaker.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ItemClickSupport itemSupport;

    ChildAttachListener(ItemClickSupport itemClickSupport) {
        itemSupport = itemClickSupport;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        // A handler is installed only if its listener is already set when the child attaches;
        // children attached earlier keep whatever handlers they had.
        if (itemSupport.onItemClickListener != null) {
            view.setOnClickListener(itemSupport.onClickListener);
        }
        if (itemSupport.onItemLongClickListener != null) {
            view.setOnLongClickListener(itemSupport.onLongClickListener);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
