/*
 * A sticker panel that gives BaseStickerPanel its layout and log tag, and returns null for both
 * the sticker model and the sticker key at every index. Once the view exists, it starts
 * TattooStickerParser with a GeneralStickerConfigCallback and attaches a GeneralStickerClickHolder
 * to the bound RecyclerView. Its adapter, loaded flag and name list fields are package-visible, so
 * same-package helpers can reach them.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.PhotoGridAdapter;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.store.TattooStickerParser;

import java.util.List;

public class GeneralStickerPanel extends BaseStickerPanel {
    PhotoGridAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    boolean loaded;
    List<String> stickerNames3;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_general_sticker_layout;
    }

    @Override
    protected final BaseStickerModel getStickerModel(int index) {
        return null;
    }

    @Override
    protected final String getLogTag() {
        return "GeneralStickerPanel";
    }

    @Override
    protected final String getStickerKey(int index) {
        // Unlike AbsFemaleStickerPanel, this builds no key from the index and returns null for
        // every index.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class setup runs first, and mRecyclerView must be bound before the click holder
        // receives it.
        super.onViewCreated(view, savedInstanceState);

        TattooStickerParser.parseTattooSticker(activity, new GeneralStickerConfigCallback(this));
        // The holder is not stored; it is created only for the work its constructor does with the
        // panel and RecyclerView.
        new GeneralStickerClickHolder(this, mRecyclerView);
    }
}
