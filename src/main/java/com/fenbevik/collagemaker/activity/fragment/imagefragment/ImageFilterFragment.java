package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.utils.Logger;
import com.fenbevik.baseutils.utils.MainThreadHandler;
import com.fenbevik.collagemaker.activity.adapter.FilterAdapter;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageFilterPresenter;
import com.fenbevik.collagemaker.view.FilterPreviewView;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.FilterConstants;
import com.fenbevik.collagemaker.photoproc.filter.FilterItem2;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.BitmapCache;
import com.fenbevik.collagemaker.utils.ItemClickSupport;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

/**
 * Filter editing screen. It builds the filter thumbnail list when the presenter delivers its first
 * result and refreshes that list on later deliveries.
 */
public class ImageFilterFragment extends BaseImageFragment implements FilterPreviewView {


    FilterAdapter mFilterAdapter;
    private boolean mIsDestroyed;
    TextView mFilterTipView;
    Runnable mHideTipTask;
    private boolean mHasNavigated;

    public ImageFilterFragment() {
        mHideTipTask = new FilterFragmentHideRunnable(this);
    }

    /**
     * Resets filterState to 0 and always returns 0.
     */
    static int access$2700(ImageFilterFragment fragment) {
        fragment.filterState = 0;
        return 0;
    }

    // Shows the name of the selected filter for a second.
    static void access$2900(ImageFilterFragment fragment) {
        // Math.min clamps the index to the array length, not length - 1. An index at or past the
        // end still throws.
        String s = FilterConstants.FILTER_NAMES[Math.min(fragment.filterIndex,
                FilterConstants.FILTER_NAMES.length)];
        if (s.equalsIgnoreCase("No Filter")) {
            s = fragment.getContext().getResources().getString(R.string.original);
        }
        fragment.mFilterTipView.setText(s);
        fragment.mFilterTipView.setVisibility(View.VISIBLE);
        // Removing before posting restarts the one-second hide timer on each new selection, so
        // only the latest tip is hidden on time.
        MainThreadHandler.removeCallbacks(fragment.mHideTipTask);
        MainThreadHandler.postDelayed(fragment.mHideTipTask, 1000L);
        Logger.log("TesterLog-Filter", "选取滤镜类型：" + s);
    }

    @Override
    protected final BaseEditPresenter createPresenter() {
        return new ImageFilterPresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int i, int j) {
        // The display area is the full width and the height minus 180dp kept for the filter
        // controls.
        return new Rect(0, 0, i, j - AppUtils2.dpToPx(super.context, 180F));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_filter_edit_layout;
    }

    @Override
    protected final String getFragmentTag() {
        return "ImageFilterEditFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (mGridContainerItem != null) {
            mIsDestroyed = false;
            mFilterTipView = (TextView) rootView.findViewById(R.id.tv_filter_tip);
            Bundle bundle1 = getArguments();
            boolean flag = false;
            // When "Key.Adjust.Mode" is true the fragment opens in edit mode 1, which
            // updateDisplaySize uses to load the selected image's current filter.
            if (bundle1 != null)
                flag = bundle1.getBoolean("Key.Adjust.Mode", false);
            if (flag)
                mEditMode = 1;
            setupViews();
            updateDisplaySize();
            mGridContainerItem.resetSelection();
            mGridContainerItem.setFilterMode(ItemUtils.isFilterSupported());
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
            imagefilterpresenter.resumePreview();
        }
    }

    public final void updateDisplaySize() {
        GridImageItem gridimageitem;
        // In mode 1, the selected image's existing filter config becomes the starting state before
        // thumbnails are requested.
        if (mEditMode == 1 && (gridimageitem = ItemUtils.getSelectedGridImageItem()) != null && gridimageitem.getFilterInfo() != null) {
            filterConfig = gridimageitem.getFilterInfo().getConfig();
            applyCurrentFilter();
        }
        if (presenter != null) {
            ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
            imagefilterpresenter.requestThumbnails();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("ImageFilterEditFragment", "onDestroyView mGridContainerItem = " + mGridContainerItem);
        // Cleanup runs only if the view was set up with a grid container. mIsDestroyed then keeps
        // getBackgroundView from showing the adjust view again.
        if (mGridContainerItem != null) {
            mIsDestroyed = true;
            mGridContainerItem.setFilterMode(false);
            ViewUtils2.setVisibleOrGone(adjustView, false);
            if (mFilterAdapter != null && presenter != null) {
                ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
                // Thumbnail work is cancelled in both the presenter and the adapter before the
                // presenter is released.
                imagefilterpresenter.cancelThumbnailTasks();
                mFilterAdapter.cancelPendingTasks();
                ImageFilterPresenter imagefilterpresenter1 = (ImageFilterPresenter) presenter;
                imagefilterpresenter1.release();
            }
            ScreenAnalytics.logScreenOut("Filter");
        }
    }

    @Override
    protected final void setPreviewEnabled(boolean flag) {
        // The call is ignored when the state is unchanged or preview is locked, so the presenter
        // only hears real changes.
        if (previewEnabled == flag || isPreviewLocked())
            return;
        previewEnabled = flag;
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.setPreviewEnabled(flag);
    }

    /**
     * A back press first closes the adjust panel. Otherwise the fragment is removed, and
     * mHasNavigated keeps removal to a single time.
     */
    public final void onBackRequested() {
        if (adjustModeActive) {
            dismissEditPanel();
            return;
        } else if (!mHasNavigated) {
            mHasNavigated = true;
            FragmentFactory.removeFragment(rootView, ImageFilterFragment.class);
            return;
        }
    }

    @Override
    protected final void refreshThumbnail() {
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.setEditMode(0);
        // Copies the adjusted progress into the thumbnail entry and redraws only that item.
        FilterItem2 filteritem2 = mFilterAdapter.getFilter(filterIndex);
        filteritem2.getFilterConfig().setProgress(filterConfig.getProgress());
        mFilterAdapter.notifyItemChanged(filterIndex);
    }


    @Override
    public final void hideEmpty() {
        ViewUtils2.setVisibleOrGone(adjustPanelView, true);
    }

    @Override
    protected final void enableAdjustMode() {
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.setEditMode(1);
    }

    @Override
    protected final void applyMode() {
        ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
        imagefilterpresenter.setEditMode(mEditMode);
    }


    @OnClick
    public void onClickBtnApply(View view) {
        FragmentFactory.removeFragment(rootView, ImageFilterFragment.class);
        Logger.log("TesterLog-Filter", "点击应用滤镜按钮");
        AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Edit", "Filter/Apply");
    }

    @Override
    protected final void applyFilter() {
        clearPendingUpdate();
        Logger.debug("ImageFilterEditFragment", "updateFilter");
        try {
            ImageFilterPresenter imagefilterpresenter = (ImageFilterPresenter) presenter;
            int i = filterIndex;
            // The presenter gets a clone, so later edits to filterConfig do not change the config
            // it already received.
            FilterConfig filterconfig = (FilterConfig) filterConfig.clone();
            imagefilterpresenter.applyFilter(i, filterconfig);
            return;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            clonenotsupportedexception.printStackTrace();
        }
    }

    /**
     * The adjust view shows only when filtering is supported, not locked, and the view has not
     * been destroyed.
     */
    @Override
    public final void getBackgroundView() {
        ViewUtils2.setVisibleOrGone(adjustView, ItemUtils.isFilterSupported() && !ItemUtils.isFilterLocked() && !mIsDestroyed);
    }

    @Override
    public final void applyFilter(BitmapCache bitmapCache, String s, int index, FilterConfig filterConfig, Bitmap bitmap) {
        filterIndex = index;
        this.filterConfig = filterConfig;
        // On first delivery the adapter is built. An empty or null filter list leaves it null, and
        // the next delivery tries again.
        if (mFilterAdapter == null) {
            Logger.log("ImageFilterEditFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterItem2> list = loadFilterList();
            if (list == null || list.size() == 0) {
                return;
            }
            // Without both a cache and a bitmap, the adapter is built from the list alone.
            if (bitmapCache == null && bitmap == null)
                mFilterAdapter = new FilterAdapter(context, list);
            else
                mFilterAdapter = new FilterAdapter(context, list, bitmap, bitmapCache, s);
            ((FilterItem2) mFilterAdapter.getFilters().get(filterIndex)).getFilterConfig().setProgress(filterConfig.getProgress());
            filterRecyclerView.setAdapter(mFilterAdapter);
            ItemClickSupport.addTo(filterRecyclerView).setOnItemClickListener(new FilterItemClickListener(this));
            mFilterAdapter.setSelectedIndex(filterIndex);
            clearPendingUpdate();
            filterRecyclerView.scrollToPosition(filterIndex);
        } else {
            // Later deliveries reuse the adapter: pending tasks are cancelled before the bitmap,
            // cache key prefix and cache are swapped in.
            mFilterAdapter.cancelPendingTasks();
            mFilterAdapter.setSourceBitmap(bitmap);
            mFilterAdapter.setCacheKeyPrefix(s);
            mFilterAdapter.setImageCache(bitmapCache);
            ((FilterItem2) mFilterAdapter.getFilters().get(filterIndex)).getFilterConfig().setProgress(filterConfig.getProgress());
            mFilterAdapter.setSelectedIndex(filterIndex);
            mFilterAdapter.notifyDataSetChanged();
            filterRecyclerView.scrollToPosition(filterIndex);
            clearPendingUpdate();
            updateFilterSelection();
        }
    }

}
