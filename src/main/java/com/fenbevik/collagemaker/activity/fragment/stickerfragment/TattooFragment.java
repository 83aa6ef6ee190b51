/*
 * Hosts the body-sticker picker: four tabs, body types 1 to 4, each pick a set of sticker
 * packages, and each package is one page of a ViewPager backed by StickerPagerAdapter. The page
 * data lives in five static parallel lists on BaseStickerPanel. refreshStickerPanels and
 * onDownloadSuccess rebuild these lists from CloudStickerManager whenever the body type, the store
 * data or a download changes, and they tell the manager each package's page index. The active body
 * type and the last page shown for each type are saved in AppPreferences, so a reopened picker
 * comes back where it was. Apply and cancel go to TattooPresenter, and onDestroyView undoes the
 * listeners and toolbar changes made in onViewCreated.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseAttachFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.params.ModeParams;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.tattoo.presenter.TattooPresenter;
import com.fenbevik.collagemaker.tattoo.view.TattooView;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.BitmapCache2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the pager to save the page shown, to clicks for apply and cancel, to presenter
 * callbacks through TattooView, and to download and state callbacks from the store manager.
 */
public class TattooFragment extends BaseAttachFragment<TattooView, TattooPresenter>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, TattooView,
        CloudStickerManager.DownloadListener, CloudStickerManager.StateListener {
    /**
     * Built in onViewCreated with the starting body type, then told of later tab switches through
     * updateMode.
     */
    private StickerPagerAdapter pagerAdapter;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_apply)
    AppCompatImageButton mBtnApply;
    @BindView(R.id.btn_tattoo)
    LinearLayout mBtnTattoo;
    @BindView(R.id.btn_muscle)
    LinearLayout mBtnMuscle;
    @BindView(R.id.btn_face)
    LinearLayout mBtnFace;
    @BindView(R.id.btn_accessories)
    LinearLayout mBtnAccessories;
    @BindView(R.id.page_indicator)
    HorizontalTabPageIndicator mPageIndicator;
    @BindView(R.id.tv_tattoo)
    TextView mTvTattoo;
    @BindView(R.id.tv_muscle)
    TextView mTvMuscle;
    @BindView(R.id.tv_face)
    TextView mTvFace;
    @BindView(R.id.tv_accessories)
    TextView mTvAccessories;

    /**
     * These views come from the host activity's layout rather than this fragment's, which is why
     * onDestroyView resets their visibility and click handlers.
     */
    private View backgroundView;
    private ItemView itemView;
    private View topToolBarLayout;
    private View tattooToolBarLayout;
    private TextView cancelButton;
    private TextView applyButton;
    /**
     * Holds the tab rows in body-type order 1 to 4. Each row's child 0 must be an ImageView and
     * child 1 a TextView, because updateTabSelection casts them that way.
     */
    private ArrayList<LinearLayout> tabButtons = new ArrayList<>();

    /**
     * Current body type; the tab mapping below pairs 1 with tattoo, 2 with muscle, 3 with face and
     * 4 with accessories. updateDisplaySize and onPageSelected use it to pick the preference key.
     */
    private int bodyType;
    /**
     * True only while onDownloadSuccess runs the adapter's notifyDataSetChanged.
     */
    public boolean isNotifying = false;

    @Override
    protected final String getLogTag() {
        return "TattooFragment";
    }

    @Override
    protected final boolean isDisplaySizeChangeEnabled() {
        return false;
    }

    /**
     * Edit tools are shown, and restored on exit, only when no ImageTattooFragment is open; the
     * same test drives the bottom background toggle below.
     */
    @Override
    protected final boolean shouldShowEditTools() {
        return !hasFragment(ImageTattooFragment.class);
    }

    @Override
    protected final boolean shouldResetTools() {
        return false;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final boolean shouldToggleBottomBackground() {
        return !hasFragment(ImageTattooFragment.class);
    }

    @Override
    protected final boolean shouldRestoreEditTools() {
        return !hasFragment(ImageTattooFragment.class);
    }

    @Override
    public final void onModeChanged(boolean clickable) {
        // The toolbar stays null until onViewCreated finds it, so mode changes that arrive earlier
        // are ignored.
        if (tattooToolBarLayout != null) {
            tattooToolBarLayout.setClickable(clickable);
        }
    }

    @Override
    protected final boolean shouldShowAd() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment registers for a state change only when reloadIfEmpty returns true.
        // onStateChanged then rebuilds the pages and unregisters itself.
        if (CloudStickerManager.getInstance().reloadIfEmpty()) {
            CloudStickerManager.getInstance().setStateListener(this);
        }
        backgroundView = activity.findViewById(R.id.background_view);
        itemView = (ItemView) activity.findViewById(R.id.item_view);
        // The body type comes from the saved default, or 1 if none is saved. Any arguments bundle
        // overrides it, and a bundle without STICKER_SUB_TYPE yields 0.
        bodyType = AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).getInt("DefaultBodyType", 1);
        if (getArguments() != null) {
            bodyType = getArguments().getInt("STICKER_SUB_TYPE", 0);
        }
        // Values outside 1 to 4 take this branch, which calls switchFragment with this class, the
        // same call the apply button makes.
        if (bodyType == 0 || bodyType > 4) {
            switchFragment(TattooFragment.class);
        }
        // Subscribes for onEvent; the matching call is in onDestroyView.
        EventBus.getDefault().register(this);
        // The start page is the one last saved for this body type, unless the arguments name a
        // store package; then that package's recorded UI position is used instead.
        int displaySize = this.updateDisplaySize();
        if (getArguments() != null) {
            String selectStickerName = getArguments().getString("STORE_STICKER_NAME");
            if (selectStickerName != null) {
                displaySize = CloudStickerManager.getInstance().getUiPosition(selectStickerName);
            }
        }

        // The lists must be filled before the adapter is created and attached, so the pager and
        // indicator see the pages for bodyType.
        refreshStickerPanels(bodyType);
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), bodyType);
        mViewPager.setAdapter(pagerAdapter);
        mPageIndicator.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        // Example: body type 2 with DefaultMusclePager saved as 3 opens on the fourth page.
        mViewPager.setCurrentItem(displaySize);
        
        ViewUtils2.setOnClickSafe(view.findViewById(R.id.btn_apply), this);
        topToolBarLayout = activity.findViewById(R.id.top_tool_bar_layout);
        // While the picker is up, the activity's top toolbar is hidden and the tattoo toolbar is
        // shown further down; onDestroyView reverses both.
        ViewUtils2.setVisibleOrGone(topToolBarLayout, false);
        tattooToolBarLayout = activity.findViewById(R.id.tattoo_tool_bar_layout);
        cancelButton = (TextView) activity.findViewById(R.id.btn_tattoo_cancel);
        applyButton = (TextView) activity.findViewById(R.id.btn_tattoo_apply);
        tabButtons.clear();
        tabButtons.addAll(Arrays.asList(mBtnTattoo, mBtnMuscle, mBtnFace, mBtnAccessories));
        int tabId;
        switch (bodyType) {
            // The default label shares case 1, so any other value highlights the tattoo tab.
            default:
            case 1:
                tabId = R.id.btn_tattoo;
                break;
            case 2:
                tabId = R.id.btn_muscle;
                break;
            case 3:
                tabId = R.id.btn_face;
                break;
            case 4:
                tabId = R.id.btn_accessories;
                break;
        }
        this.updateTabSelection(tabId);
        AppUtils2.setTextUpperCase(cancelButton, this.activity);
        AppUtils2.setTextUpperCase(applyButton, this.activity);
        AppUtils2.capitalizeText(mTvTattoo, this.activity);
        AppUtils2.capitalizeText(mTvMuscle, this.activity);
        AppUtils2.capitalizeText(mTvFace, this.activity);
        AppUtils2.capitalizeText(mTvAccessories, this.activity);
        ViewUtils2.setOnClickSafe(cancelButton, this);
        ViewUtils2.setOnClickSafe(applyButton, this);
        ViewUtils2.setVisibleOrGone(tattooToolBarLayout, true);
        View btnStore = view.findViewById(R.id.btn_store);
        View storeShadow = view.findViewById(R.id.shadow_line_store);
        // The store button and its shadow line are shown only when getAllStickers is non-empty.
        if (!CloudStickerManager.getInstance().getAllStickers().isEmpty()) {
            btnStore.setVisibility(View.VISIBLE);
            storeShadow.setVisibility(View.VISIBLE);
            btnStore.setOnClickListener(new TattooStoreClickListener(this));
        } else {
            btnStore.setVisibility(View.GONE);
            storeShadow.setVisibility(View.GONE);
        }
        // Drives onDownloadSuccess; the listener is removed again in onDestroyView.
        CloudStickerManager.getInstance().addDownloadListener(this);
    }

    /**
     * Rebuilds the five static parallel lists that the pages read, keeping them the same length so
     * index i describes one page in each. Each package with sticker type 2 and the given sub type
     * becomes one page, in store order, and repeated package names are skipped. Example: the store
     * order tattoogeneral (sub 1), another package (sub 2), absforfemale (sub 1) gives bodyType 1
     * two pages, 0 and 1.
     */
    private static void refreshStickerPanels(int bodyType) {
        BaseStickerPanel.stickerIds.clear();
        BaseStickerPanel.stickerNames.clear();
        BaseStickerPanel.stickerUrls.clear();
        BaseStickerPanel.stickerNewFlags.clear();
        BaseStickerPanel.stickerHotFlags.clear();
        List<StorePackageBean> allStickers = CloudStickerManager.getInstance().getStickers();
        // With no store data, two built-in panels are used whatever the bodyType, so every tab
        // shows the same pair.
        if (allStickers.size() == 0) {
            BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
            BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
            BaseStickerPanel.stickerUrls.add("tattoogeneral");
            BaseStickerPanel.stickerNewFlags.add(false);
            BaseStickerPanel.stickerHotFlags.add(false);
            BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_absforfemale);
            BaseStickerPanel.stickerNames.add("AbsFemaleStickerPanel");
            BaseStickerPanel.stickerUrls.add("absforfemale");
            BaseStickerPanel.stickerNewFlags.add(false);
            BaseStickerPanel.stickerHotFlags.add(false);
        } else {
            for (StorePackageBean stickerPackage : allStickers) {
                if (stickerPackage.stickerType == 2 && stickerPackage.stickerSubType == bodyType &&
                        !BaseStickerPanel.stickerUrls.contains(stickerPackage.packageName)) {
                    // The index is recorded before the add, so size() equals the index the new
                    // page is about to get.
                    CloudStickerManager.getInstance().setUiPosition(stickerPackage, BaseStickerPanel.stickerNames.size());
                    // The two known package names get a bundled drawable and their own panel name.
                    // Any other package gets id 0, the cloud panel name, and a hot flag when
                    // activeType is 1; the new flag is always false.
                    if (stickerPackage.packageName.equalsIgnoreCase("absforfemale")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_absforfemale);
                        BaseStickerPanel.stickerNames.add("AbsFemaleStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(false);
                    } else if (stickerPackage.packageName.equalsIgnoreCase("tattoogeneral")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
                        BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(false);
                    } else {
                        BaseStickerPanel.stickerIds.add(0);
                        BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(stickerPackage.activeType == 1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the picker. If ItemUtils reports an unfinished sticker and no
            // ImageTattooFragment is open, it then opens one, passing this class's simple name as
            // TATTOO_FROM.
            case R.id.btn_apply:
                switchFragment(TattooFragment.class);
                if (ItemUtils.hasUnfinishedSticker() && !this.hasFragment(ImageTattooFragment.class)) {
                    Bundle args = new Bundle();
                    args.putString("TATTOO_FROM", TattooFragment.class.getSimpleName());
                    openFragment(ImageTattooFragment.class, args, false, true);
                }
                break;
            case R.id.btn_tattoo_cancel:
                AnalyticsTracker.trackEventWithSetup(this.getContext(), "BodyEdit", "Cancel", "");
                this.presenter.cancelTattoo();
                break;
            case R.id.btn_tattoo_apply:
                AnalyticsTracker.trackEventWithSetup(this.getContext(), "BodyEdit", "Apply", "");
                // If ItemUtils reports pending stickers, the unlock screen (argument 2) opens
                // instead of the tattoo being applied.
                if (ItemUtils.hasPendingStickers(activity)) {
                    FragmentFactory.showUnlockStickerFragment(activity, 2);
                } else {
                    this.presenter.applyTattoo();
                }
                break;
        }
    }

    @OnClick({R.id.btn_accessories, R.id.btn_face, R.id.btn_muscle, R.id.btn_tattoo})
    public void onSwitchStickerSubType(View view) {
        // The tap is ignored when the click filter rejects it, an edit layout is showing or the
        // fragment is detached. Otherwise the highlight is updated before the body type switches.
        if (!ClickFilter.isClickAllowed("sclick:button-click") || this.isEditLayoutShowing() || !isAdded()) return;
        this.updateTabSelection(view.getId());
        switch (view.getId()) {
            case R.id.btn_tattoo:
                this.switchBodyType(1);
                break;
            case R.id.btn_muscle:
                this.switchBodyType(2);
                break;
            case R.id.btn_face:
                this.switchBodyType(3);
                break;
            case R.id.btn_accessories:
                this.switchBodyType(4);
                break;
        }
    }

    /**
     * Order matters here. The field is set first because updateDisplaySize reads it, and the lists
     * are rebuilt before the adapter and indicator refresh so they see the new pages. The choice
     * is also saved as the default for the next opening.
     */
    private void switchBodyType(int bodyType) {
        this.bodyType = bodyType;
        AppPreferences.getCollagePrefs(this.activity).edit().putInt("DefaultBodyType", bodyType).apply();
        refreshStickerPanels(bodyType);
        pagerAdapter.updateMode(bodyType);
        mPageIndicator.populateTabs();
        int index = this.updateDisplaySize();
        // The pager field can be null once the bindings are cleared, so the jump is skipped then.
        if (mViewPager != null) mViewPager.setCurrentItem(index);
    }

    /**
     * Returns the saved pager index for the current body type: 0 if none is saved, and 0 for any
     * type outside 1 to 4. onPageSelected writes these same keys.
     */
    private int updateDisplaySize() {
        int index = 0;
        switch(this.bodyType) {
            case 1:
                index = AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).getInt("DefaultTattooPager", 0);
                break;
            case 2:
                index = AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).getInt("DefaultMusclePager", 0);
                break;
            case 3:
                index = AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).getInt("DefaultFacePager", 0);
                break;
            case 4:
                index = AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).getInt("DefaultAccessoriesPager", 0);
        }
        return index;
    }

    @Override
    protected final Rect computeDisplayRect(int imageWidth, int imageHeight) {
        return null;
    }

    @Override
    protected final TattooPresenter createPresenter() {
        return new TattooPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tattoo_layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saves the selected page under the current body type's key so updateDisplaySize can
        // restore it; a body type outside 1 to 4 saves nothing.
        switch (this.bodyType) {
            case 1:
                AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).edit().putInt("DefaultTattooPager", position).apply();
                break;
            case 2:
                AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).edit().putInt("DefaultMusclePager", position).apply();
                break;
            case 3:
                AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).edit().putInt("DefaultFacePager", position).apply();
                break;
            case 4:
                AppPreferences.getCollagePrefs(CollageMakerApplication.getInstance()).edit().putInt("DefaultAccessoriesPager", position).apply();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void showBackground() {
        ViewUtils2.setVisibleOrGone(backgroundView, true);
    }

    @Override
    public final void hideBackground() {
        ViewUtils2.setVisibleOrGone(backgroundView, false);
    }

    @Override
    public final void setItemViewSelectable(boolean selectable) {
        if (itemView != null) {
            itemView.setLocked(selectable);
        }
    }

    @Override
    public final void onDownloadStart(String packageName) {
    }

    @Override
    public final void onDownloadProgress(String packageName, int percent) {
    }

    /**
     * Rebuilds the page lists after a download while keeping the page that was showing. The
     * current item is clamped into the old list, and an analytics event is logged when it was past
     * the end. The new list is built as in refreshStickerPanels but without the built-in fallback,
     * and the pager returns to the remembered package, or to 0 if it is gone. Example: pages A, B
     * with B showing become A, C, B, so uiPosition is 2.
     */
    @Override
    public final void onDownloadSuccess(String packageName) {
        if (mViewPager != null) {
            int index = mViewPager.getCurrentItem();
            if (index >= BaseStickerPanel.stickerUrls.size()) {
                index = BaseStickerPanel.stickerUrls.size() - 1;
                AnalyticsTracker.trackEventWithSetup(this.activity, "StickerError", "IndexOutOfBoundsException", BaseStickerPanel.stickerUrls.toString());
            } else if (index < 0) {
                index = 0;
            }
            String currentPackage = "";
            // On an empty list the clamp above gives -1, so this check keeps get from being called
            // with it.
            if (!BaseStickerPanel.stickerUrls.isEmpty()) {
                currentPackage = BaseStickerPanel.stickerUrls.get(index);
            }
            // Rebuild the panel lists and keep the previously shown package selected
            BaseStickerPanel.stickerIds.clear();
            BaseStickerPanel.stickerNames.clear();
            BaseStickerPanel.stickerUrls.clear();
            BaseStickerPanel.stickerNewFlags.clear();
            BaseStickerPanel.stickerHotFlags.clear();
            List<StorePackageBean> allStickers = CloudStickerManager.getInstance().getStickers();
            int uiPosition = 0;
            for (StorePackageBean stickerPackage : allStickers) {
                if (stickerPackage.stickerType == 2 && stickerPackage.stickerSubType == this.bodyType &&
                        !BaseStickerPanel.stickerUrls.contains(stickerPackage.packageName)) {
                    // Matches the package that was showing so its new index can be selected after
                    // the rebuild.
                    if (TextUtils.equals(stickerPackage.packageName, currentPackage)) {
                        uiPosition = BaseStickerPanel.stickerNames.size();
                    }
                    CloudStickerManager.getInstance().setUiPosition(stickerPackage, BaseStickerPanel.stickerNames.size());
                    if (stickerPackage.packageName.equalsIgnoreCase("absforfemale")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_absforfemale);
                        BaseStickerPanel.stickerNames.add("AbsFemaleStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(false);
                    } else if (stickerPackage.packageName.equalsIgnoreCase("tattoogeneral")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
                        BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(false);
                    } else {
                        BaseStickerPanel.stickerIds.add(0);
                        BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                        BaseStickerPanel.stickerUrls.add(stickerPackage.packageName);
                        BaseStickerPanel.stickerNewFlags.add(false);
                        BaseStickerPanel.stickerHotFlags.add(stickerPackage.activeType == 1);
                    }
                }
            }
            // The flag is set only around the notify call.
            this.isNotifying = true;
            mViewPager.getAdapter().notifyDataSetChanged();
            this.isNotifying = false;
            // Jumps without animation; the indicator then rebuilds its tabs and selects the same
            // index.
            this.mViewPager.setCurrentItem(uiPosition, false);
            this.mPageIndicator.populateTabs();
            this.mPageIndicator.setCurrentTab(uiPosition);
        }
    }

    @Override
    public final void onDownloadFailed(String packageName) {
    }

    /**
     * If the requested body type differs, a tab click is simulated so the same path as a user tap
     * runs, guards included; a type outside 1 to 4 clicks nothing. The pager then jumps to the
     * package's recorded page.
     */
    public final void selectTabAndSticker(String packageName, int bodyType) {
        if (this.bodyType != bodyType) {
            switch (bodyType) {
                case 1:
                    mBtnTattoo.performClick();
                    break;
                case 2:
                    mBtnMuscle.performClick();
                    break;
                case 3:
                    mBtnFace.performClick();
                    break;
                case 4:
                    mBtnAccessories.performClick();
                    break;
            }
        }
        if (mViewPager != null) {
            int pos = CloudStickerManager.getInstance().getUiPosition(packageName);
            mViewPager.setCurrentItem(pos);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes what onViewCreated set up: the event bus subscription, the manager listeners, the
        // bitmap caches and the activity's apply and cancel handlers.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        CloudStickerManager.getInstance().setStateListener(null);
        CloudStickerManager.getInstance().removeDownloadListener(this);
        StickerHandler.clearBitmapCache();
        BitmapCache2.getInstance(activity).clear();
        ViewUtils2.setOnClickSafe(applyButton, null);
        ViewUtils2.setOnClickSafe(cancelButton, null);
        // If an ImageTattooFragment is open, the tattoo toolbar stays up and the top one stays
        // hidden; otherwise the top toolbar comes back. The open image fragment is then switched
        // to its size tool and asked to release its resources.
        boolean hasImage = hasFragment(ImageTattooFragment.class);
        ViewUtils2.setVisibleOrGone(tattooToolBarLayout, hasImage);
        ViewUtils2.setVisibleOrGone(topToolBarLayout, !hasImage);
        if (hasImage) {
            ImageTattooFragment fragment = (ImageTattooFragment) FragmentFactory.findFragmentInActivity(activity, ImageTattooFragment.class);
            if (fragment != null) {
                fragment.selectSizeTool();
                fragment.restoreClickListeners();
            }
        }
    }

    /**
     * Runs once: after the pages are rebuilt from the fresh store data the listener is cleared, so
     * later changes go unhandled until onViewCreated registers it again.
     */
    @Override
    public final void onStateChanged() {
        Logger.debug("TattooFragment", "onStoreDataChanged");
        refreshStickerPanels(this.bodyType);
        mViewPager.getAdapter().notifyDataSetChanged();
        mPageIndicator.populateTabs();
        CloudStickerManager.getInstance().setStateListener(null);
    }

    /**
     * Highlights the chosen tab: its icon tint becomes rgb(131, 101, 255) and its text takes
     * color_8365ff, while the other tabs turn white. Nothing happens while the fragment is
     * detached, because this reads context resources.
     */
    private void updateTabSelection(int selectedTabId) {
        if (isAdded()) {
            for (LinearLayout btn : tabButtons) {
                ImageView img = (ImageView) btn.getChildAt(0);
                img.setColorFilter(btn.getId() == selectedTabId ? Color.rgb(131, 101, 255) : Color.rgb(255, 255, 255));
                TextView txt = (TextView) btn.getChildAt(1);
                txt.setTextColor(activity.getResources().getColor(btn.getId() == selectedTabId ? R.color.color_8365ff : R.color.white_color));
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Only a ModeParams with mode 2 is handled, and it applies at once; unlike the apply
        // button, this path runs no pending-sticker check.
        if (event instanceof ModeParams) {
            switch (((ModeParams) event).mode) {
                case 2:
                    this.presenter.applyTattoo();
                    break;
            }
        }
    }
}
