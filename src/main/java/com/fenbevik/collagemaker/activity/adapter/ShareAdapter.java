/*
 * Shows a fixed row of share and save targets, each with an icon and a label. The constructor
 * builds eight ItemInfo entries with ids 0 to 7, a drawable, a title string and a target string.
 * Binding copies the id onto the holder, sets icon and label, applies the shared enabled flag and
 * sizes the cell to the screen. setItemsEnabled toggles every cell at once.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

public final class ShareAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts true; applied to each item view on bind, so a change reaches the screen through
     * setItemsEnabled's refresh.
     */
    private boolean enabled;
    private ArrayList<ItemInfo> items;
    /**
     * Base cell width, 80dp in pixels, shrunk during binding when the row cannot fit every item.
     */
    private int itemWidth;

    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the bound entry's id so a tap on this holder can be mapped to its target.
         */
        private int id;
        private AppCompatImageView icon;
        private TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = (AppCompatImageView) itemView.findViewById(R.id.share_image);
            label = (TextView) itemView.findViewById(R.id.share_text);
        }

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final TextView getLabel() {
            return this.label;
        }
    }

    public ShareAdapter(Context context) {
        this.enabled = true;
        this.context = context;
        this.itemWidth = AppUtils2.dpToPx(context, 80.0f);
        ArrayList<ItemInfo> items = new ArrayList<>();
        Resources res = context.getResources();
        // The first argument of each entry equals its index in the list; the last argument is
        // empty for the save and email entries.
        items.add(new ItemInfo(0, R.drawable.icon_share, res.getString(R.string.results_page_share_other), "other"));
        items.add(new ItemInfo(1, R.drawable.icon_sharesave, res.getString(R.string.save), ""));
        items.add(new ItemInfo(2, R.drawable.icon_instagram, res.getString(R.string.results_page_share_instagram), "com.instagram.android"));
        items.add(new ItemInfo(3, R.drawable.icon_whatsapp, res.getString(R.string.results_page_share_whatsapp), "com.whatsapp"));
        items.add(new ItemInfo(4, R.drawable.icon_facebook, res.getString(R.string.results_page_share_facebook), "com.facebook.katana"));
        items.add(new ItemInfo(5, R.drawable.icon_messanger, res.getString(R.string.results_page_share_messenger), "com.facebook.orca"));
        items.add(new ItemInfo(6, R.drawable.icon_twitter, res.getString(R.string.results_page_share_twitter), "com.twitter.android"));
        items.add(new ItemInfo(7, R.drawable.icon_email, res.getString(R.string.results_page_share_email), ""));
        this.items = items;
    }

    public final void setItemsEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        if (this.items == null) {
            return -1;
        }
        return this.items.get(position).getPosition();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ShareViewHolder(LayoutInflater.from(this.context).inflate(R.layout.result_page_grid_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ShareViewHolder viewHolder = (ShareViewHolder) holder;
        ItemInfo itemInfo = items.get(i);
        viewHolder.setId(itemInfo.getPosition());
        // The value from getCount() is used as the icon's drawable resource ID.
        viewHolder.icon.setImageResource(itemInfo.getCount());
        viewHolder.label.setText(itemInfo.getTitle());
        AppUtils2.capitalizeText(viewHolder.label, this.context);
        ViewUtils2.applyRobotoRegular(this.context, viewHolder.label);
        // Set on every bind so a recycled view follows the current flag.
        viewHolder.itemView.setEnabled(this.enabled);
        int w = itemWidth;
        int itemCount = getItemCount();
        int screenWidth = AppUtils2.getScreenWidth(this.context) - AppUtils2.dpToPx(this.context, 0.0f);
        // screenWidth / w is integer division before 0.5 is added; a 1080px screen with 240px
        // cells gives 4 + 0.5 = 4.5.
        float f = screenWidth / w + 0.5f;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // When the items overflow the screen, size them so that half an item peeks out at the edge
        w = itemCount < f ? w : (int) (screenWidth / f);
        // Continuing the example, 8 items are not fewer than 4.5, so each cell becomes (int)(1080
        // / 4.5) = 240px; a 1000px screen also gives f = 4.5 and cells of 222px. With fewer items
        // than f, the 80dp width is kept.
        layoutParams.width = w;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
