/*
 * Lets the user pick an aspect ratio for the collage template from a horizontal list while a
 * preview rect is resized to match. On view creation it records the current template ratio and
 * image position mode as the values to fall back to, and these survive recreation through the
 * saved-instance bundle. Each pick saves the new ratio at once and sends a fitted rect to the
 * presenter, so cancel has to ask the presenter to restore the recorded mode and ratio. The
 * FROM_LAYOUT argument decides both the enter and exit animation and what the base-class hooks
 * return.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.CollageRatioAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.RatioPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.view.CollageSettingView;

public class ImageRatioFragment
        extends BaseImageFragment<CollageSettingView, RatioPresenter>
        implements CollageRatioAdapter.RatioSelectListener, CollageSettingView {

    @BindView(R.id.ratio_title)
    TextView mRatioTitle;

    @BindView(R.id.ratio_recyclerView)
    RecyclerView mRatioRecyclerView;

    private CollageRatioAdapter ratioAdapter;
    /**
     * Ratio in effect when the panel opened, used by cancel. It is -1 until onViewCreated reads
     * the template ratio.
     */
    private float previousRatio = -1.0F;
    private int positionMode = 0;
    private boolean fromLayout = false;
    private int centerX;
    private int centerY;
    private boolean applied = false;

    @Override
    protected final RatioPresenter createPresenter() {
        return new RatioPresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int width, int height) {
        // Leaves 180dp at the bottom for the panel. On a density of 2 that is 360px, so a
        // 1080x1920 area becomes a 1080x1560 rect at the origin.
        height -= AppUtils2.dpToPx(this.appContext, 180.0F);
        return new Rect(0, 0, width, height);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_ratio_layout;
    }

    /**
     * This and the following hooks follow fromLayout, which holds the argument value only after
     * onViewCreated has read it. Before that it is false, so they return true.
     */
    @Override
    protected final boolean shouldRestoreEditTools() {
        return !this.fromLayout;
    }

    @Override
    protected final boolean shouldRestoreAd() {
        return !this.fromLayout;
    }

    @Override
    protected final boolean isDisplaySizeChangeEnabled() {
        return !this.fromLayout;
    }

    @Override
    protected final boolean shouldRestoreTopToolBar() {
        return !this.fromLayout;
    }

    @Override
    protected final boolean shouldToggleBottomBackground() {
        return !this.fromLayout;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return !this.fromLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("ImageRatioFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        Logger.log("ImageRatioFragment", "isGridContainerItemValid=" + ItemUtils.hasCollageSelected());
        ViewUtils2.applyDefaultFont(this.appContext, this.mRatioTitle);
        float ratio = ItemUtils.getTemplateRatio(this.appContext, ItemUtils.isMainItemEditable());
        this.mRatioRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
        this.mRatioRecyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(this.appContext, 15.0F)));
        this.ratioAdapter = new CollageRatioAdapter(this.appContext, ratio);
        this.mRatioRecyclerView.setAdapter(this.ratioAdapter);
        this.ratioAdapter.setListener(this);
        // Recorded before any pick so cancel can return to it.
        this.previousRatio = ratio;
        this.positionMode = AppPreferences.getImagePositionMode(this.appContext, ItemUtils.isMainItemEditable());
        if (this.getArguments() != null) {
            this.fromLayout = this.getArguments().getBoolean("FROM_LAYOUT", false);
            this.centerX = this.getArguments().getInt("CENTRE_X");
            this.centerY = this.getArguments().getInt("CENTRE_Y");
        }

        // Only panels opened from the layout screen animate in; otherwise the view just appears.
        if (this.fromLayout) {
            int screenWidth = AppUtils2.getScreenWidth(this.appContext);
            AnimationUtils2.revealCircular(view, this.centerX, this.centerY, screenWidth);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // clearRatioLock runs only once a root view exists, so a resume without one skips it.
        if (this.rootView != null) {
            ((RatioPresenter) this.presenter).clearRatioLock();
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so values in a saved bundle replace the ones just read: a
        // saved 1.5 wins over the template's current ratio. Without a bundle the fields keep their
        // values.
        float previousRatioInt = this.previousRatio;


        if (savedInstanceState != null) {
            previousRatioInt = savedInstanceState.getFloat("KEY_PREVIOUS_RATIO", previousRatioInt);
        }

        Logger.log("ImageRatioBundle", "restorePreviousRatioValue=" + previousRatioInt);
        this.previousRatio = previousRatioInt;
        int recursive = this.positionMode;
        if (savedInstanceState != null) {
            recursive = savedInstanceState.getInt("KEY_PREVIOUS_POSITION_MODE", recursive);
        }

        Logger.log("ImageRatioBundle", "restorePreviousPositionModeValue=" + recursive);
        this.positionMode = recursive;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        float ratio = this.previousRatio;
        Logger.log("ImageRatioBundle", "savePreviousRatioValue=" + ratio);
        // Storing both fields lets a recreated fragment cancel back to the ratio and mode from
        // before the first pick, not to a ratio picked since.
        outState.putFloat("KEY_PREVIOUS_RATIO", ratio);
        int mode = this.positionMode;
        Logger.log("ImageRatioBundle", "savePreviousPositionModeValue=" + mode);
        outState.putInt("KEY_PREVIOUS_POSITION_MODE", mode);
    }

    /**
     * Closes once. From the layout screen it plays the reveal back to centerX, centerY; otherwise
     * it removes the fragment outright. Later calls do nothing.
     */
    public final void updateDisplaySize() {
        if (!this.applied) {
            this.applied = true;
            if (this.fromLayout) {
                AnimationUtils2.showFragmentWithReveal(this.activity, this, this.centerX, this.centerY);
            } else {
                FragmentFactory.removeFragment(this.activity, ImageRatioFragment.class);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected final String getLogTag() {
        return "ImageRatioFragment";
    }

    @OnClick({R.id.btn_apply})
    public void onClickBtnApply(View view) {
        updateDisplaySize();
        AnalyticsTracker.trackEventWithSetup(this.appContext, "ImageEdit", "Ratio", "Apply");
    }

    @OnClick({R.id.btn_cancel})
    public void onClickBtnCancel(View view) {
        ((RatioPresenter) this.presenter).restorePosition(this.positionMode, this.previousRatio, this.mMaxDisplaySize);
        updateDisplaySize();
        AnalyticsTracker.trackEventWithSetup(this.appContext, "ImageEdit", "Ratio", "Cancel");
    }

    @Override
    public final void onRatioSelected(int w, int h) {
        // w is cast before dividing, so 16 and 9 give about 1.778 rather than 1. An h of 0 gives
        // Infinity, or NaN when w is also 0.
        float r = (float) w / h;
        ItemUtils.saveTemplateRatio(this.appContext, r, ItemUtils.isMainItemEditable());
        int margin = AppUtils2.dpToPx(this.appContext, 30.0F);
        // Fits a rect of ratio r into mMaxDisplaySize keeping a 30dp margin; the presenter then
        // receives it.
        Rect rect = ViewUtils2.fitRectToRatioWithMargin(this.mMaxDisplaySize, r, margin);
        ((RatioPresenter) this.presenter).onRectChanged(rect);
    }


}
