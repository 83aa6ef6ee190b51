/*
 * Adapter for a list of color strings copied from ResourceIds.colorPalette. When flag is true the
 * first palette entry is dropped. Each row's ColorView is given its color string and marked
 * selected when its position equals selectedPosition. Selection is set by index through
 * setSelectedPosition or by color string through selectColor, and both redraw the list.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.widget.ColorView;
import com.fenbevik.collagemaker.appdata.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;

public final class ColorSelectorAdapter extends RecyclerView.Adapter {

    private ArrayList<String> colors;
    /**
     * Starts at 0 by field default, so the first color shows as selected until told otherwise.
     */
    private int selectedPosition;
    private final Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorviewholder = (ColorViewHolder) viewHolder;
        colorviewholder.colorView.setColor((String) colors.get(i));
        // Only the row whose position equals selectedPosition is marked selected. A value of -1
        // marks none.
        colorviewholder.colorView.setColorSelected(selectedPosition == i);
        return;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.color_select_item_layout, null));
    }

    /**
     * When flag is true the palette's first entry is removed, so every later color moves up one
     * position.
     */
    public ColorSelectorAdapter(Context context, boolean flag) {
        this.colors = new ArrayList<String>();
        this.context = context;
        colors.clear();
        // The palette is copied into this ArrayList. A list from Arrays.asList is fixed-size and
        // would throw on remove(0), and copying also leaves the shared palette array unchanged.
        colors.addAll(Arrays.asList(ResourceIds.colorPalette));
        if (flag) {
            colors.remove(0);
        }
    }

    @Override
    public final int getItemCount() {
        int i;
        // Reports an empty list instead of throwing if colors were ever null.
        if (colors != null) {
            i = colors.size();
        } else {
            i = 0;
        }
        return i;
    }

    public final void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * A null or empty string is ignored and leaves the selection unchanged.
     */
    public final void selectColor(String colorView) {
        if (colors != null && !TextUtils.isEmpty(colorView)) {
            Logger.log("ColorSelectorAdapter", new StringBuilder("color=").append(colorView).toString());
            // indexOf compares with String.equals, so the match is exact and case-sensitive. A
            // color not in the list gives -1, and no row then shows as selected.
            selectedPosition = colors.indexOf(colorView);
            notifyDataSetChanged();
            return;
        } else {
            return;
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        private final ColorView colorView;

        public final ColorView getColorView() {
            return colorView;
        }

        public ColorViewHolder(View view) {
            super(view);
            colorView = (ColorView) view.findViewById(R.id.color_select_item);
        }
    }
}
