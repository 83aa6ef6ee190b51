/*
 * RecyclerView adapter for the collage layout templates that fit a given photo count. The drawable
 * ids come from LayoutCalculator.TEMPLATES indexed by that count. Each row shows its template
 * drawable, lit white when its position equals selectedPosition and dimmed gray otherwise. Taps go
 * to CollageTemplateClickListener. That listener reads the package-private context, templateIds
 * and selectedPosition, writes selectedPosition, and calls the listener held by this adapter.
 * setPhotoCount swaps in another count's template array and redraws.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class CollageTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Drawable resource ids for the current photo count. A row's position is its index here.
     */
    Integer[] templateIds;
    int selectedPosition;
    private final LayoutInflater inflater;
    private OnTemplateSelectedListener templateListener;
    private int itemSize;

    /**
     * Only a negative photoCount or one above the hex limit is rejected, with
     * IllegalArgumentException. Any other value indexes straight into TEMPLATES.
     */
    public CollageTemplateAdapter(Context context, int photoCount, int selectedPosition) {
        this.selectedPosition = 0;
        if (photoCount < 0 || photoCount > 0x12) {
            throw new IllegalArgumentException("photo count can only be more than 0 and less than 15!");
        }

        this.context = context;
        inflater = LayoutInflater.from(context);
        // 52 dp converted to pixels for the device's screen density.
        itemSize = AppUtils2.dpToPx(this.context, 52.0F);
        templateIds = LayoutCalculator.TEMPLATES[photoCount];
        this.selectedPosition = selectedPosition;
    }

    public final OnTemplateSelectedListener getTemplateListener() {
        return templateListener;
    }

    public final void setTemplateListener(OnTemplateSelectedListener onTemplateSelectedListener) {
        templateListener = onTemplateSelectedListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.recyclerview_collage_templates_item, viewGroup, false);
        // Each created row gets its own listener. The listener recovers the row's holder from the
        // root view's tag, which onBindViewHolder sets.
        view.setOnClickListener(new CollageTemplateClickListener(this));
        return new TemplateViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int i = templateIds[position];
        TemplateViewHolder viewHolder1 = (TemplateViewHolder)viewHolder;
        // The image view is tagged with its drawable id, so code holding the view can tell which
        // template it shows.
        viewHolder1.templateImageView.setTag(Integer.valueOf(i));
        viewHolder1.templateImageView.setImageResource(i);
        int unselectedColor = Color.rgb(85, 85, 85);
        int selectedColor = Color.rgb(255, 255, 255);
        // Example: with selectedPosition 2, row 2 gets a white filter (255,255,255) and every
        // other row gets rgb(85,85,85), so only the chosen template stands out.
        viewHolder1.templateImageView.setColorFilter(selectedPosition != position ? unselectedColor : selectedColor);
        // The click listener depends on this tag to find the holder and its layout position.
        viewHolder1.rootView.setTag(viewHolder);
    }

    @Override
    public final int getItemCount() {
        return templateIds.length;
    }

    /**
     * selectedPosition is kept as it is, so callers wanting the first template selected call
     * clearSelection as well.
     */
    public final void setPhotoCount(int photoCount) {
        templateIds = LayoutCalculator.TEMPLATES[photoCount];
        notifyDataSetChanged();
    }

    /**
     * Resets to the first template without redrawing. The highlight changes on the next bind or
     * notify.
     */
    public final void clearSelection() {
        selectedPosition = 0;
    }

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(int position, PointF[][] points);
    }

    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView templateImageView;
        AppCompatImageView foregroundView;
        View rootView;

        public TemplateViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            templateImageView = (ImageView)rootView.findViewById(R.id.collageTemplateImageView);
            foregroundView = (AppCompatImageView)rootView.findViewById(R.id.foreground);
            // Fixes the foreground overlay at 25% opacity when each holder is built.
            ViewUtils2.setAlphaSafe(foregroundView, 0.25F);
        }
    }

}
