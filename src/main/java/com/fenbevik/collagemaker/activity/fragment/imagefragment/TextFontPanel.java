/*
 * Font list panel for the current text item. onViewCreated builds a FontAdapter, marks the item's
 * font as selected by file name, posts a scroll to it, and then shows the list vertically with a
 * click listener. refresh repeats the selection for another item with a smooth scroll. An item
 * with no font name leaves the adapter's selection untouched.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.FontAdapter;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseTextPanelFragment;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter.BasePanelPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;

public class TextFontPanel extends BaseTextPanelFragment {
    @BindView(R.id.font_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Null until onViewCreated; refresh dereferences it, so refresh must only run after the view
     * exists.
     */
    FontAdapter fontAdapter;

    @Override
    protected final String getLogTag() {
        return "TextFontPanel";
    }

    @Override
    protected final BaseEditPresenter createPresenter() {
        return new BasePanelPresenter<>();
    }

    @Override
    protected final boolean shouldRestoreTopToolBar() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreEditTools() {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_font_layout;
    }

    @Override
    protected final boolean shouldRestoreAd() {
        return false;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fontAdapter = new FontAdapter(activity);
        // The item comes from ItemHolder's current sticker item, not from ItemUtils as in the
        // sibling panels.
        TextItem item = ItemHolder.getInstance().getCurrentStickerItem();
        if (item != null) {
            String fontName = item.getFontName();
            if (!TextUtils.isEmpty(fontName)) {
                fontAdapter.selectByFileName(fontName);
                // Posting defers the scroll until after setAdapter and setLayoutManager below have
                // been applied to the list.
                mRecyclerView.post(new TextFontScrollRunnable(this));
            }
        }

        mRecyclerView.setAdapter(fontAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The listener instance is not kept; it receives both this panel and the list.
        new TextFontItemClickListener(this, mRecyclerView);
    }

    public final void refresh(TextItem item) {
        if (item != null) {
            String fontName = item.getFontName();

            if (!TextUtils.isEmpty(fontName)) {
                fontAdapter.selectByFileName(fontName);
                // Here the list is already attached and laid out, so the animated scroll is
                // started directly.
                mRecyclerView.smoothScrollToPosition(fontAdapter.getSelectedPosition());
            }
        }
    }
}
