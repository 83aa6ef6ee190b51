/*
 * Adds item click handling to a RecyclerView. One instance per RecyclerView, kept as a view tag,
 * owns the forwarding listeners and an attach listener that puts them on each child as it appears.
 * Callers obtain it through get and then set the item listener.
 */
package com.fenbevik.collagemaker.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;

public final class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick();
    }

    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    private RecyclerView.OnChildAttachStateChangeListener attachListener;

    final RecyclerView recyclerView;

    View.OnClickListener onClickListener;

    View.OnLongClickListener onLongClickListener;

    private ItemClickSupport(RecyclerView view) {
        onClickListener = new ItemClickForwarder(this);
        onLongClickListener = new ItemLongClickForwarder(this);
        attachListener = new ChildAttachListener(this);
        recyclerView = view;
        // Storing itself as a tag lets later get calls return this same instance instead of
        // registering a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport get(RecyclerView view) {
        ItemClickSupport tag = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (tag == null) {
            tag = new ItemClickSupport(view);
        }
        return tag;
    }

    /**
     * Returns this for chaining. Set the listener before children attach, because handlers are
     * installed only when a child attaches.
     */
    public final ItemClickSupport setOnItemClickListener(OnItemClickListener onItemClickListener1) {
        onItemClickListener = onItemClickListener1;
        return this;
    }
}
