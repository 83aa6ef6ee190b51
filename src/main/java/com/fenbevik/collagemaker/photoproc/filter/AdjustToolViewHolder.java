/*
 * Holds the icon and label views of one adjust-tool list row. The adapter calls bind to load an
 * icon and a localized name, then setColor to tint both views with one color.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class AdjustToolViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView name;

    public AdjustToolViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.adjust_tool_icon);
        name = (TextView) itemView.findViewById(R.id.adjust_tool_name);
    }

    public void bind(final int iconRes, final int nameRes) {
        icon.setImageResource(iconRes);
        name.setText(name.getContext().getString(nameRes));
        AppUtils2.capitalizeText(name, name.getContext());
    }

    /**
     * Gives the label and icon the same color. SRC_IN keeps the icon's alpha but replaces its
     * pixel colors with the given color, so the icon shows as a flat shape in that color.
     */
    public void setColor(final int color) {
        name.setTextColor(color);
        icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
