/*
 * Shows cloud sticker entries as square cells whose content depends on each entry's source type.
 * It reuses the parent's list and listener but replaces getView: cells of sticker_hot_item_layout
 * cache their views in a StickerViewHolder tag, entries of source type 4 or 5 load their image by
 * URL through an ImageCache rooted at the seasonal sticker directory, and other types show only
 * the spinner or are reported to the listener.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCache;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.CloudStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

public final class HotStickerAdapter extends StickerHistoryAdapter {
    private ImageCache imageLoader;
    private int size;

    public HotStickerAdapter(Context context, List<BaseStickerModel> list) {
        super(context, list);
        // Decode bound for loaded images is half the one-column item size; a one-column size of
        // 400 gives 200 by 200.
        this.size = StickerHandler.getItemSizeForColumns(1) / 2;
        this.imageLoader = StickerHandler.getImageCache(StickerCloudUtils.getStickerDir(context, "seasonal"));
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        StickerViewHolder viewHolder = null;
        BaseStickerModel item = getItem(i);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.sticker_hot_item_layout, viewGroup, false);
            // item is used here without a null check, so every position must hold a non-null
            // sticker.
            view.setLayoutParams(new AbsListView.LayoutParams(item.getPreferredSize(), item.getPreferredSize()));
        }
        if (view.getTag() != null) {
            viewHolder = (StickerViewHolder) view.getTag();
        }
        if (viewHolder == null) {
            viewHolder = new StickerViewHolder();
            viewHolder.layout = view.findViewById(R.id.sticker_layout);
            viewHolder.image = (ImageView) view.findViewById(R.id.sticker);
            viewHolder.progress = (CircularProgressView) view.findViewById(R.id.progressbar);
            view.setTag(viewHolder);
        }

        // Every item must be a CloudStickerModel; any other model throws ClassCastException here.
        CloudStickerModel sticker = (CloudStickerModel) item;
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        switch (sticker.getSourceType()) {
            // Types 1 and 2 show only the spinner and leave the image params as they were.
            case 1:
            case 2:
                ViewUtils2.setVisibleOrGone(viewHolder.image, false);
                ViewUtils2.setVisibleOrGone(viewHolder.progress, true);
                break;
            // Types 3, 6 and 7 report this cell to the listener each time it is bound, without
            // touching its views, so a recycled cell keeps the visibility its previous sticker
            // left.
            case 3:
            case 6:
            case 7:
                if (listener != null) {
                    listener.onItemClick(view, i);
                }
                break;
            case 4:
            case 5:
                imageLoader.loadImage(item.resolveUrl(getContext()), viewHolder.image, this.size, this.size, null);
                // -1 is MATCH_PARENT, so the loaded image fills the cell.
                params.width = -1;
                params.height = -1;
                ViewUtils2.setVisibleOrGone(viewHolder.image, true);
                ViewUtils2.setVisibleOrGone(viewHolder.progress, false);
                break;
        }

        // Applied for every type; only the 4 and 5 branch changes params, so other types,
        // including values outside 1 to 7, write back the recycled values.
        viewHolder.image.setLayoutParams(params);
        return view;
    }
}
