/*
 * Runs a filter selection panel for the selected grid photo. onViewCreated reads an optional
 * adjust-mode flag from the arguments, builds the filter panel, and asks the presenter to load the
 * filter image. applyFilter, a FilterPreviewView callback, receives the thumbnail source and the
 * current filter, then creates or refreshes the FilterAdapter and selects that index.
 * onFilterChanged sends a clone of filterParams to the presenter, and onCompareTouch toggles
 * showing the original image. onDestroyView turns off the grid flag, hides the compare button,
 * cancels thumbnail work and destroys the presenter.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.HandlerUtils;
import com.fenbevik.collagemaker.activity.adapter.FilterAdapter;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageFilterPresenter;
import com.fenbevik.collagemaker.view.FilterPreviewView;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.FilterManager;
import com.fenbevik.collagemaker.photoproc.filter.FilterItem2;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.BitmapCache;
import com.fenbevik.collagemaker.utils.ItemClickSupport;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

public class ImageFilterFragment extends BaseImageFragment<FilterPreviewView, ImageFilterPresenter> implements FilterPreviewView {


    /**
     * Created on the first applyFilter call and null until then.
     */
    FilterAdapter mFilterAdapter;
    /**
     * Position of the current filter in the adapter, also used to look up its name in
     * FilterManager.filterNames.
     */
    int filterIndex;
    /**
     * Last compare state sent to the presenter, so onCompareTouch can skip repeated touches with
     * the same state.
     */
    private boolean previewEnabled;
    /**
     * Set true in onDestroyView; getBackgroundView then keeps the compare button hidden.
     */
    private boolean mIsDestroyed;
    TextView mFilterTipView;
    /**
     * Hides the filter name tip; it is removed and posted again on every selection, so the
     * one-second timer restarts.
     */
    Runnable mHideTipTask;
    /**
     * Set on the first back request that removes the fragment, so later requests do not remove it
     * again.
     */
    private boolean mHasNavigated;

    public ImageFilterFragment() {
        mHideTipTask = new FilterFragmentHideRunnable(this);
    }

    /**
     * Resets toolMode to 0 and returns 0.
     */
    static int access$2700(ImageFilterFragment fragment) {
        fragment.toolMode = 0;
        return 0;
    }

    // Shows the name of the selected filter for a second.
    static void access$2900(ImageFilterFragment fragment) {
        String s = FilterManager.filterNames[Math.min(fragment.filterIndex,
                FilterManager.filterNames.length)];
        // The "No Filter" entry is shown with the localized "original" string instead.
        if (s.equalsIgnoreCase("No Filter")) {
            s = fragment.getContext().getResources().getString(R.string.original);
        }
        fragment.mFilterTipView.setText(s);
        fragment.mFilterTipView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before posting a new one keeps the tip on screen for a full
        // 1000 ms after the latest choice.
        HandlerUtils.removeCallbacks(fragment.mHideTipTask);
        HandlerUtils.postDelayed(fragment.mHideTipTask, 1000L);
        Logger.log("TesterLog-Filter", "选取滤镜类型：" + s);
    }

    @Override
    protected final ImageFilterPresenter createPresenter() {
        return new ImageFilterPresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int i, int j) {
        // The drawing area keeps the full width and loses 180dp of height for the filter panel.
        return new Rect(0, 0, i, j - AppUtils2.dpToPx(super.context, 180F));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_filter_edit_layout;
    }

    @Override
    protected final String getLogTag() {
        return "ImageFilterEditFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Setup runs only when a grid container item exists; otherwise the panel is left
        // uninitialized.
        if (mGridContainerItem != null) {
            mIsDestroyed = false;
            mFilterTipView = (TextView) rootView.findViewById(R.id.tv_filter_tip);
            Bundle bundle1 = getArguments();
            boolean flag = false;
            // When the arguments carry Key.Adjust.Mode as true, the panel opens with currentTab
            // set to 1.
            if (bundle1 != null)
                flag = bundle1.getBoolean("Key.Adjust.Mode", false);
            if (flag)
                currentTab = 1;
            initFilterPanel();
            updateDisplaySize();
            mGridContainerItem.resetSelectedIndex();
            // The grid flag is switched on only when ItemUtils reports that filters are supported,
            // and onDestroyView switches it back off.
            mGridContainerItem.setGridFlag(ItemUtils.isFilterSupported());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGridContainerItem != null) {
            ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
            imagefilterpresenter.resumeFilter();
        }
    }

    /**
     * On tab 1, copies the selected photo's GPU filter property into filterParams and reapplies it
     * through onFilterChanged. In every case it then asks the presenter to load the filter image.
     */
    public final void updateDisplaySize() {
        GridImageItem gridimageitem;
        if (currentTab == 1 && (gridimageitem = ItemUtils.getSelectedPhoto()) != null && gridimageitem.getGpuFilter() != null) {
            filterParams = gridimageitem.getGpuFilter().getProperty();
            onFilterChanged();
        }
        if (presenter != null) {
            ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
            imagefilterpresenter.loadFilterImage();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("ImageFilterEditFragment", "onDestroyView mGridContainerItem = " + mGridContainerItem);
        // Cleanup runs only when setup ran, meaning a grid container item existed.
        if (mGridContainerItem != null) {
            mIsDestroyed = true;
            mGridContainerItem.setGridFlag(false);
            ViewUtils2.setVisibleOrGone(compareButton, false);
            if (compareButton != null) {
                compareButton.setOnTouchListener(null);
            }
            // The thumbnail cache is cleared and pending adapter tasks are cancelled before the
            // presenter is destroyed.
            if (mFilterAdapter != null && presenter != null) {
                ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
                imagefilterpresenter.clearThumbnailCache();
                mFilterAdapter.cancelPendingTasks();
                ImageFilterPresenter imagefilterpresenter1 = (ImageFilterPresenter) presenter;
                imagefilterpresenter1.destroy();
            }
            ScreenAnalytics.logScreenOut("Filter");
        }
    }

    @Override
    protected final void onCompareTouch(boolean flag) {
        // A repeat of the current compare state is ignored, and so is any touch while items are
        // locked.
        if (previewEnabled == flag || ItemUtils.isItemsLocked())
            return;
        previewEnabled = flag;
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.showOriginal(flag);
    }

    /**
     * The first back press closes the strength panel if it is visible; otherwise the fragment is
     * removed once, and later back presses do nothing.
     */
    public final void onBackRequested() {
        if (strengthVisible) {
            hideStrengthPanel();
            return;
        } else if (!mHasNavigated) {
            mHasNavigated = true;
            FragmentFactory.removeFragment(activity, ImageFilterFragment.class);
            return;
        }
    }

    @Override
    protected final void onTabShown() {
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.onCompareModeChanged(0);
        FilterItem2 filteritem2 = mFilterAdapter.getFilter(filterIndex);
        filteritem2.getProperty().setGamma(filterParams.getGamma());
        mFilterAdapter.notifyItemChanged(filterIndex);
    }


    @Override
    public final void hideEmpty() {
        ViewUtils2.setVisibleOrGone(filterMenuLayout, true);
    }

    @Override
    protected final void onPanelShown() {
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.onCompareModeChanged(1);
    }

    @Override
    protected final void onAdjustTabChanged() {
        // The compare mode follows the tab now shown.
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.onCompareModeChanged(currentTab);
    }


    @OnClick
    public void onClickBtnApply(View view) {
        FragmentFactory.removeFragment(activity, ImageFilterFragment.class);
        Logger.log("TesterLog-Filter", "点击应用滤镜按钮");
        AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Edit", "Filter/Apply");
    }

    @Override
    protected final void onFilterChanged() {
        updateFilterListState();
        Logger.debug("ImageFilterEditFragment", "updateFilter");
        try {
            ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
            int i = filterIndex;
            FilterConfig filterconfig = (FilterConfig) filterParams.clone();
            imagefilterpresenter.processFilterSelected(i, filterconfig);
            return;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            clonenotsupportedexception.printStackTrace();
        }
    }

    @Override
    public final void getBackgroundView() {
        // The compare button is visible only when filters are supported, items are not locked and
        // the view has not been destroyed.
        ViewUtils2.setVisibleOrGone(compareButton, ItemUtils.isFilterSupported() && !ItemUtils.isItemsLocked() && !mIsDestroyed);
    }

    @Override
    public final void applyFilter(BitmapCache bitmapCache, String s, int index, FilterConfig filterConfig, Bitmap bitmap) {
        filterIndex = index;
        this.filterParams = filterConfig;
        if (mFilterAdapter == null) {
            Logger.log("ImageFilterEditFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterItem2> list = loadFilters();
            if (list == null || list.size() == 0) {
                return;
            }
            // When both the cache and the bitmap are null, the adapter is built from the filter
            // list alone.
            if (bitmapCache == null && bitmap == null)
                mFilterAdapter = new FilterAdapter(context, list);
            else
                mFilterAdapter = new FilterAdapter(context, list, bitmap, bitmapCache, s);
            ((FilterItem2) mFilterAdapter.getFilters().get(filterIndex)).getProperty().setGamma(filterParams.getGamma());
            filterList.setAdapter(mFilterAdapter);
            // The item click listener is registered only here, in the branch that creates the
            // adapter, so it is attached once.
            ItemClickSupport.get(filterList).setOnItemClickListener(new FilterItemClickListener(this));
            mFilterAdapter.setSelectedIndex(filterIndex);
            updateFilterListState();
            filterList.scrollToPosition(filterIndex);
        } else {
            // Pending thumbnail tasks are cancelled before the source bitmap, key prefix and cache
            // are replaced.
            mFilterAdapter.cancelPendingTasks();
            mFilterAdapter.setSourceBitmap(bitmap);
            mFilterAdapter.setCacheKeyPrefix(s);
            mFilterAdapter.setImageCache(bitmapCache);
            ((FilterItem2) mFilterAdapter.getFilters().get(filterIndex)).getProperty().setGamma(filterParams.getGamma());
            mFilterAdapter.setSelectedIndex(filterIndex);
            mFilterAdapter.notifyDataSetChanged();
            filterList.scrollToPosition(filterIndex);
            updateFilterListState();
            // Only the refresh path updates the adjust seek bar.
            updateAdjustSeekBar();
        }
    }

}
