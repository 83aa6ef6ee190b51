package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

/**
 * Routes a tap on a female sticker item to the panel as a tattoo sticker selection.
 */
final class StickerItemHolder extends com.fenbevik.baseutils.logging.RecyclerItemClickListener {

    final AbsFemaleStickerPanel panel;

    StickerItemHolder(final AbsFemaleStickerPanel panel, final RecyclerView recyclerView) {
        super(recyclerView);
        this.panel = panel;
    }

    @Override
    public final void loadItem(final int n) {
        // Does nothing if the panel has no adapter or URI list yet, or the URI at that index is
        // null or empty.
        if (this.panel.adapter != null) {
            if (this.panel.stickerUris != null) {
                final String stringExtra = this.panel.stickerUris.get(n);
                if (!TextUtils.isEmpty(stringExtra)) {
                    this.panel.selectTattooSticker(Uri.parse(stringExtra), this.panel.stickerType);
                }
            }
        }
    }
}
