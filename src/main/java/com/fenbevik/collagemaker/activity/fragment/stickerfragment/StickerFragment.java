/*
 * Shows the sticker picker as a ViewPager with one tab per pack, built from five parallel static
 * lists inherited from BaseStickerPanel: a fixed emoji tab, an optional seasonal hot tab, then one
 * tab per cloud store package. onViewCreated fills the lists before attaching the adapter, then
 * registers for download and store-state callbacks. Those callbacks rebuild the lists and refresh
 * the adapter and the tab indicator while the view lives. While the picker is shown, graphics
 * items are disabled and the item view is in sticker mode. onDestroyView undoes this, saves the
 * recent-sticker list to preferences and reports the last switch label.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.SerializeUtils;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.HistoryStickerView;
import com.fenbevik.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItemConfig;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseStickerPanel implements
    HorizontalTabPageIndicator.OnTabSelectedListener, CloudStickerManager.DownloadListener,
    CloudStickerManager.StateListener {

    @BindView(R.id.top_tab_layout)
    ViewGroup mTopTabLayout;
    @BindView(R.id.page_indicator)
    HorizontalTabPageIndicator mPageIndicator;
    @BindView(R.id.btn_apply)
    AppCompatImageButton mBtnApply;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.history_sticker_view)
    HistoryStickerView mHistoryStickerView;

    /**
     * Last tab-switch label recorded through updateSwitchLabel; it is sent as the SwitchEmojiLabel
     * analytics value when the view is destroyed.
     */
    String switchLabel = "Unknown";
    /**
     * True only while the adapter's notifyDataSetChanged runs inside onDownloadSuccess; it is
     * reset to false before the page is reselected.
     */
    public boolean updatingPanels = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_sticker_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When reloadIfEmpty returns true the fragment listens for the store state change.
        // onStateChanged then rebuilds the tabs once and unregisters itself.
        if (CloudStickerManager.getInstance().reloadIfEmpty()) {
            CloudStickerManager.getInstance().setStateListener(this);
        }

        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        mHistoryStickerView.getStickerGridView().setOnItemClickListener(this);
        // The lists must be filled before the adapter is set. The setUiPosition calls inside
        // rebuildPanels must also run before getUiPosition below maps a package name to its tab
        // index.
        rebuildPanels();

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setTabSelectedListener(this);
        // Starts on the saved page index, or 0 when none is saved. A STORE_STICKER_NAME argument
        // overrides it with that package's tab index.
        int startPage = AppPreferences.getCollagePrefs(CollageMakerApplication.getContext()).getInt("DefaultStickerPager", 0);

        if (getArguments() != null) {
            String targetSticker = getArguments().getString("STORE_STICKER_NAME");
            if (targetSticker != null) {
                startPage = CloudStickerManager.getInstance().getUiPosition(targetSticker);
            }
        }

        mViewPager.setCurrentItem(startPage);
        View storeButton = view.findViewById(R.id.btn_store);
        View storeShadow = view.findViewById(R.id.shadow_line_store);
        List<StorePackageBean> storeBeans = CloudStickerManager.getInstance().getAllStickers();
        // When the store has no packages at all, the store entry and its shadow line are hidden
        // and no click listener is attached.
        if (storeBeans == null || storeBeans.isEmpty()) {
            storeButton.setVisibility(View.GONE);
            storeShadow.setVisibility(View.GONE);
        } else {
            storeButton.setVisibility(View.VISIBLE);
            storeShadow.setVisibility(View.VISIBLE);
            storeButton.setOnClickListener(new StoreEntryClickListener(this));
        }

        mViewPager.addOnPageChangeListener(new StickerPageChangeListener(this));
        // Paired with removeDownloadListener in onDestroyView, so download callbacks arrive only
        // while the view exists.
        CloudStickerManager.getInstance().addDownloadListener(this);
    }

    public final void selectPanel(String panelName) {
        // Does nothing while the pager field is null, before the view is bound or after unbinding.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(CloudStickerManager.getInstance().getUiPosition(panelName));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sticker mode is switched on here and off in onDestroyView; the two GraphicsItemConfig
        // flags are likewise set back to true there.
        if (itemView != null) {
            itemView.setForceSoftwareLayer(true);
        }

        GraphicsItemConfig.setItemsEnabled(false);
        GraphicsItemConfig.setItemsSelectable(false);
    }

    @Override
    protected final void selectSticker(String imagePath, Uri urlPath, float displayScale) {
        super.selectSticker(imagePath, urlPath, displayScale);
        // Refreshes the history grid after the base class handles the selection; this is skipped
        // while the history view is unbound.
        if (mHistoryStickerView != null) {
            mHistoryStickerView.refreshAdapter();
        }

    }

    @Override
    protected final String getStickerKey(int postion) {
        return "RecentSticker";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int postion) {
        BaseStickerModel model = null;
        if (mHistoryStickerView != null) {
            List<BaseStickerModel> modelList = StickerHandler.getRecentStickers();
            if (modelList != null && postion >= 0 && postion < modelList.size()) {
                model = modelList.get(postion);
            }
        }
        return model;
    }

    /**
     * Clears and refills the five parallel lists so that index i of each describes tab i. Emoji is
     * always at index 0, and with seasonal data the hot tab is inserted at 1. Each store package
     * whose stickerType is not 2 and whose name is not yet listed is appended. Its tab index, the
     * list size before the append, is recorded with setUiPosition. Example: with seasonal data the
     * first qualifying package gets index 2, otherwise 1. A package with activeType 1 gets the hot
     * flag.
     */
    private static void rebuildPanels() {
        stickerIds.clear();
        stickerNames.clear();
        stickerUrls.clear();
        stickerNewFlags.clear();
        stickerHotFlags.clear();

        stickerIds.add(R.drawable.stickerpack_emoji);
        stickerNames.add("TwitterStickerPanel");
        stickerUrls.add("EMOJI");
        stickerNewFlags.add(false);
        stickerHotFlags.add(false);

        boolean isNewYear = BaseStickerPanel.hasSeasonalData(CollageMakerApplication.getContext());
        if (isNewYear && !stickerIds.contains(R.drawable.stickerpack_hot)) {
            stickerIds.add(1, R.drawable.stickerpack_hot);
            stickerNames.add(1, "HotStickerPanel");
            stickerUrls.add(1, "Hot");
            stickerNewFlags.add(1, false);
            stickerHotFlags.add(1, false);
        }

        List<StorePackageBean> storeList = CloudStickerManager.getInstance().getStickers();
        for (StorePackageBean storePackageBean : storeList) {
            if (storePackageBean.stickerType != 2 && !stickerUrls.contains(storePackageBean.packageName)) {
                CloudStickerManager.getInstance().setUiPosition(storePackageBean, stickerNames.size());
                stickerIds.add(0);
                stickerNames.add("CloudStickerPanel");
                stickerUrls.add(storePackageBean.packageName);
                stickerNewFlags.add(false);
                stickerHotFlags.add(storePackageBean.activeType == 1);
            }
        }

        Logger.log("StickerFragment", "BaseStickerPanel.sStickerPanelLabel = " + stickerUrls.size());
    }

    @Override
    public final void onTabSelected(int position) {
        Logger.log("TesterLog-Sticker", "点击Tab切换贴纸页面：" + getStickerUrl(position));
    }

    @Override
    public final String getLogTag() {
        return "StickerFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are dropped first, so no rebuild callback reaches a fragment whose views
        // are being torn down.
        CloudStickerManager.getInstance().setStateListener(null);
        CloudStickerManager.getInstance().removeDownloadListener(this);
        // Resets all margins of the preview layout to zero; this is skipped if the activity has no
        // such view.
        View layoutContainer = activity.findViewById(R.id.preview_layout);
        if (layoutContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            layoutContainer.setLayoutParams(params);
        }

        if (itemView != null) {
            itemView.setForceSoftwareLayer(false);
        }

        GraphicsItemConfig.setItemsEnabled(true);
        GraphicsItemConfig.setItemsSelectable(true);

        updateTintButtons();
        Context context = activity;
        ArrayList<String> recentList = StickerHandler.getRecentUriStrings();

        // The recent stickers are serialized to a string stored under RecentSticker. On
        // IOException the trace is printed and the earlier saved value stays.
        try {
            String jsonString = SerializeUtils.serializeToString(recentList);
            AppPreferences.getCollagePrefs(context).edit()
                .putString("RecentSticker", jsonString).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StickerHandler.clearBitmapCache();
        // Reports the last recorded switch label, or Unknown if none was ever recorded.
        AnalyticsTracker.trackEventDefault(CollageMakerApplication.getContext(),
            "ImageEdit-StickerFragment",
            "SwitchEmojiLabel",
            switchLabel);
        ScreenAnalytics.logScreenOut("ImageStickerScreen");
    }

    @OnClick(R.id.btn_apply)
    public void onClickBtnApply(View view) {
        FragmentFactory.removeFragment(activity, StickerFragment.class);
        Logger.log("TesterLog-Sticker", "点击应用贴纸按钮");
        AnalyticsTracker.trackEventWithSetup(activity,
            "ImageEdit",
            "Sticker",
            "Apply");
    }

    @Override
    public final void onDownloadStart(String packageName) {
    }

    @Override
    public final void onDownloadProgress(String packageName, int progress) {
    }

    @Override
    public final void onDownloadSuccess(String packageName) {
        if (mViewPager == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        // Clamps the pager position into the list. With 5 tabs, position 7 becomes 4 and the bad
        // index is reported; a negative position becomes 0.
        if (currentItem >= stickerUrls.size()) {
            currentItem = stickerUrls.size() - 1;
            AnalyticsTracker.trackEventWithSetup(activity,
                "StickerError",
                "IndexOutOfBoundsException",
                stickerUrls.toString());
        } else if (currentItem < 0) {
            currentItem = 0;
        }

        String currentPackageName = "";
        // With an empty list the clamp can leave -1, so the lookup is guarded and the name stays
        // empty.
        if (!stickerUrls.isEmpty()) {
            currentPackageName = stickerUrls.get(currentItem);
        }

        // Rebuild the panels and keep the previously shown package selected
        int selectSticker = 0;
        stickerIds.clear();
        stickerNames.clear();
        stickerUrls.clear();
        stickerNewFlags.clear();
        stickerHotFlags.clear();
        stickerIds.add(R.drawable.stickerpack_emoji);
        stickerNames.add("TwitterStickerPanel");
        stickerUrls.add("EMOJI");
        stickerNewFlags.add(false);
        stickerHotFlags.add(false);
        boolean isNewYear = BaseStickerPanel.hasSeasonalData(CollageMakerApplication.getContext());
        if (isNewYear && !stickerIds.contains(R.drawable.stickerpack_hot)) {
            stickerIds.add(1, R.drawable.stickerpack_hot);
            stickerNames.add(1, "HotStickerPanel");
            stickerUrls.add(1, "Hot");
            stickerNewFlags.add(1, false);
            stickerHotFlags.add(1, false);
        }
        List<StorePackageBean> storeList = CloudStickerManager.getInstance().getStickers();
        for (StorePackageBean storePackageBean : storeList) {
            if (storePackageBean.stickerType != 2
                && !stickerUrls.contains(storePackageBean.packageName)) {
                if (TextUtils.equals(storePackageBean.packageName, currentPackageName)) {
                    // The index is taken before the append and matches the value passed to
                    // setUiPosition. With seasonal data, the third qualifying package gets 4.
                    selectSticker = stickerNames.size();
                }
                CloudStickerManager.getInstance()
                    .setUiPosition(storePackageBean, stickerNames.size());
                stickerIds.add(0);
                stickerNames.add("CloudStickerPanel");
                stickerUrls.add(storePackageBean.packageName);
                stickerNewFlags.add(false);
                stickerHotFlags.add(storePackageBean.activeType == 1);
            }
        }

        updatingPanels = true;
        mViewPager.getAdapter().notifyDataSetChanged();
        updatingPanels = false;
        // The page is selected without animation, and the indicator is rebuilt from the new lists
        // before its current tab is set, so the highlighted tab matches the page.
        mViewPager.setCurrentItem(selectSticker, false);
        mPageIndicator.populateTabs();
        mPageIndicator.setCurrentTab(selectSticker);
    }

    @Override
    public final void onDownloadFailed(String packageName) {
    }

    @Override
    public final void onStateChanged() {
        Logger.log("StickerFragment", "onStoreDataChanged");
        rebuildPanels();
        mViewPager.getAdapter().notifyDataSetChanged();
        mPageIndicator.populateTabs();
        CloudStickerManager.getInstance().setStateListener((CloudStickerManager.StateListener) null);
    }

    // Apply/Cancel/Return only replace the label while no other label was recorded
    static void updateSwitchLabel(StickerFragment fragment, String label) {
        if (!label.equals("Apply") && !label.equals("Cancel") && !label.equals("Return")) {
            fragment.switchLabel = label;
        } else if (fragment.switchLabel.equals("Unknown")) {
            fragment.switchLabel = label;
        }
    }

}
