/*
 * Parser callback that configures GeneralStickerPanel's sticker grid. It names the asset config to
 * read. When the parsed category arrives, it sets the panel's `loaded` flag, column count, URL
 * list and adapter. These are the fields GeneralStickerClickHolder later reads on each tap.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.GridLayoutManager;

import com.fenbevik.collagemaker.activity.adapter.PhotoGridAdapter;
import com.fenbevik.collagemaker.store.TattooStickerParser;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

final class GeneralStickerConfigCallback implements TattooStickerParser.TattooStickerCallback {

    final GeneralStickerPanel panel;

    GeneralStickerConfigCallback(GeneralStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getAssetPath() {
        return "tattoo_sticker/tattoo_for_general/config.json";
    }

    @Override
    public final void onStickerParsed(TattooCategoryBean category) {
        // A null category, for example from a failed parse, gives `loaded` false, 3 columns and a
        // null URL list. Taps are then ignored.
        this.panel.loaded = category != null && category.needMultiply;
        int columns;
        if (category != null) {
            columns = category.itemPerRow;
        } else {
            columns = 3;
        }

        // The same column count goes to the layout manager and the adapter, so cell sizing matches
        // the grid.
        this.panel.mRecyclerView.setLayoutManager(new GridLayoutManager(this.panel.activity, columns));
        this.panel.stickerNames3 = category != null ? category.tattooItemUrls : null;
        this.panel.adapter = new PhotoGridAdapter(this.panel.activity, this.panel.stickerNames3, columns);
        this.panel.mRecyclerView.setAdapter(this.panel.adapter);
    }
}
