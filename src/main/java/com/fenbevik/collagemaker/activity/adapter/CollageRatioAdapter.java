/*
 * Drives a RecyclerView strip of aspect-ratio choices, each entry an int array of {normal
 * drawable, selected drawable, width, height}. buildRatios creates the list once per constructor,
 * led by a 0:0 custom entry only when hasCustom is set, and selectedIndex picks the entry drawn
 * with its selected drawable. Each row's RatioClickListener reads the RatioHolder stored in the
 * row tag, updates selectedIndex and aspectRatio here, and reports new ratios through
 * RatioSelectListener.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public final class CollageRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexes 2 and 3 of every array hold the ratio's width and height.
     */
    ArrayList<int[]> ratios;
    /**
     * Current width/height ratio; it stays 0 in the custom constructor and is compared with a
     * tapped entry's ratio to decide whether the listener fires.
     */
    float aspectRatio = 0.0F;
    Context context;
    private boolean hasCustom = false;
    private final LayoutInflater inflater;
    private RatioSelectListener listener;
    int selectedIndex;

    public CollageRatioAdapter(Context context) {
        this.selectedIndex = 0;
        this.context = context;
        // Must be set before buildRatios, which reads it to decide whether the custom entry leads
        // the list.
        this.hasCustom = true;
        this.inflater = LayoutInflater.from(context);
        this.ratios = this.buildRatios();
    }

    public CollageRatioAdapter(Context context, float aspectRatio) {
        this.selectedIndex = 0;
        this.context = context;
        this.hasCustom = false;
        this.aspectRatio = aspectRatio;
        this.inflater = LayoutInflater.from(context);
        this.ratios = this.buildRatios();
        // Linear search for the entry whose width/height equals aspectRatio exactly; for example
        // 0.8f matches 4:5 at index 1, since this constructor adds no custom entry. If nothing
        // matches, index ends at ratios.size() and no row is drawn as selected.
        Iterator<int[]> iterator = this.ratios.iterator();

        int index = 0;
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            int[] ratio = iterator.next();
            if(aspectRatio == (float)ratio[2] / (float)ratio[3]) {
                break;
            }

            ++index;
        }

        this.selectedIndex = index;
    }

    public final RatioSelectListener getListener() {
        return this.listener;
    }

    public final void setListener(RatioSelectListener listener) {
        this.listener = listener;
    }

    private ArrayList<int[]> buildRatios() {
        ArrayList<int[]> list = new ArrayList<int[]>();
        if(this.hasCustom) {
            // Width and height of 0 make this entry's ratio 0f/0f, which is NaN and never equals
            // aspectRatio.
            list.add(new int[]{R.drawable.ic_icon_custom, R.drawable.ic_icon_custom_selected, 0, 0});
        }

        list.add(new int[]{R.drawable.ratio_1_1, R.drawable.ratio_1_1_click, 1, 1});
        list.add(new int[]{R.drawable.ratio_4_5, R.drawable.ratio_4_5_click, 4, 5});
        list.add(new int[]{R.drawable.ratio_5_4, R.drawable.ratio_5_4_click, 5, 4});
        list.add(new int[]{R.drawable.ratio_3_4, R.drawable.ratio_3_4_click, 3, 4});
        list.add(new int[]{R.drawable.ratio_4_3, R.drawable.ratio_4_3_click, 4, 3});
        list.add(new int[]{R.drawable.ratio_2_3, R.drawable.ratio_2_3_click, 2, 3});
        list.add(new int[]{R.drawable.ratio_3_2, R.drawable.ratio_3_2_click, 3, 2});
        list.add(new int[]{R.drawable.ratio_9_16, R.drawable.ratio_9_16_click, 9, 16});
        list.add(new int[]{R.drawable.ratio_16_9, R.drawable.ratio_16_9_click, 16, 9});
        list.add(new int[]{R.drawable.ratio_1_2, R.drawable.ratio_1_2_click, 1, 2});
        list.add(new int[]{R.drawable.ratio_fb, R.drawable.ratio_fb_click, 27, 10});
        list.add(new int[]{R.drawable.ratio_twitter, R.drawable.ratio_twitter_click, 2, 1});
        return list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.recyclerview_ratio_templates_item, parent, false);
        view.setOnClickListener(new RatioClickListener(this));
        return new RatioHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int[] ratio = this.ratios.get(position);
        RatioHolder holder = (RatioHolder)viewHolder;
        holder.imageView.setTag(ratio);
        ImageView imageView = holder.imageView;
        int imageRes = ratio[0];
        // Only the selected position shows its second drawable; the others show the first.
        if(this.selectedIndex == position) {
            imageRes = ratio[1];
        }

        imageView.setImageResource(imageRes);
        // The label appears only on the custom entry, which exists only when hasCustom is true and
        // sits at position 0. It is white when selected, and other rows hide it so recycled views
        // drop it.
        if(this.hasCustom && position == 0) {
            ViewUtils2.setVisibleOrGone(holder.labelView, true);
            ViewUtils2.applyDefaultFont(this.context, holder.labelView);
            TextView labelView = holder.labelView;
            Context ctx = this.context;
            int colorRes;
            if(this.selectedIndex == position) {
                colorRes = R.color.white_color;
            } else {
                colorRes = R.color.crop_custom_text;
            }

            int color = ctx.getResources().getColor(colorRes);
            labelView.setTextColor(color);
        } else {
            ViewUtils2.setVisibleOrGone(holder.labelView, false);
        }

        // RatioClickListener casts this tag back to RatioHolder to find the tapped position, so it
        // must be set on every bind.
        holder.itemView.setTag(viewHolder);
    }

    @Override
    public final int getItemCount() {
        return this.ratios.size();
    }

    public static final class RatioHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;
        TextView labelView;


        public RatioHolder(View view) {
            super(view);
            this.itemView = view;
            this.imageView = (ImageView)view.findViewById(R.id.collageTemplateImageView);
            this.labelView = (TextView)view.findViewById(R.id.tv_custom);
        }
    }

    /**
     * Receives the width and height of a newly chosen ratio, for example 16 and 9; the custom
     * entry reports 0 and 0.
     */
    public interface RatioSelectListener {
        void onRatioSelected(int width, int height);
    }
}
