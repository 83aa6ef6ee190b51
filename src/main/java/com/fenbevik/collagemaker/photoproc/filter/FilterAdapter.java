/*
 * Feeds a RecyclerView of filter buttons from a list of FilterItem. It inflates adjust_tool_item
 * rows into AdjustToolViewHolder and paints the selected row white and every other row gray.
 * setItems supplies the list, and setSelectedIndex moves the highlight by refreshing only the two
 * affected rows.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private List<FilterItem> items;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;
    private int previousIndex = -1;

    private Context context;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an AdjustToolViewHolder.
        AdjustToolViewHolder vh = (AdjustToolViewHolder) holder;
        FilterItem item = items.get(position);
        vh.bind(item.getIconRes(), item.getNameRes());
        if (selectedIndex == position) {
            vh.setColor(context.getResources().getColor(R.color.white_color));
        } else {
            vh.setColor(Color.parseColor("#555555"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adjust_tool_item, parent, false);
        return new AdjustToolViewHolder(view);
    }

    public void setItems(final List<FilterItem> items) {
        this.items = items;
    }

    public void setSelectedIndex(final int selectedIndex) {
        // Setting the same index does nothing. Otherwise both the old and the new positions are
        // rebound; for example, moving from 2 to 5 redraws row 2 in gray and row 5 in white.
        if (selectedIndex != this.selectedIndex) {
            previousIndex = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChanged(previousIndex);
            notifyItemChanged(this.selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so the adapter can be attached before setItems
        // is called.
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }
}
