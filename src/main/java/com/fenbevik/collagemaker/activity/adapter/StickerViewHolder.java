/*
 * Caches the image, spinner and root views of one sticker_hot_item_layout cell as its tag for
 * HotStickerAdapter.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenbevik.collagemaker.activity.widget.CircularProgressView;

public final class StickerViewHolder {
    public View layout;
    public ImageView image;
    public CircularProgressView progress;
}
