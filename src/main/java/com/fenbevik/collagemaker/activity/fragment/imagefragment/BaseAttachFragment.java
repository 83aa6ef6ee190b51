/*
 * Base for the editing fragments that run inside ImageEditActivity and share the activity's
 * preview, item, doodle, background and tool widgets instead of owning them. onCreateView finds
 * those widgets by id in the activity. onViewCreated sizes the preview through the subclass's
 * computeDisplayRect and applies the show hooks. onDestroyView reports a ratio to the presenter
 * and applies the restore hooks, so each pair of show and restore hooks decides what a subclass
 * hides while it is open. The CollageBaseView callbacks toggle those activity views or forward to
 * ImageEditActivity and FragmentFactory, and most do nothing unless the host is an
 * ImageEditActivity and, for many, a main item exists.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.widget.AnimCircleView;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.fragment.base.BaseMvpFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.activity.widget.EditLayoutView;
import com.fenbevik.collagemaker.activity.widget.EditToolsMenuLayout;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.CollageBaseView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.touch.ItemAdjustDragHelper;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

/**
 * 依附于ImageEditActivity的fragment
 */
public abstract class BaseAttachFragment<V extends CollageBaseView, P extends BaseImagePresenter<V>>
        extends BaseMvpFragment<V, P>
        implements CollageBaseView<P> {

    /**
     * Activity widgets cached in onCreateView. Any of them is null if the activity layout lacks
     * the id, which is why later methods check mEditLayout, mEditToolsMenu, mItemView and
     * mMiddleLayout before using them.
     */
    protected LinearLayout mRatioAndBgLayout;
    protected FrameLayout mBottomLayout;
    protected EditToolsMenuLayout mEditToolsMenu;
    protected EditLayoutView mEditLayout;
    /**
     * Largest preview area that computeDisplayRect returned for the current screen size; null when
     * the subclass returns null.
     */
    protected Rect mMaxDisplaySize;
    /**
     * mMaxDisplaySize fitted to the current ratio with a 30dp margin; null whenever
     * mMaxDisplaySize is null.
     */
    protected Rect mDisplayRect;
    protected DoodleView mDoodleView;
    protected ItemView mItemView;
    protected BackgroundView mBackgroundView;
    protected ViewGroup mEditTextLayout;
    protected EditText mEditText;
    protected ViewGroup mTextAlignLayout;
    protected View mMiddleLayout;
    /**
     * Main collage item read from ItemHolder in onCreateView and filled in later by
     * hasEditActivityAndItem if it is still null.
     */
    protected GridContainerItem mGridContainerItem;
    /**
     * Orientation last used for sizing, so onConfigurationChanged recomputes only on a real
     * rotation.
     */
    protected int mOrientation;

    /**
     * Returns the ratio the preview is fitted to. The test groups as (editable and original ratio)
     * or hair-color fragment, so a hair-color fragment always tries the selected photo's own
     * ratio. If the selection is not a photo item, or neither case holds, the template ratio is
     * used.
     */
    protected float getScaleFactor() {
        GridImageItem gridImageItem;
        if (ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()
                || this instanceof ImageHairColorFragment) {
            gridImageItem = ItemUtils.getSelectedPhoto();
            if (ItemUtils.isPhotoItem(gridImageItem)) {
                return ItemUtils.getPhotoRatio(gridImageItem);
            }
        }
        return ItemUtils.getTemplateRatio(appContext, ItemUtils.isMainItemEditable());
    }

    /**
     * Null until onViewCreated has run updateDisplaySize, and also null when computeDisplayRect
     * returned null.
     */
    public final Rect getMaxDisplaySize() {
        return mMaxDisplaySize;
    }

    /**
     * Looks the shared widgets up in the activity, not in the inflated view, so they stay tied to
     * the activity's layout. A missing main item removes this fragment's class through
     * switchFragment, yet the lookups and the normal inflation still run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(getLogTag(), "isGridContainerItemValid=" + ItemUtils.hasCollageSelected());
        Logger.info(getLogTag(), "gridImageItemSize=" + ItemUtils.getCollageCount());
        mGridContainerItem = ItemHolder.getInstance().getMainItem();
        Logger.info(getLogTag(), "mGridContainerItem=" + mGridContainerItem);
        if (mGridContainerItem == null) {
            switchFragment(getClass());
        }
        mItemView = (ItemView) activity.findViewById(R.id.item_view);
        mDoodleView = (DoodleView) activity.findViewById(R.id.doodle_view);
        mEditText = (EditText) activity.findViewById(R.id.edittext_input);
        mTextAlignLayout = (ViewGroup) activity.findViewById(R.id.text_align_layout);
        mEditTextLayout = (ViewGroup) activity.findViewById(R.id.edit_text_layout);
        mBackgroundView = (BackgroundView) activity.findViewById(R.id.background_view);
        mMiddleLayout = activity.findViewById(R.id.middle_layout);
        mEditLayout = (EditLayoutView) activity.findViewById(R.id.edit_layout);
        mEditToolsMenu = (EditToolsMenuLayout) activity.findViewById(R.id.edit_tools_menu);
        mRatioAndBgLayout = (LinearLayout) activity.findViewById(R.id.ratio_and_bg_layout);
        mBottomLayout = (FrameLayout) activity.findViewById(R.id.bottom_layout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only large screens recompute here. A configuration change that keeps the same orientation
     * leaves the sizes unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppUtils2.isLargeScreen(getContext())) {
            // 旋转屏幕
            if (mOrientation != newConfig.orientation) {
                mOrientation = newConfig.orientation;
                updateDisplaySize();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The orientation is recorded before sizing, so the first rotation after this is seen as a
        // change.
        mOrientation = getResources().getConfiguration().orientation;
        updateDisplaySize();
        // With the default hooks, the ad, the top tool bar and the edit tools menu are hidden
        // while this fragment is open. The ratio and background row is always hidden here until
        // updateEditToolsState shows it.
        setAdVisible(shouldShowAd());
        setTopToolBarVisible(shouldShowTopToolBar());
        setEditToolsVisible(shouldShowEditTools());
        ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, false);
        // The default is true: the middle area takes the tool color now and gets the other color
        // back in onDestroyView.
        if (shouldToggleBottomBackground()) {
            setMiddleBackground(true);
        }
    }

    /**
     * Resizes the preview in a fixed order: screen rect, then the subclass's maximum area, then
     * that area fitted to getScaleFactor with a 30dp margin, then the drag region and the
     * presenter. Each step reads the result of the one before it.
     */
    private void updateDisplaySize() {
        Rect rect = ViewUtils2.getDisplayRect(appContext);
        mMaxDisplaySize = computeDisplayRect(rect.width(), rect.height());
        float scaleFactor = getScaleFactor();
        if (mMaxDisplaySize == null) {
            Logger.info(getLogTag(), "mMaxDisplaySize == null");
            mDisplayRect = null;
        } else {
            mDisplayRect = ViewUtils2.fitRectToRatioWithMargin(mMaxDisplaySize, scaleFactor,
                    AppUtils2.dpToPx(appContext, 30.0f));
        }
        // The drag helper receives mDisplayRect even when it is null.
        ItemAdjustDragHelper.getInstance(appContext).setDragRegionSize(mDisplayRect);
        // Skipped when the fragment was opened with arguments that turn display-size changes off.
        if (isDisplaySizeChangeEnabled()) {
            presenter.onImageRectChanged(mDisplayRect, scaleFactor);
        }
        // For tattoo and hair-color fragments, the selected photo's current scale ratio is stored
        // as the target zoom, but only when the selection is a photo item.
        if (this instanceof ImageTattooFragment || this instanceof ImageHairColorFragment) {
            GridImageItem gridImageItem = ItemUtils.getSelectedPhoto();
            if (ItemUtils.isPhotoItem(gridImageItem)) {
                AppPreferences.setTargetZoomScale(appContext, gridImageItem.getScaleRatio());
            }
        }
    }

    /**
     * Picks the ratio the way getScaleFactor does, minus the hair-color case. The photo ratio is
     * used only when the main item is editable, the ratio is original and a photo is selected;
     * otherwise the template ratio is used. The presenter gets this ratio before the hooks restore
     * the activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shouldSaveScale()) {
            float templateRatio;
            if (ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()) {
                GridImageItem item = ItemUtils.getSelectedPhoto();
                if (ItemUtils.isPhotoItem(item)) {
                    templateRatio = ItemUtils.getPhotoRatio(item);
                } else {
                    templateRatio = ItemUtils.getTemplateRatio(appContext, ItemUtils.isMainItemEditable());
                }
            } else {
                templateRatio = ItemUtils.getTemplateRatio(appContext, ItemUtils.isMainItemEditable());
            }
            presenter.onRatioChanged(templateRatio);
        }
        // The restore hooks default to true, so the ad, the top bar and the edit tools come back
        // visible and updateEditToolsState recomputes the menu mode.
        hideSwapToast();
        setAdVisible(shouldRestoreAd());
        setTopToolBarVisible(shouldRestoreTopToolBar());
        setEditToolsVisible(shouldRestoreEditTools());
        if (shouldResetTools()) {
            updateEditToolsState();
        }
        if (shouldToggleBottomBackground()) {
            setMiddleBackground(false);
        }
    }

    /**
     * Subclasses return the area the preview may use inside maxWidth by maxHeight pixels, taken
     * from ViewUtils2.getDisplayRect. Returning null leaves mDisplayRect null.
     */
    abstract protected Rect computeDisplayRect(int maxWidth, int maxHeight);

    protected boolean shouldShowAd() {
        return false;
    }

    protected boolean shouldShowTopToolBar() {
        return false;
    }

    protected boolean shouldShowEditTools() {
        return false;
    }

    /**
     * True when there are no arguments or the key is absent, because getBoolean defaults to true
     * here; only an explicit false turns it off. For example, a Bundle with the key set to false
     * makes updateDisplaySize skip presenter.onImageRectChanged.
     */
    protected boolean isDisplaySizeChangeEnabled() {
        boolean isEnable = getArguments() == null
                || getArguments().getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
        Logger.info("BaseAttachFragment", "Arguments=" + getArguments() + ", enabled=" + isEnable);
        return getArguments() == null
                || getArguments().getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
    }

    /**
     * Hook: when it returns true, onDestroyView pushes a ratio to the presenter.
     */
    protected boolean shouldSaveScale() {
        return true;
    }

    protected boolean shouldRestoreAd() {
        return true;
    }

    protected boolean shouldRestoreTopToolBar() {
        return true;
    }

    protected boolean shouldRestoreEditTools() {
        return true;
    }

    protected boolean shouldResetTools() {
        return true;
    }

    /**
     * Hook: when it returns true, the middle background switches color on view creation and
     * switches back on destroy.
     */
    protected boolean shouldToggleBottomBackground() {
        return true;
    }

    /**
     * Guards every cast to ImageEditActivity below; false while the activity is null.
     */
    protected final boolean isEditActivity() {
        return activity != null && activity instanceof ImageEditActivity;
    }

    /**
     * Besides checking, it caches ItemUtils.getCollageItem into mGridContainerItem when that field
     * is null, so a later call can succeed once the item exists.
     */
    protected final boolean hasEditActivityAndItem() {
        if (mGridContainerItem == null) {
            mGridContainerItem = ItemUtils.getCollageItem();
        }
        return activity != null && activity instanceof ImageEditActivity && mGridContainerItem != null;
    }

    @Override
    public final void hideSwapToast() {
        if (isEditActivity()) {
            View view = activity.findViewById(R.id.swap_toast_message);
            ViewUtils2.setVisibleOrGone(view, false);
        }
    }

    protected final void setAdVisible(boolean visible) {
        if (isEditActivity()) {
            ViewUtils2.setVisibleOrGone(activity.findViewById(R.id.ad_layout), visible);
        }
    }

    protected final void setTopToolBarVisible(boolean visible) {
        if (isEditActivity()) {
            ViewUtils2.setVisibleOrGone(activity.findViewById(R.id.top_tool_bar_layout), visible);
        }
    }

    private void setEditToolsVisible(boolean visible) {
        if (isEditActivity()) {
            ViewUtils2.setVisibleOrGone(activity.findViewById(R.id.edit_tools_menu), visible);
        }
    }

    /**
     * Each getter looks the view up again and returns null unless hasEditActivityAndItem holds, so
     * the show and hide methods below pass null when there is no main item.
     */
    protected final ItemView getItemView() {
        return hasEditActivityAndItem() ? (ItemView) activity.findViewById(R.id.item_view) : null;
    }

    private BackgroundView getBackgroundView() {
        return hasEditActivityAndItem() ? (BackgroundView) activity.findViewById(R.id.background_view) : null;
    }

    protected final DoodleView getDoodleView() {
        return hasEditActivityAndItem() ? (DoodleView) activity.findViewById(R.id.doodle_view) : null;
    }

    /**
     * Uses a fresh lookup instead of mItemView and does nothing without a main item.
     */
    protected final void setItemViewInteractive(boolean interactive) {
        if (hasEditActivityAndItem()) {
            ItemView view = (ItemView) activity.findViewById(R.id.item_view);
            view.setTouchActive(interactive);
        }
    }

    /**
     * Requires the host activity to be set, because it is dereferenced without a check.
     */
    protected final void hideCircleView() {
        View view = activity.findViewById(R.id.circle_view);
        ViewUtils2.setVisibleOrGone((AnimCircleView) view, false);
    }

    /**
     * Passes progress straight to invalidateLayers; does nothing before onCreateView has found the
     * layout.
     */
    @Override
    public final void setEditLayoutProgress(int progress) {
        if (mEditLayout != null) {
            mEditLayout.invalidateLayers(progress);
        }
    }

    /**
     * true selects color_3b3d40 and false selects color_25272a. It is called with true in
     * onViewCreated and with false in onDestroyView.
     */
    private void setMiddleBackground(boolean isTool) {
        if (mMiddleLayout != null) {
            mMiddleLayout.setBackgroundColor(
                    isTool
                            ? getResources().getColor(R.color.color_3b3d40)
                            : getResources().getColor(R.color.color_25272a));
        }
    }

    @Override
    public final void showItemView() {
        ViewUtils2.setVisibleOrGone(getItemView(), true);
    }

    /**
     * These three setters act on the mItemView cached in onCreateView, unlike showItemView, which
     * looks the view up again and needs a main item. The flag is passed to setLocked as is.
     */
    @Override
    public void setItemViewSelectable(boolean selectable) {
        if(mItemView != null) {
            mItemView.setLocked(selectable);
        }
    }

    /**
     * Sets the same scale lock that showItemHighlight and hideItemHighlight toggle.
     */
    @Override
    public final void setItemViewShowFlag(boolean enabled) {
        if (mItemView != null) {
            mItemView.setScaleLocked(enabled);
        }
    }

    @Override
    public final void setItemViewDisplayFlag(boolean enabled) {
        if (mItemView != null) {
            mItemView.setReadOnly(enabled);
        }
    }

    @Override
    public final void hideItemView() {
        ViewUtils2.setVisibleOrGone(getItemView(), false);
    }

    @Override
    public final void showDoodleView() {
        ViewUtils2.setVisibleOrGone(getDoodleView(), true);
    }

    @Override
    public final void hideDoodleView() {
        ViewUtils2.setVisibleOrGone(getDoodleView(), false);
    }

    /**
     * Background visibility goes through setVisibilitySafe with GONE or VISIBLE, not through
     * setVisibleOrGone.
     */
    @Override
    public void hideBackground() {
        ViewUtils2.setVisibilitySafe(getBackgroundView(), View.GONE);
    }

    @Override
    public void showBackground() {
        ViewUtils2.setVisibilitySafe(getBackgroundView(), View.VISIBLE);
    }

    /**
     * Returns early when there is no host, no main item or no menu, leaving the tools as they
     * were.
     */
    @Override
    public final void setEditToolsEnabled(boolean enabled) {
        if (!hasEditActivityAndItem() || mEditToolsMenu == null) {
            return;
        }
        mEditToolsMenu.setToolsEnabled(enabled);
    }

    /**
     * A class removes that fragment type; null pops every fragment through FragmentFactory.
     */
    @Override
    public final void switchFragment(Class clazz) {
        if (clazz != null) {
            FragmentFactory.removeFragment(activity, clazz);
        } else {
            FragmentFactory.popAllFragments(activity);
        }
    }

    @Override
    public final void openFragment(Class clazz, Bundle bundle, boolean animRight, boolean addToBackStack) {
        FragmentFactory.showFragment(activity, clazz, bundle, animRight, addToBackStack);
    }

    /**
     * Shows the fragment with a request code through FragmentFactory.showFragmentInContainer,
     * always passing true as the last argument.
     */
    @Override
    public final void openFragmentForResult(Class clazz, Bundle bundle, int requestCode) {
        FragmentFactory.showFragmentInContainer(activity, clazz, bundle, requestCode, true);
    }

    /**
     * hasFragment asks FragmentVisibilityHelper whether the class is showing; isFragmentOnStack
     * asks whether it is added.
     */
    @Override
    public final boolean hasFragment(Class clazz) {
        return FragmentVisibilityHelper.isFragmentShowing(activity, clazz);
    }

    @Override
    public final boolean isFragmentOnStack(Class clazz) {
        return FragmentVisibilityHelper.isFragmentAdded(activity, clazz);
    }

    /**
     * Forwards to ImageEditActivity.onAllImagesRemoved; does nothing under any other host.
     */
    @Override
    public final void callActivitySave() {
        if (isEditActivity()) {
            ((ImageEditActivity) activity).onAllImagesRemoved();
        }
    }

    /**
     * Hands the path list to the activity's reloadFilePaths as given; ignored outside
     * ImageEditActivity.
     */
    @Override
    public final void sendPathsToActivity(ArrayList<String> paths) {
        if (isEditActivity()) {
            ((ImageEditActivity) activity).reloadFilePaths(paths);
        }
    }

    @Override
    public final void setEditMenuState(boolean isChecked) {
        if (isEditActivity()) {
            if (mEditToolsMenu == null) {
                return;
            }
            mEditToolsMenu.setToolsChecked(isChecked);
        }
    }

    /**
     * Chooses the menu mode only when the main item is editable, the back stack is empty and the
     * ratio is not original; otherwise the menu and the ratio row stay as they are. With no frame
     * and a selected item of type 1, the menu goes to mode 7 and the ratio and background row
     * shows. Any other selected item gives mode 1 and hides the row. Nothing changes when no photo
     * is selected or the menu is missing.
     */
    @Override
    public final void updateEditToolsState() {
        if (ItemUtils.isMainItemEditable() && FragmentFactory.getBackStackCount(activity) == 0
                && !ItemUtils.isOriginalRatio()) {
            GridImageItem gridImageItem = ItemUtils.getSelectedPhoto();
            if (gridImageItem != null && mEditToolsMenu != null) {
                if (!ItemUtils.hasFrame() && gridImageItem.getItemType() == 1) {
                    mEditToolsMenu.setMenuMode(7);
                    ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, true);
                } else {
                    mEditToolsMenu.setMenuMode(1);
                    ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, false);
                }
            }
        }
    }

    /**
     * The border methods toggle the item view's selection lock; both do nothing when there is no
     * main item.
     */
    public final void showItemBorder() {
        ItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setSelectionLocked(true);
        }
    }

    public final void hideItemBorder() {
        ItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setSelectionLocked(false);
        }
    }

    /**
     * The highlight methods toggle the scale lock on a freshly looked-up view, the same flag that
     * setItemViewShowFlag sets on mItemView.
     */
    public final void showItemHighlight() {
        ItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setScaleLocked(true);
        }
    }

    @Override
    public final void hideItemHighlight() {
        ItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setScaleLocked(false);
        }
    }

    /**
     * Passes lock to ImageEditActivity.showCollageMenu, and setActivityOverlay below passes
     * enabled to hideCollageMenu; both need a main item.
     */
    @Override
    public final void setActivityLocked(boolean lock) {
        if (hasEditActivityAndItem()) {
            ((ImageEditActivity) activity).showCollageMenu(lock);
        }
    }

    @Override
    public final void setActivityOverlay(boolean enabled) {
        if (hasEditActivityAndItem()) {
            ((ImageEditActivity) activity).hideCollageMenu(enabled);
        }
    }

    /**
     * Resets the edit layout by showing it at position 0.
     */
    @Override
    public final void resetEditLayout() {
        if (isEditActivity()) {
            if (mEditLayout == null) {
                return;
            }
            mEditLayout.showLoading(0);
        }
    }

    /**
     * Reports the layout's loading state; false before the layout has been found.
     */
    @Override
    public final boolean isEditLayoutShowing() {
        if (mEditLayout == null) {
            return false;
        }
        return mEditLayout.isLoading();
    }

    /**
     * Empty callbacks. Only onSelectionChanged is not final, so subclasses can react to selection.
     */
    @Override
    public final void onEditModeChanged(boolean enabled) {}

    @Override
    public final void onItemsReset() {}

    @Override
    public void onSelectionChanged(boolean selected) {}

    /**
     * Looks the layout up again instead of using mEditLayout; acts only inside an
     * ImageEditActivity.
     */
    @Override
    public final void closeEditLayout() {
        if (isEditActivity()) {
            EditLayoutView editLayout = (EditLayoutView) activity.findViewById(R.id.edit_layout);
            editLayout.hideLoading();
        }
    }

    /**
     * Invalidates the layers with the fixed value 15.
     */
    @Override
    public final void setEditLayoutLimit() {
        if (mEditLayout != null) {
            mEditLayout.invalidateLayers(15);
        }
    }

    /**
     * Can be called from a worker thread. runOnUiThread runs the runnable at once when already on
     * the UI thread and queues it otherwise; the host and layout are checked when it runs.
     */
    @Override
    public final void postEditLayoutProgress(int position) {
        activity.runOnUiThread(new EditLayoutProgressRunnable(this, position));
    }

    /**
     * Resizes the preview layout in pixels by editing its existing LayoutParams and setting them
     * back, which makes the view lay out again. Without a host and a main item, nothing happens.
     */
    @Override
    public final void setPreviewLayoutSize(int width, int height) {
        View layout = hasEditActivityAndItem() ? activity.findViewById(R.id.preview_layout) : null;
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = width;
            params.height = height;
            layout.setLayoutParams(params);
            Logger.info("BaseAttachFragment", "changed display size success!");
        }
    }

    /**
     * Shows the text as guide tips in ImageEditActivity; needs a main item.
     */
    public final void sendTextToActivity(String text) {
        if (hasEditActivityAndItem()) {
            ((ImageEditActivity) activity).showGuideTips(text);
        }
    }
}
