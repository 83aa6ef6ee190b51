/*
 * Binds StickerFragment's view fields to an inflated layout and routes clicks on the apply button
 * through ApplyClickListener. unbind nulls the fields and the target and detaches the click
 * listener. It can run only once; a second call throws.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.HistoryStickerView;
import com.fenbevik.collagemaker.activity.widget.HorizontalTabPageIndicator;

public class StickerFragment_ViewBinding implements Unbinder {
    private StickerFragment target;

    /**
     * Kept so that unbind can detach the listener set on the apply button, which holds a reference
     * back to the fragment.
     */
    private View applyView;

    public StickerFragment_ViewBinding(StickerFragment target, View source) {
        this.target = target;

        target.mTopTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'mTopTabLayout'", ViewGroup.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
        // The apply view is found once and then cast, so the same instance fills mBtnApply and
        // carries the click listener. The message names both the field and the method that need
        // the view.
        View view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClickBtnApply'");
        target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageButton.class);
        applyView = view;
        applyView.setOnClickListener(new ApplyClickListener(this, target));
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHistoryStickerView = Utils.findRequiredViewAsType(source, R.id.history_sticker_view, "field 'mHistoryStickerView'", HistoryStickerView.class);
    }

    @Override
    public final void unbind() {
        StickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTabLayout = null;
        target.mPageIndicator = null;
        target.mBtnApply = null;
        target.mViewPager = null;
        target.mHistoryStickerView = null;

        applyView.setOnClickListener(null);
        applyView = null;
    }
}
