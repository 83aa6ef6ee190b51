/*
 * Lists hair color swatches and marks one as selected. Two parallel lists are filled from
 * ResourceIds, color names used as each row's tag and drawable resource IDs shown in the swatch,
 * matched by index. The selection is an index held here, and changing it redraws every row so only
 * the matching row shows its check icon.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;

public final class HairColorAdapter extends RecyclerView.Adapter {
    private ArrayList<String> colorNames = new ArrayList<>();
    private ArrayList<Integer> colorValues = new ArrayList<>();
    private final Context context;
    /**
     * Defaults to 0, so the first swatch shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public final class HairColorViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView colorView;
        public AppCompatImageView selectedIcon;

        public HairColorViewHolder(View itemView) {
            super(itemView);
            colorView = (AppCompatImageView) itemView.findViewById(R.id.iv_hair_color);
            selectedIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public HairColorAdapter(Context context) {
        this.context = context;
        this.colorNames.clear();
        this.colorNames.addAll(Arrays.asList(ResourceIds.overlayColors));
        this.colorValues.clear();
        this.colorValues.addAll(Arrays.asList(ResourceIds.hairDrawables));
    }

    @Override
    public final int getItemCount() {
        // The count comes from the names, so hairDrawables must hold at least as many entries as
        // overlayColors or binding the last rows throws IndexOutOfBoundsException.
        return this.colorNames != null ? this.colorNames.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HairColorViewHolder colorHolder = (HairColorViewHolder) holder;
        colorHolder.colorView.setImageResource(colorValues.get(position).intValue());
        // The color name rides on the item view's tag for whatever reads that view later.
        colorHolder.itemView.setTag(colorNames.get(position));
        colorHolder.selectedIcon.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied and
        // the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hair_color, null);
        return new HairColorViewHolder(view);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full refresh because both the old and the new row must change their icon; a value
        // outside the list simply marks no row.
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }
}
