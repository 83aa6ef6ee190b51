/*
 * Text color panel for the selected text item, with a horizontal color swatch list, a transparency
 * seek bar with an opacity label, and shadow and outline switches. onViewCreated styles the
 * labels, sets up the list, scrolls to the item's current color and loads the item's values into
 * the controls before attaching their listeners. refresh re-syncs the same controls for another
 * item. User changes on the seek bar update the label, save the progress to the collage
 * preferences and pass it to the TextStylePresenter.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseTextPanelFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.TextStylePresenter;
import com.fenbevik.collagemaker.view.StatusListView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

/**
 * The panel implements StatusListView itself, so it fills the view type that its presenter type is
 * parameterized with.
 */
public class TextColorPanel extends BaseTextPanelFragment<StatusListView, TextStylePresenter>
        implements SeekBar.OnSeekBarChangeListener, StatusListView {
    @BindView(R.id.color_selector_recyclerview)
    RecyclerView mColorSelectorRv;
    @BindView(R.id.opacity_seekbar)
    SeekBar mOpacitySeekbar;
    @BindView(R.id.text_opacity)
    TextView mTvOpacity;
    @BindView(R.id.tv_text_opacity)
    TextView mTvTextOpacity;
    @BindView(R.id.tv_text_color)
    TextView mTvTextColor;
    @BindView(R.id.text_shadow)
    TextView mTvShadow;
    @BindView(R.id.text_outline)
    TextView mTvOutline;
    @BindView(R.id.switch_shadow)
    SwitchCompat mSwitchShadow;
    @BindView(R.id.switch_outline)
    SwitchCompat mSwitchOutline;
    /**
     * Created in onViewCreated; scrollToSelected uses it to place the selected swatch, so it must
     * exist before that call.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Package-visible so same-package listeners can reach it. It is null until onViewCreated, and
     * scrollToSelected returns early while it is null.
     */
    ColorSelectorAdapter colorAdapter;

    /**
     * This hook and the next three all return a constant false for this panel.
     */
    @Override
    protected final boolean shouldRestoreAd() {
        return false;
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
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final String getLogTag() {
        return "TextColorPanel";
    }

    @Override
    protected final TextStylePresenter createPresenter() {
        return new TextStylePresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_color_layout;
    }

    /**
     * Label casing and font are applied before the list is built; none of these steps depends on
     * the selected item.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils2.setTextUpperCase(mTvTextOpacity, activity);
        AppUtils2.setTextUpperCase(mTvTextColor, activity);
        AppUtils2.setTextUpperCase(mTvShadow, activity);
        AppUtils2.setTextUpperCase(mTvOutline, activity);
        ViewUtils2.applyRobotoMedium(activity, mTvTextOpacity);
        ViewUtils2.applyRobotoMedium(activity, mTvTextColor);
        ViewUtils2.applyRobotoMedium(activity, mTvShadow);
        ViewUtils2.applyRobotoMedium(activity, mTvOutline);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                false);

        mColorSelectorRv.setLayoutManager(layoutManager);

        // Swatch spacing is 15 dp converted to pixels for the current device.
        mColorSelectorRv.addItemDecoration(
                new SpaceItemDecoration(AppUtils2.dpToPx(activity, 15.0f), (byte) 0));

        colorAdapter = new ColorSelectorAdapter(activity, false);
        // Selection and scroll happen before setAdapter; LinearLayoutManager keeps the pending
        // position and applies it on the next layout pass.
        scrollToSelected();

        mColorSelectorRv.setAdapter(colorAdapter);

        // The listener instance is not kept; it receives both this panel and the list.
        new TextColorItemClickListener(this, mColorSelectorRv);
        TextItem current = ItemUtils.getSelectedTextItem();
        // With no selected text item, the seek bar and switches keep their layout defaults and get
        // no listeners.
        if (current != null) {
            int progress = current.getTextOpacity();
            mOpacitySeekbar.setProgress(progress);
            // The listener is attached after the initial setProgress, and onProgressChanged
            // ignores non-user changes in any case, so loading a value writes no preferences.
            mOpacitySeekbar.setOnSeekBarChangeListener(this);
            // the seek bar holds transparency, the label shows opacity
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            mSwitchShadow.setChecked(current.isShadowEnabled());
            mSwitchOutline.setChecked(current.isOutlineEnabled());
            mSwitchShadow.setOnCheckedChangeListener(new TextColorShadowCheckListener(this));
            mSwitchOutline.setOnCheckedChangeListener(new TextColorOutlineCheckListener(this));
        }
    }

    /**
     * Re-syncs the controls for another item while the listeners stay attached. setProgress here
     * reaches onProgressChanged with fromUser false, and setChecked fires the switch listeners
     * only when the state changes.
     */
    public final void refresh(TextItem item) {
        if (item != null) {
            scrollToSelected();
            int progress = item.getTextOpacity();
            mOpacitySeekbar.setProgress(progress);
            // The label shows 100 minus the seek value, so progress 30 reads "70%".
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            mSwitchShadow.setChecked(item.isShadowEnabled());
            mSwitchOutline.setChecked(item.isOutlineEnabled());
        }
    }

    private void scrollToSelected() {
        TextItem selectedItem = ItemUtils.getSelectedTextItem();
        // Returns without scrolling when nothing selected is a text item or before onViewCreated
        // has created the adapter.
        if (!ItemUtils.isTextItem(selectedItem) || colorAdapter == null) {
            return;
        }
        int color = selectedItem.getTextColor();
        // The adapter selects swatches by a hex color string, so the item's int color is converted
        // first.
        String textColor = ViewUtils2.toHexColor(color);
        colorAdapter.selectColor(textColor);
        int position = colorAdapter.getSelectedPosition();
        // The offset is half the screen width: on a 1080 px screen the selected swatch's start
        // edge lands 540 px from the left.
        layoutManager.scrollToPositionWithOffset(position, AppUtils2.getScreenWidth(activity) / 2);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags take effect; programmatic setProgress calls from onViewCreated or
        // refresh are skipped.
        if (fromUser) {
            mTvOpacity.setText(String.format("%s%%", String.valueOf(100 - progress)));
            // The last value is stored under "TextOpacityProgress" with apply, which writes
            // asynchronously.
            AppPreferences.getCollagePrefs(activity).edit().putInt("TextOpacityProgress", progress).apply();
            ((TextStylePresenter) presenter).setShadowY(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Touch release only logs the final value; the actual changes happen per step in
     * onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.log("TextColorPanel", " change text opacity end : " + seekBar.getProgress());
    }
}
