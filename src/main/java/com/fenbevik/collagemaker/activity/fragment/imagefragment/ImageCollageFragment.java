/*
 * Runs the collage editing panel, which switches among three child panels (layout, border and
 * background) and removes itself when the user applies. onViewCreated first checks for an edit
 * activity and item, then picks the starting panel from the FRAGMENT_TAG argument and hooks the
 * apply button and the activity's circle view to onClick. onClickView keeps one tab highlighted
 * and one child fragment shown. It adds each child to the child fragment manager the first time it
 * is needed and after that only shows or hides it. onSaveInstanceState stores the current photo
 * count and layout id, and onDestroyView hides the circle view and logs that the screen was left.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.widget.AnimCircleView;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentTransactionHelper;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.analytics.NewUserFlowAnalytics;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageGridPresenter;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

/**
 * onClick handles only the apply button and the circle view; tab clicks reach onClickView through
 * the view binding.
 */
public class ImageCollageFragment extends BaseAttachFragment implements View.OnClickListener {
    @BindView(R.id.grid_background)
    TextView mBtnBackground;
    @BindView(R.id.grid_border)
    TextView mBtnBorder;
    @BindView(R.id.grid_layout)
    TextView mBtnLayout;
    @BindView(R.id.new_mark_background_grid)
    View mNewMarkBackground;
    @BindView(R.id.selected_background)
    View mSelectedBackground;
    @BindView(R.id.selected_border)
    View mSelectedBorder;
    @BindView(R.id.selected_layout)
    View mSelectedLayout;

    /**
     * Stays LayoutFragment when there are no arguments; if arguments exist but have no
     * FRAGMENT_TAG, getString gives null, no tag matches, and the layout tab is selected.
     */
    private String initialFragmentTag = "LayoutFragment";

    @Override
    protected final BaseEditPresenter createPresenter() {
        // createPresenter: supplies an ImageGridPresenter as this screen's presenter.
        return new ImageGridPresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int canvasWidth, int canvasHeight) {
        // keep 180dp at the bottom free for the panel
        int h = canvasHeight - AppUtils2.dpToPx(context, 180.0F);
        // For example, a canvas 1920 px high at a density of 3 loses 540 px, which leaves a Rect
        // of canvasWidth by 1380.
        return new Rect(0, 0, canvasWidth, h);
    }

    @Override
    public final String getLogTag() {
        return "ImageCollageFragment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_grid_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no edit activity or item, the fragment removes itself and returns before touching
        // any bound view; if activity is also null, nothing is removed.
        if (!hasEditActivityAndItem()) {
            if (activity != null) {
                FragmentFactory.removeFragment(activity, ImageCollageFragment.class);
            }
            return;
        }
        // Only a screen width of exactly 480 px gets the smaller 12 text; any other width keeps
        // the size set in the layout.
        if (AppUtils2.getScreenWidth(context) == 480) {
            mBtnLayout.setTextSize(12.0F);
            mBtnBorder.setTextSize(12.0F);
            mBtnBackground.setTextSize(12.0F);
        }
        AppUtils2.setTextUpperCase(mBtnLayout, context);
        AppUtils2.setTextUpperCase(mBtnBorder, context);
        AppUtils2.setTextUpperCase(mBtnBackground, context);
        // The badge shows until the EnableBgNewMark preference turns false, and it defaults to
        // true; a tap on the background tab clears it.
        ViewUtils2.setVisibleOrGone(mNewMarkBackground, AppPreferences.getCollagePrefs(context).getBoolean("EnableBgNewMark", true));
        if (getArguments() != null) {
            initialFragmentTag = getArguments().getString("FRAGMENT_TAG");
        }
        // The starting tab is selected through the same onClickView path a tap uses, so the
        // highlight, the analytics event and the child transaction all happen at startup as well.
        if (TextUtils.equals(initialFragmentTag, "BackgroundFragment")) {
            onClickView(mBtnBackground);
        } else if (TextUtils.equals(initialFragmentTag, "BorderFragment")) {
            onClickView(mBtnBorder);
        } else {
            onClickView(mBtnLayout);
        }
        View applyButton = view.findViewById(R.id.grid_apply);
        // The circle view is looked up in the activity, not in this fragment's view, so it
        // outlives this panel, which is why onDestroyView hides it.
        AnimCircleView circleView = (AnimCircleView) activity.findViewById(R.id.circle_view);
        ViewUtils2.setOnClickSafe(applyButton, this);
        ViewUtils2.setOnClickSafe(circleView, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        NewUserFlowAnalytics.trackLayoutPage();
    }

    @OnClick
    public void onClickView(View btn) {
        if (btn == mBtnLayout) {
            if (!FragmentVisibilityHelper.isFragmentVisibleIn(getChildFragmentManager(), LayoutFragment.class)) {
                AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Collage", "Layout");
                ViewUtils2.setVisibleOrGone(mSelectedLayout, true);
                ViewUtils2.setVisibleOrGone(mSelectedBorder, false);
                ViewUtils2.setVisibleOrGone(mSelectedBackground, false);
                ViewUtils2.setAlphaSafe(mBtnLayout, 1.0F);
                ViewUtils2.setAlphaSafe(mBtnBorder, 0.4F);
                ViewUtils2.setAlphaSafe(mBtnBackground, 0.4F);
                // Children are tagged with their class name, and looking up that tag decides
                // between adding a new instance and showing the existing one, so an existing panel
                // keeps its state.
                if (getChildFragmentManager().findFragmentByTag(LayoutFragment.class.getName()) == null) {
                    FragmentTransactionHelper.addFragment(getChildFragmentManager(),
                            new LayoutFragment(), LayoutFragment.class);
                } else {
                    FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(),
                            LayoutFragment.class, true);
                }
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), BorderFragment.class, false);
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), BackgroundFragment.class, false);
            }
        } else if (btn == mBtnBorder) {
            if (!FragmentVisibilityHelper.isFragmentVisibleIn(getChildFragmentManager(), BorderFragment.class)) {
                AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Collage", "Border");
                ViewUtils2.setVisibleOrGone(mSelectedLayout, false);
                ViewUtils2.setVisibleOrGone(mSelectedBorder, true);
                ViewUtils2.setVisibleOrGone(mSelectedBackground, false);
                ViewUtils2.setAlphaSafe(mBtnLayout, 0.4F);
                ViewUtils2.setAlphaSafe(mBtnBorder, 1.0F);
                ViewUtils2.setAlphaSafe(mBtnBackground, 0.4F);
                if (getChildFragmentManager().findFragmentByTag(BorderFragment.class.getName()) == null) {
                    FragmentTransactionHelper.addFragment(getChildFragmentManager(),
                            new BorderFragment(), BorderFragment.class);
                } else {
                    FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(),
                            BorderFragment.class, true);
                }
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), LayoutFragment.class, false);
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), BackgroundFragment.class, false);
            }
        } else if (btn == mBtnBackground) {
            // The badge is dismissed on any background tap, even when that panel is already
            // visible, and the stored preference keeps it hidden afterwards.
            if (ViewUtils2.isVisible(mNewMarkBackground)) {
                ViewUtils2.setVisibleOrGone(mNewMarkBackground, false);
                AppPreferences.disableBgNewMark(context);
            }
            if (!FragmentVisibilityHelper.isFragmentVisibleIn(getChildFragmentManager(), BackgroundFragment.class)) {
                AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Collage", "Background");
                ViewUtils2.setVisibleOrGone(mSelectedLayout, false);
                ViewUtils2.setVisibleOrGone(mSelectedBorder, false);
                ViewUtils2.setVisibleOrGone(mSelectedBackground, true);
                ViewUtils2.setAlphaSafe(mBtnLayout, 0.4F);
                ViewUtils2.setAlphaSafe(mBtnBorder, 0.4F);
                ViewUtils2.setAlphaSafe(mBtnBackground, 1.0F);
                Bundle localBundle = new Bundle();
                // The FROM_LAYOUT argument is attached only when a new BackgroundFragment is
                // created; a reused instance keeps the arguments it was created with.
                localBundle.putBoolean("FROM_LAYOUT", true);
                if (getChildFragmentManager().findFragmentByTag(BackgroundFragment.class.getName()) == null) {
                    Fragment bg = new BackgroundFragment();
                    bg.setArguments(localBundle);
                    FragmentTransactionHelper.addFragment(getChildFragmentManager(),
                            bg, BackgroundFragment.class);
                } else {
                    FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(),
                            BackgroundFragment.class, true);
                }
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), BorderFragment.class, false);
                FragmentTransactionHelper.showOrHideFragment(getChildFragmentManager(), LayoutFragment.class, false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current photo count and layout id under KEY_PHOTO_COUNT and
        // KEY_SELECTED_COLLAGE_TEMPLATE, logging each value.
        int collageCount = ItemUtils.getCollageCount();
        Logger.info("ImageCollageBundle", "savePhotoCountValue=" + collageCount);
        outState.putInt("KEY_PHOTO_COUNT", collageCount);
        int collageTemplate = ItemUtils.getLayoutId();
        Logger.info("ImageCollageBundle", "saveSelectedCollageTemplate=" + collageTemplate);
        outState.putInt("KEY_SELECTED_COLLAGE_TEMPLATE", collageTemplate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCircleView();
        ScreenAnalytics.logScreenOut("ImageCollageScreen");
        NewUserFlowAnalytics.trackGridEditPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_view:
            case R.id.grid_apply:
                // While the photo grid is still loading, the apply tap is only logged and the
                // panel stays open.
                if (PhotoGridManager.getInstance(context).isLoading()) {
                    Logger.info("ImageCollageFragment", "Click when isLoading");
                    break;
                }
                // Turns the animated circle off and records the current version code along with
                // it.
                AppPreferences.setEnabledShowAnimCircle(context, false);
                AppPreferences.setShowAnimCircleVersion(context, AppUtils2.getVersionCode(context));
                // Removing this fragment leads to onDestroyView, which hides the circle view and
                // logs the screen exit.
                FragmentFactory.removeFragment(activity, ImageCollageFragment.class);
                AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Collage", "Apply");
                break;
        }
    }
}
