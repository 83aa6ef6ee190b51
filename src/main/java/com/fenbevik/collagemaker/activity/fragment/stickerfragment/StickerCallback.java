/*
 * Callback given to TattooStickerParser for the abs-female panel. It names the config asset to
 * read and, once that is parsed, sets up the panel's grid and adapter.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.GridLayoutManager;

import com.fenbevik.collagemaker.activity.adapter.PhotoGridAdapter;
import com.fenbevik.collagemaker.store.TattooStickerParser;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

import java.util.List;

final class StickerCallback implements TattooStickerParser.TattooStickerCallback {
    final AbsFemaleStickerPanel panel;

    StickerCallback(AbsFemaleStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getAssetPath() {
        return "tattoo_sticker/tattoo_abs_female/config.json";
    }

    @Override
    public final void onStickerParsed(TattooCategoryBean categoryBean) {
        // A null category leaves loaded false, a 3-column grid and null sticker names; otherwise
        // needMultiply and itemPerRow come from the category. Example: itemPerRow 4 gives four
        // grid columns, and the adapter is also given 4.
        boolean multiply = false;
        if (categoryBean != null) {
            multiply = categoryBean.needMultiply;
        }
        panel.loaded = multiply;

        int itemPerRow = 3;
        if (categoryBean != null) {
            itemPerRow = categoryBean.itemPerRow;
        }
        panel.mRecyclerView.setLayoutManager(new GridLayoutManager(panel.activity, itemPerRow));

        List<String> stickers = categoryBean != null ? categoryBean.tattooItemUrls : null;
        this.panel.stickerNames2 = stickers;
        panel.adapter = new PhotoGridAdapter(panel.activity, panel.stickerNames2, itemPerRow);
        this.panel.mRecyclerView.setAdapter(this.panel.adapter);
    }
}
