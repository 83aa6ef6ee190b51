/*
 * Builds a panel of recently used stickers: it inflates its own layout into itself, fills a
 * four-column grid through a StickerHistoryAdapter built from StickerHandler's recent list, and
 * hides itself when the cancel button is pressed. The grid is exposed to callers, and
 * refreshAdapter asks the existing adapter to redraw after the recent list changes.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.StickerHistoryAdapter;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class HistoryStickerView extends LinearLayout implements View.OnClickListener {
    private ImageButton cancelButton;
    private HeaderGridView stickerGridView;

    private StickerHistoryAdapter adapter;

    public HistoryStickerView(Context context) {
        super(context);
        init(context);
    }

    public HistoryStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistoryStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as the root attaches the layout's
     * views directly under this LinearLayout, so the findViewById calls below only work after it.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_history_sticker_layout, this);
        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        stickerGridView = (HeaderGridView) findViewById(R.id.sticker_gridView);

        cancelButton.setOnClickListener(this);

        stickerGridView.setNumColumns(4);
        adapter = new StickerHistoryAdapter(context, StickerHandler.getRecentStickers());
        stickerGridView.setAdapter(adapter);

        AppUtils2.capitalizeText((TextView) findViewById(R.id.history_tv), context);
    }

    public final HeaderGridView getStickerGridView() {
        return stickerGridView;
    }

    /**
     * Reuses the adapter created in init instead of building a new one; notifyDataSetChanged makes
     * the grid re-read that adapter's data.
     */
    public final void refreshAdapter() {
        StickerHandler.getRecentStickers();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                Logger.log("TesterLog-Sticker", "点击退出历史使用贴纸界面");
                // Cancel only hides the panel, so its grid and adapter stay in place and it can be
                // shown again.
                ViewUtils2.setVisibleOrGone(this, false);
                break;
        }
    }

}
