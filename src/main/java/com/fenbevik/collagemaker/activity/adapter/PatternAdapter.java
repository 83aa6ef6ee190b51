/*
 * Fills a RecyclerView grid with pattern thumbnails from one PatternLibrary set, chosen by a
 * patternType code that also fixes the letter prefix of each label. The constructor resolves the
 * list, the square cell size from the first item's thumbnail size, and the highlighted position
 * from the selected URI. setSelectedPosition later moves the highlight and rebinds all rows.
 * onBindViewHolder sizes and labels each cell, tags the row with the item's URI and hands the
 * image request to the shared ImageLoader2.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.widget.ImageBorderView;
import com.fenbevik.collagemaker.model.pattern.PatternItem;

import java.util.ArrayList;
import java.util.List;

public final class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "PatternRecyclerAdapter";
    /**
     * Starts empty, so an unrecognised patternType leaves zero rows.
     */
    private List<PatternItem> items = new ArrayList<PatternItem>();
    /**
     * -1 matches no position, so no cell is highlighted.
     */
    private int selectedPosition = -1;
    private com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2 imageLoader;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Side length in pixels of every square cell; -2 equals ViewGroup.LayoutParams.WRAP_CONTENT
     * and is kept only when the list is empty, when no cell is ever bound.
     */
    private int itemWidth = -2;
    private String prefix = "";

    public PatternAdapter(Context context, int patternType, Uri selectedUri) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Each recognised code is a distinct power of two; some codes share a prefix (8 and 16 use
        // "A", 512 and 8192 use "T"), so labels alone don't tell those sets apart.
        if(patternType == 4) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getBasicPatterns();
            this.prefix = "P";
        } else if(patternType == 8) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getGeometricPatterns();
            this.prefix = "A";
        } else if(patternType == 16) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getBrushPatterns();
            this.prefix = "A";
        } else if(patternType == 128) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getPatternsE1();
            this.prefix = "L";
        } else if(patternType == 256) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getPatternsF1();
            this.prefix = "D";
        } else if(patternType == 512) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getPatternsH1();
            this.prefix = "T";
        } else if(patternType == 1024) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getEmojiPatterns();
            this.prefix = "E";
        } else if(patternType == 2048) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getOrnamentPatterns();
            this.prefix = "O";
        } else if(patternType == 4096) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getHalloweenPatterns();
            this.prefix = "H";
        } else if(patternType == 8192) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getThanksgivingPatterns();
            this.prefix = "T";
        } else if(patternType == 16384) {
            this.items = com.fenbevik.collagemaker.model.pattern.PatternLibrary.getXmasPatterns();
            this.prefix = "X";
        }

        // Every cell takes the first item's thumbnail size.
        if(this.items.size() > 0) {
            this.itemWidth = this.items.get(0).getThumbnailSize();
        }

        Logger.log("PatternRecyclerAdapter", "mWidth = " + this.itemWidth);
        this.imageLoader = com.fenbevik.collagemaker.activity.gallery.executors.ImageLoaderManager.getInstance();
        // Runs after items is resolved, because the lookup searches that list.
        this.selectedPosition = com.fenbevik.collagemaker.model.pattern.PatternFactory.indexOfUri(selectedUri, this.items);
    }

    /**
     * Rebinds every row so the old highlight clears as the new one is drawn.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.pattern_item_layout, parent, false);
        return new PatternAdapter.PatternHolder(view, (byte)0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PatternAdapter.PatternHolder holder = (PatternAdapter.PatternHolder)viewHolder;
        PatternItem item = this.items.get(position);
        ImageBorderView patternView = holder.patternView;
        // The selected cell gets the border highlight and white label text; others get the normal
        // text color.
        boolean highlighted = position == this.selectedPosition;
        patternView.setHighlighted(highlighted);
        TextView nameView = holder.nameView;
        Context ctx;
        int colorRes;
        if(this.selectedPosition == position) {
            ctx = this.context;
            colorRes = R.color.white_color;
        } else {
            ctx = this.context;
            colorRes = R.color.text_color;
        }

        int color = ctx.getResources().getColor(colorRes);
        nameView.setTextColor(color);
        nameView = holder.nameView;
        // The label is the prefix plus the 1-based position; with prefix "P", position 2 gives
        // "P3".
        String namePrefix = this.prefix;
        int number = position + 1;
        StringBuilder label = new StringBuilder();
        label.append(namePrefix);
        label.append(number);
        nameView.setText(label.toString());
        // Width and height both take itemWidth, so cells are square whatever the layout file says.
        ViewGroup.LayoutParams layoutParams = holder.patternView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemWidth;
        holder.patternView.setLayoutParams(layoutParams);
        holder.itemView.setTag(item.getUri());
        // The loader gets the URI as a string and itemWidth as both target dimensions.
        this.imageLoader.loadPath(item.getUri().toString(), holder.patternView, this.itemWidth, this.itemWidth);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    private final class PatternHolder extends RecyclerView.ViewHolder {
        ImageBorderView patternView;
        TextView nameView;
        View itemView;

        private PatternHolder(View view) {
            super(view);
            this.itemView = view;
            this.patternView = (ImageBorderView)view.findViewById(R.id.pattern);
            this.nameView = (TextView)view.findViewById(R.id.name);
        }

        /**
         * Package-visible constructor that forwards to the private one; the byte argument is
         * ignored.
         */
        PatternHolder(View view, byte unused) {
            this(view);
        }
    }
}
