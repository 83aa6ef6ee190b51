/*
 * Displays the gradient patterns from PatternLibrary as square thumbnails labelled G1, G2 and so
 * on, with one optionally highlighted. The selected index comes from the constructor and
 * setSelected. Binding sizes the thumbnail view, highlights it and switches its label color when
 * its position matches, then asks the shared ImageLoader2 to load the pattern's URI at the
 * pattern's own thumbnail size.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageLoaderManager;
import com.fenbevik.collagemaker.activity.widget.ImageBorderView;
import com.fenbevik.collagemaker.model.pattern.GradientPatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternLibrary;

import java.util.List;

public final class GradientPatternAdapter extends RecyclerView.Adapter {
    private int size;
    private int selected;
    /**
     * Log tag for the debug line written on every bind.
     */
    private final String tag = "ImageGradientAdapter";
    private List<GradientPatternItem> patterns;
    private Context context;
    private ImageLoader2 imageLoader;

    /**
     * Pass -1, or any index outside the list, to start with nothing highlighted.
     */
    public GradientPatternAdapter(Context context, int selected) {
        this.selected = -1;
        this.context = context;
        this.selected = selected;
        this.patterns = PatternLibrary.getGradientPatterns();
        this.size = PatternLibrary.getThumbnailSize();
        this.imageLoader = ImageLoaderManager.getInstance();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.pattern_item_layout, parent, false);
        return new PatternViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PatternViewHolder holder = (PatternViewHolder) viewHolder;
        PatternItem sticker = this.patterns.get(position);
        ViewGroup.LayoutParams layoutParams = holder.pattern.getLayoutParams();
        // The square size from PatternLibrary is forced onto the view on every bind, overriding
        // the layout XML.
        layoutParams.width = this.size;
        layoutParams.height = this.size;
        holder.pattern.setLayoutParams(layoutParams);
        if (holder.pattern != null) {
            holder.pattern.setHighlighted(this.selected == position);
            // Both colors are chosen on every bind, so a recycled row never keeps the white label
            // of an earlier selection.
            holder.name.setTextColor(this.selected == position ? this.context.getResources().getColor(R.color.white_color) : this.context.getResources().getColor(R.color.text_color));
        }

        // The label is one-based: position 0 shows G1, position 4 shows G5.
        holder.name.setText("G" + (position +1));
        Logger.debug(this.tag, "sticker.getUri().toString() = " + sticker.getUri());
        // Load bounds come from the item itself and may differ from the view size set above.
        this.imageLoader.loadPath(sticker.getUri().toString(), holder.pattern, sticker.getThumbnailSize(), sticker.getThumbnailSize());
    }

    public final void setSelected(int selected) {
        this.selected = selected;
        // Full refresh so the old and the new selection both redraw.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null pattern list gives an empty adapter.
        return this.patterns != null ? this.patterns.size() : 0;
    }

    final class PatternViewHolder extends RecyclerView.ViewHolder {
        ImageBorderView pattern;
        TextView name;

        PatternViewHolder(View itemView) {
            super(itemView);
            this.pattern = (ImageBorderView) itemView.findViewById(R.id.pattern);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
