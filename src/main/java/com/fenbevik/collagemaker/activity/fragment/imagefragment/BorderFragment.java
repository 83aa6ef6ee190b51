/*
 * Shows two seek bars that adjust the collage frame. The space bar is filled from the stored
 * border size, scaled by mMaxValue. The border bar is filled from the frame border size as a
 * percentage, and it is shown only when the current template is not borderless. onViewCreated
 * fills both bars before it registers the fragment as their listener, so those first setProgress
 * calls do not reach the presenter. Later user or programmatic changes are forwarded through
 * onProgressChanged to ImageBorderPresenter.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageBorderPresenter;
import com.fenbevik.collagemaker.view.ImageLayerView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class BorderFragment extends BaseAttachFragment<ImageLayerView, ImageBorderPresenter> implements SeekBar.OnSeekBarChangeListener, ImageLayerView {

    @BindView(R.id.border_text_level)
    TextView mBorderLevel;

    @BindView(R.id.border_seekbar)
    SeekBar mBorderSeekbar;

    @BindView(R.id.space_text_level)
    TextView mSpaceLevel;

    @BindView(R.id.space_seekbar)
    SeekBar mSpaceSeekbar;

    @BindView(R.id.border_layout)
    LinearLayout mBorderLayout;

    /**
     * Divisor that maps the stored border size onto the 0–100 space bar; the presenter receives it
     * again in setBorderSize so it can undo the scaling.
     */
    protected float mMaxValue = 10;

    @Override
    protected final ImageBorderPresenter createPresenter() {
        return new ImageBorderPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_border_layout;
    }

    @Override
    protected final String getLogTag() {
        return "BorderFragment";
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final Rect computeDisplayRect(int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils2.applyDefaultFont(context, mBorderLevel);
        ViewUtils2.applyDefaultFont(context, mSpaceLevel);

        // The cast truncates toward zero; a stored size of 2.57 gives 2.57 * 100 / 10 = 25.7, so
        // the bar shows 25.
        int percent = (int) (ItemUtils.getBorderSize(context) * 100f / mMaxValue);
        mSpaceSeekbar.setProgress(percent);
        mSpaceLevel.setText(String.valueOf(percent));

        updateDisplaySize();

        mBorderSeekbar.setOnSeekBarChangeListener(this);
        mSpaceSeekbar.setOnSeekBarChangeListener(this);
    }

    private void updateDisplaySize() {
        // The template is looked up by the current collage count; for a borderless template the
        // border row is hidden and its bar is left untouched.
        boolean template = LayoutCalculator.isBorderless(
                AppPreferences.getTemplateDrawableId(context, ItemUtils.getCollageCount()));
        ViewUtils2.setVisibleOrGone(mBorderLayout, !template);

        if (!template) {
            // The frame border size is treated as a 0–1 fraction, so 0.3 becomes progress 30;
            // onProgressChanged divides by 100 again, giving a round trip back to 0.3.
            int borderPercent = (int) (ItemUtils.getFrameBorderSize(context) * 100f);
            mBorderSeekbar.setProgress(borderPercent);
            mBorderLevel.setText(String.valueOf(borderPercent));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The template may have changed while the fragment was hidden, so visibility and the
        // border value are re-read each time it is shown.
        if (!hidden) {
            updateDisplaySize();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bars are told apart by identity. fromUser is not checked, so a setProgress from
        // updateDisplaySize after the listeners are set also reaches the presenter.
        if (seekBar == mBorderSeekbar) {
            mBorderLevel.setText(String.valueOf(progress));
            ((ImageBorderPresenter) presenter).setCornerRadius(progress / 100f);
        } else if (seekBar == mSpaceSeekbar) {
            mSpaceLevel.setText(String.valueOf(progress));
            ((ImageBorderPresenter) presenter).setBorderSize(progress, mMaxValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
