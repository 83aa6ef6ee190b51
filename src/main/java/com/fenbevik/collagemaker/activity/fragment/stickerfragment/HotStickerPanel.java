/*
 * Grid panel of seasonal stickers. onAttach loads the models, so they exist before onViewCreated
 * builds the three-column grid. The sticker image cache is opened in onResume and released in
 * onDestroyView. Taps, either from the grid or from the adapter's own listener, go through
 * getStickerModel into the base class's download and insert path.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.HotStickerAdapter;
import com.fenbevik.collagemaker.activity.adapter.StickerHistoryAdapter;
import com.fenbevik.collagemaker.activity.widget.HeaderGridView;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;

import java.util.List;

public final class HotStickerPanel extends BaseStickerPanel implements StickerHistoryAdapter.OnStickerClickListener {
    private List<BaseStickerModel> stickerModels;

    public HotStickerPanel() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loaded in onAttach, which runs before onViewCreated, so the adapter below always
        // receives the list.
        this.stickerModels = StickerHandler.loadSeasonalStickers("seasonal");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_emoji_sticker_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.gridView = (HeaderGridView) view.findViewById(R.id.sticker_gridView);
        this.gridView.setNumColumns(3);
        // The selector drawable is colour 0, so tapped cells get no highlight.
        this.gridView.setSelector(new ColorDrawable(0));
        HotStickerAdapter adapter = new HotStickerAdapter(this.activity, this.stickerModels);
        // The adapter reports clicks to onItemClick, and the grid also routes item clicks to the
        // base panel's handler.
        adapter.setListener(this);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reopened on every resume, because onDestroyView releases it and sets the field to null.
        this.imageDownloader = StickerHandler.getImageCache(StickerCloudUtils.getStickerDir(this.activity, "seasonal"));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the shared cache only if this panel had opened it.
        if (this.imageDownloader != null) {
            StickerHandler.releaseImageCache();
            this.imageDownloader = null;
        }

    }

    @Override
    protected final String getStickerKey(int position) {
        // Every position shares the fixed key "HotSticker".
        return "HotSticker";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int position) {
        // Out-of-range positions give null, which is passed on unchanged to downloadStickerModel.
        return position >= 0 && position < this.stickerModels.size() ? (BaseStickerModel) this.stickerModels.get(position) : null;
    }

    @Override
    protected final String getLogTag() {
        return "HotStickerPanel";
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.downloadStickerModel(view, position, this.getStickerModel(position));
    }
}
