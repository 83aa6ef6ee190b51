/*
 * Caches the child views of one sticker_item_layout cell, stored as the cell's tag so
 * StickerHistoryAdapter finds them without repeated lookups.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenbevik.collagemaker.activity.widget.CircularProgressView;

public final class StickerViewHolder2 {
    public View layout;
    public ImageView image;
    public CircularProgressView progress;
}
