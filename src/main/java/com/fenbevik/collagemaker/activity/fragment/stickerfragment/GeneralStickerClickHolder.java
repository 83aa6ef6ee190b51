/*
 * Item tap handler for GeneralStickerPanel's recycler view. It turns the tapped position into a
 * sticker URI from the panel's URL list and passes it to selectTattooSticker, together with the
 * panel's `loaded` flag. The list, adapter and flag are all set by GeneralStickerConfigCallback.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fenbevik.baseutils.util.RecyclerItemClickListener;

final class GeneralStickerClickHolder extends RecyclerItemClickListener {

    final GeneralStickerPanel panel;

    GeneralStickerClickHolder(GeneralStickerPanel panel, RecyclerView recyclerView) {
        super(recyclerView);
        this.panel = panel;
    }

    @Override
    public final void onItemClick(int position) {
        // Taps before the config is parsed are ignored, because the adapter and list are still
        // null then. Empty entries are skipped as well.
        if (this.panel.adapter != null && this.panel.stickerNames3 != null) {
            String uri = (String) this.panel.stickerNames3.get(position);
            if (!TextUtils.isEmpty(uri)) {
                this.panel.selectTattooSticker(Uri.parse(uri), this.panel.loaded);
            }
        }
    }
}
