/*
 * Turns a tap on a sticker list row into a tattoo sticker selection. The row position indexes the
 * panel's second name list, and a non-empty entry is parsed as a Uri and passed on with the
 * panel's loaded value.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

final class StickerItemHolder extends com.fenbevik.baseutils.util.RecyclerItemClickListener {

    final AbsFemaleStickerPanel panel;

    StickerItemHolder(final AbsFemaleStickerPanel panel, final RecyclerView recyclerView) {
        super(recyclerView);
        this.panel = panel;
    }

    @Override
    public final void onItemClick(final int n) {
        // A tap does nothing until the panel has both an adapter and a name list, and a null or
        // empty name at that position is skipped as well.
        if (this.panel.adapter != null) {
            if (this.panel.stickerNames2 != null) {
                final String stringExtra = this.panel.stickerNames2.get(n);
                if (!TextUtils.isEmpty(stringExtra)) {
                    this.panel.selectTattooSticker(Uri.parse(stringExtra), this.panel.loaded);
                }
            }
        }
    }
}
