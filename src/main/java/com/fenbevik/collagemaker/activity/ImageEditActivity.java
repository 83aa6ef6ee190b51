/*
 * Runs the photo edit and collage screen. On the first onCreate it reads the requested mode and
 * store sticker from the intent, takes photo paths from saved state or else from the intent, and
 * passes them with a preview rect and layout points to ImageEditPresenter.loadPhotos. mItemView
 * gets this activity as its toggle listener and activity callback, so item touches come back here
 * and go on to the presenter and to whichever fragment is showing. The sticker fields, editMode,
 * fastCollageEnabled and screenOrientation are shared state; several are saved to the bundle and
 * read back in onRestoreInstanceState, which runs after onCreate. navigateToResult, showContent or
 * AppExitHelper.tryExit leave the page.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.BundleBuilder;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.baseutils.logging.FontUtils;
import com.fenbevik.baseutils.logging.HandlerUtils;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BackgroundFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBackgroundFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageBodyFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageCollageFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGradientFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRotateFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.LayoutFragment;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.TextBackgroundPanel;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.TextColorPanel;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.TextFontPanel;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.TextSnapPanel;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooColorFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.activity.gallery.browse.MediaSource;
import com.fenbevik.collagemaker.activity.gallery.media.MediaSourceManager;
import com.fenbevik.collagemaker.activity.listener.ToggleListener;
import com.fenbevik.collagemaker.activity.widget.EditLayoutView;
import com.fenbevik.collagemaker.activity.widget.EditToolsMenuLayout;
import com.fenbevik.collagemaker.activity.widget.RookieTipsView;
import com.fenbevik.collagemaker.advertisement.AdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.analytics.ExceptionAnalytics;
import com.fenbevik.collagemaker.analytics.NewUserFlowAnalytics;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.ImageStateStore;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.params.EditTextParams;
import com.fenbevik.collagemaker.params.ModeParams;
import com.fenbevik.collagemaker.params.ResetBackgroundParams;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.presenter2.ImageEditPresenter;
import com.fenbevik.collagemaker.view.GraphicsItemView;
import com.fenbevik.collagemaker.store.RemoveAdsDetailFragment;
import com.fenbevik.collagemaker.store.StoreDetailFragment;
import com.fenbevik.collagemaker.store.StoreListFragment;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.EventBusManager;
import com.fenbevik.collagemaker.utils.ReportUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.photoproc.graphicsitems.SwapOverlapView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.ArrayList;

public class ImageEditActivity extends BaseMvpActivity implements View.OnClickListener, ToggleListener, GraphicsItemView, ItemView.ItemListener {

    /**
     * Starts false and is written in one place, access$1900, which sets it to true on the activity
     * passed in.
     */
    boolean hasLeftEdit = false;
    /**
     * Holds a Configuration orientation value, where 1 is portrait and is also the restore
     * default. It is refreshed in onCreate and onPause, and onConfigurationChanged compares
     * against it so a rezoom happens only when the orientation really differs.
     */
    private int screenOrientation;
    /**
     * Mode from the EXTRA_KEY_MODE extra, 0 when absent. restoreStickerFragment turns 4 into
     * TattooFragment and 512 into ImageHairColorFragment. When isBodyEditMode holds, any other
     * nonzero value opens ImageBodyFragment. A value of 0 opens nothing.
     */
    private int editMode = 0;
    /**
     * Read only by restoreStickerFragment, where it decides whether a nonzero editMode other than
     * 4 or 512 may open ImageBodyFragment.
     */
    private boolean isBodyEditMode;
    /**
     * Store sticker to open once photos are loaded. restoreStickerFragment sets it back to null
     * after opening it, so a later call falls through to the editMode cases instead of opening the
     * sticker again.
     */
    private String stickerName;
    /**
     * A value of 2 sends the sticker to TattooFragment together with stickerSubType; every other
     * value sends it to StickerFragment. Defaults to 1 both from the intent and from the saved
     * bundle.
     */
    private int stickerType;
    /**
     * Passed on as STICKER_SUB_TYPE only when stickerType is 2; defaults to 0.
     */
    private int stickerSubType;
    /**
     * Starts true. onCreate replaces it with EXTRA_KEY_FAST_COLLAGE (default false) whenever no
     * paths are restored from saved state, and forces false for a one-path list. On recreation,
     * onRestoreInstanceState sets it from the bundle instead.
     */
    private boolean fastCollageEnabled = true;
    /**
     * Null until showGuideTips first inflates the vs_guide_tip stub; after that the same view is
     * reused. onBackPressed hides it first whenever it is visible.
     */
    private RookieTipsView guideTipsView;
    @BindView(R.id.middle_layout)
    FrameLayout mPreviewLayout;
    /**
     * Its loading state is what isEditLayoutShowing reports; while it is loading, onClick ignores
     * the buttons and onBackPressed only logs.
     */
    @BindView(R.id.edit_layout)
    EditLayoutView mEditLayoutView;
    /**
     * Touch layer for graphics items. onCreate sets this activity as its toggle listener and
     * activity callback, and setItemViewSelectable, setItemViewDisplayFlag and setItemViewShowFlag
     * forward their flags to it.
     */
    @BindView(R.id.item_view)
    ItemView mItemView;
    @BindView(R.id.edit_text_layout)
    ViewGroup mEditTextLayout;
    @BindView(R.id.edittext_input)
    EditText mEditText;
    @BindView(R.id.doodle_view)
    DoodleView mDoodleView;
    @BindView(R.id.background_view)
    BackgroundView mBackgroundView;
    @BindView(R.id.bottom_layout)
    FrameLayout mBottomLayout;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.edit_page)
    TextView mEditPage;
    @BindView(R.id.btn_save)
    FrameLayout mBtnSave;
    @BindView(R.id.img_alignline_h)
    ImageView mImgAlignLineH;
    @BindView(R.id.img_alignline_v)
    ImageView mImgAlignLineV;
    @BindView(R.id.full_mask)
    FrameLayout mMaskView;
    @BindView(R.id.ratio_and_bg_layout)
    LinearLayout mRatioAndBgLayout;
    @BindView(R.id.btn_ratio)
    TextView mBtnRatio;
    @BindView(R.id.btn_background)
    View mBtnBackground;
    @BindView(R.id.tv_background)
    TextView mTvBackground;
    /**
     * Tool bar whose mode updateEditToolsState sets to 7 or 1; setSize and setEditMenuState also
     * drive it.
     */
    @BindView(R.id.edit_tools_menu)
    EditToolsMenuLayout mEditToolsMenu;
    /**
     * Whether this layout is visible decides whether back only hides the collage menu;
     * showCollageMenu and hideCollageMenu toggle it.
     */
    @BindView(R.id.collage_menu_layout)
    ViewGroup mCollageMenuLayout;
    @BindView(R.id.collage_menu)
    ViewGroup mCollageMenu;
    @BindView(R.id.btn_swap)
    View mSwapLayout;
    @BindView(R.id.btn_menu_crop)
    View mCropLayout;
    @BindView(R.id.btn_menu_filter)
    View mFilterLayout;
    @BindView(R.id.btn_gallery)
    View mGalleryLayout;
    @BindView(R.id.btn_flip_h)
    View mFlipHLayout;
    @BindView(R.id.btn_flip_v)
    View mFlipVLayout;
    @BindView(R.id.btn_rotate)
    View mRotateLayout;
    @BindView(R.id.btn_delete)
    View mDeleteLayout;
    /**
     * Expected to hold exactly two children, an icon followed by a label; setAlpha changes nothing
     * unless the child count is 2.
     */
    @BindView(R.id.btn_inside)
    LinearLayout mInsideLayout;
    @BindView(R.id.tv_rotate)
    TextView mTvRotate;
    /**
     * Mark on the background button. The first background click while it is visible hides it and
     * records that in AppPreferences, so it stays off afterwards.
     */
    @BindView(R.id.new_mark_background_single)
    View mNewMarkBgSingle;
    /**
     * Banner container handed to AdManager on every onResume.
     */
    @BindView(R.id.ad_layout)
    ViewGroup mBannerAdLayout;
    @BindView(R.id.top_tool_bar_layout)
    RelativeLayout mTopToolBarLayout;
    @BindView(R.id.btn_tattoo_apply)
    TextView mBtnTattooApply;
    @BindView(R.id.btn_tattoo_cancel)
    TextView mBtnTattooCancel;
    @BindView(R.id.iv_rotate)
    AppCompatImageView mIvRotate;
    /**
     * Served by the presenter's shared click listener. showCollageMenu sizes it to 70 dp with an
     * empty back stack and to 180 dp otherwise.
     */
    @BindView(R.id.collage_menu_mask)
    View mMenuMask;
    @BindView(R.id.swap_overlap_view)
    SwapOverlapView mSwapOverlapView;
    /**
     * Swap hint text. It is hidden on back, save, pause and when a photo item is reselected, and
     * shown by onStateReset and onHintShow.
     */
    @BindView(R.id.swap_toast_message)
    TextView mSwapToastView;

    /**
     * Every presenter call in this class casts presenter to ImageEditPresenter, so each of those
     * casts relies on this method returning that type.
     */
    @Override
    protected final BasePresenter createPresenter() {
        return new ImageEditPresenter();
    }

    /**
     * First-time setup binds listeners and fonts, collects photo paths and starts loading them.
     * The fragment the intent asked for is opened later, from onItemsReset, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("ImageEditActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        Logger.debug("ImageEditActivity", "isGridContainerItemValid=" + ItemUtils.hasCollageSelected());
        Logger.debug("ImageEditActivity", "gridImageItemSize=" + ItemUtils.getCollageCount());
        // initialized comes from the base class. When it is already true, this method does nothing
        // past the log lines, and that includes skipping bus registration.
        if (!initialized) {
            // Registers on both the default EventBus and EventBusManager; onDestroy unregisters
            // from both.
            EventBus.getDefault().register(this);
            EventBusManager.getInstance().register(this);
            screenOrientation = getResources().getConfiguration().orientation;
            // Intent extras and their defaults: no sticker name, sticker type 1, sub type 0 and
            // mode 0. On recreation, onRestoreInstanceState later overwrites the sticker values
            // from the bundle.
            stickerName = getIntent().getStringExtra("STORE_STICKER_NAME");
            stickerType = getIntent().getIntExtra("STORE_STICKER_TYPE", 1);
            stickerSubType = getIntent().getIntExtra("STICKER_SUB_TYPE", 0);
            editMode = getIntent().getIntExtra("EXTRA_KEY_MODE", 0);
            mEditPage.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
            // The title reads collage in mode two and edit in any other mode.
            mEditPage.setText(AppState.isModeTwo() ? R.string.collage : R.string.edit);
            // Body editing is only offered outside the collage and single modes
            isBodyEditMode = !AppState.isModeTwo() && !AppState.isModeThirtyTwo();
            mBtnBack.setOnClickListener(this);
            mBtnSave.setOnClickListener(this);
            TextView tvSave = (TextView) findViewById(R.id.tv_save);
            AppUtils2.setTextUpperCase(tvSave, this);
            AppUtils2.setTextUpperCase(mBtnTattooApply, this);
            AppUtils2.setTextUpperCase(mBtnTattooCancel, this);
            tvSave.setTypeface(ViewUtils2.getDefaultTypeface(this));
            mItemView.setToggleListener(this);
            mItemView.setActivityCallback(this);
            mBtnRatio.setOnClickListener(this);
            mBtnBackground.setOnClickListener(this);
            AppUtils2.setTextUpperCase(mBtnRatio, this);
            AppUtils2.setTextUpperCase(mTvBackground, this);
            mBtnRatio.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
            mTvBackground.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
            ViewUtils2.fitChildrenWidth(this, mCollageMenu);
            // One listener made by the presenter serves all ten collage menu targets, the mask
            // included, so the presenter rather than this activity tells the clicked views apart.
            ImageEditPresenter imageEditPresenter = (ImageEditPresenter) presenter;
            View.OnClickListener clickListener = imageEditPresenter.createClickListener();
            ViewUtils2.setOnClickSafe(mSwapLayout, clickListener);
            ViewUtils2.setOnClickSafe(mCropLayout, clickListener);
            ViewUtils2.setOnClickSafe(mFilterLayout, clickListener);
            ViewUtils2.setOnClickSafe(mGalleryLayout, clickListener);
            ViewUtils2.setOnClickSafe(mFlipHLayout, clickListener);
            ViewUtils2.setOnClickSafe(mFlipVLayout, clickListener);
            ViewUtils2.setOnClickSafe(mRotateLayout, clickListener);
            ViewUtils2.setOnClickSafe(mDeleteLayout, clickListener);
            ViewUtils2.setOnClickSafe(mInsideLayout, clickListener);
            ViewUtils2.setOnClickSafe(mMenuMask, clickListener);
            ViewUtils2.applyTypeface(this, mCollageMenuLayout, FontUtils.getTypeface(this, "Roboto-Regular.ttf"), true, false);
            // Coming back from the result page changes the preview-rect choice below and skips the
            // position-mode reset.
            boolean isFromResultActivity = getIntent() != null && getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false);
            Logger.debug("ImageEditActivity", "isFromResultActivity=" + isFromResultActivity);
            ISCropFilter cropFilter = getCropFilter();
            Logger.debug("ImageEditActivity", "getFilePaths, savedInstanceState=" + savedInstanceState);
            // Saved paths take priority over the intent. On recreation fastCollageEnabled keeps
            // its default here and receives the saved value later, in onRestoreInstanceState.
            ArrayList<String> filePaths = ImageStateStore.restoreFilePaths(savedInstanceState);
            Logger.debug("ImageEditActivity", "restoreFilePaths:" + filePaths);
            if (filePaths == null || filePaths.size() <= 0) {
                Logger.debug("ImageEditActivity", "from savedInstanceState get file paths failed");
                filePaths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
                this.fastCollageEnabled = getIntent().getBooleanExtra("EXTRA_KEY_FAST_COLLAGE", false);
                // Example: an intent with one path and EXTRA_KEY_FAST_COLLAGE true ends with
                // fastCollageEnabled false; with three paths the flag stays true.
                if (filePaths != null && filePaths.size() <= 1) {
                    this.fastCollageEnabled = false;
                }
            }
            if (filePaths == null) {
                AnalyticsTracker.trackEventWithSetup(this, "ImageEdit", "FilePaths", "null");
            }
            Logger.debug("ImageEditActivity", "filePaths=" + filePaths + ", size=" + (filePaths != null ? filePaths.size() : -1));
            // With no paths, hideLoading tries to exit and shows the no-images toast, and
            // loadPhotos is never reached.
            if (filePaths == null || filePaths.size() == 0) {
                hideLoading();
                return;
            }
            // The flag is true after the result page, on recreation, or for a single photo. A
            // fresh three-photo collage opened from the intent gets false.
            Rect rectPreviewRect = ViewUtils2.getPreviewRectForMode(this, (isFromResultActivity || savedInstanceState != null || (filePaths != null && filePaths.size() <= 1)) ? true : false);
            // The layout points depend only on the number of photos.
            PointF[][] pointFsArrayArr = LayoutCalculator.calculatePoints(this, filePaths.size());
            Logger.debug("ImageEditActivity", "Layout pointFs=" + (pointFsArrayArr != null ? Integer.valueOf(pointFsArrayArr.length) : null));
            // The position mode resets to 7, or to the PositionMode saved from
            // ItemUtils.getCollageTypeIndex on recreation. Pages reached from crop or from the
            // result page skip this and keep the stored mode.
            if (getIntent() == null || !(getIntent().getBooleanExtra("FROM_CROP", false) || getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false))) {
                AppPreferences.setImagePositionMode(this, savedInstanceState != null ? savedInstanceState.getInt("PositionMode", 7) : 7);
            }
            imageEditPresenter.loadPhotos(filePaths, rectPreviewRect, pointFsArrayArr, cropFilter, false);
            if (mEditToolsMenu != null) {
                mEditToolsMenu.reset();
            }
        }
    }

    /**
     * Reacts only on large screens and only when the orientation differs from the stored one. The
     * stored value is updated before initZoom, so a repeated callback with the same orientation
     * does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppUtils2.isLargeScreen(this) && this.screenOrientation != newConfig.orientation) {
            this.screenOrientation = newConfig.orientation;
            ((ImageEditPresenter) presenter).initZoom(this);
        }
    }

    /**
     * Returns the parcelable CROP_FILTER only when FROM_CROP is true, and null otherwise. onCreate
     * and reloadFilePaths both read it, so a reload passes the same filter from the intent again.
     */
    private ISCropFilter getCropFilter() {
        ISCropFilter cropFilter = null;
        if (getIntent() != null && getIntent().getBooleanExtra("FROM_CROP", false)) {
            cropFilter = (ISCropFilter) getIntent().getParcelableExtra("CROP_FILTER");
        }
        Logger.debug("ImageEditActivity", "ISCropFilter=" + cropFilter);
        return cropFilter;
    }

    @Override
    protected final String getPageTag() {
        return "ImageEditActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * Handles the four buttons this activity registered itself for: back, save, ratio and
     * background. If ClickFilter rejects the click or the edit layout is loading, the click is
     * dropped before any branch runs.
     */
    @Override
    public void onClick(View view) {
        if (ClickFilter.isClickAllowed("sclick:button-click") && !isEditLayoutShowing()) {
            String modeName = "Collage";
            switch (AppState.getMode()) {
                case 1:
                    modeName = "BodyShape";
                    break;
                case 2:
                    if (ItemUtils.isMainItemEditable()) {
                        modeName = "Edit";
                        break;
                    }
                    break;
                case 4:
                    modeName = "DressUp";
                    break;
                case 8:
                    modeName = "Height";
                    break;
                case 16:
                    modeName = "Slim";
                    break;
            }
            switch (view.getId()) {
                // The back button calls tryExit with true, whereas the hardware back path in
                // onBackPressed calls it with false.
                case R.id.btn_back:
                    Logger.debug("TesterLog-Image Edit", "点击Back按钮");
                    ViewUtils2.setVisibleOrGone(mSwapToastView, false);
                    AppExitHelper.tryExit(this, true);
                    return;
                case R.id.btn_background:
                    String backgroundAdd = "Background" + modeName;
                    if (ViewUtils2.isVisible(mNewMarkBgSingle)) {
                        ViewUtils2.setVisibleOrGone(mNewMarkBgSingle, false);
                        AppPreferences.disableBgNewMark(this);
                    }
                    // The background panel is centred right of the screen middle and the ratio
                    // panel left of it. Example: if dpToPx gives 322 on a 1080 px wide screen,
                    // CENTRE_X is (1080 + 322) / 2 = 701 here and (1080 - 322) / 2 = 379 for
                    // ratio. Both use a CENTRE_Y taken from 61 dp.
                    FragmentFactory.showFragmentInContainer(this, BackgroundFragment.class, new BundleBuilder().putInt("CENTRE_X", (AppUtils2.getScreenWidth(this) + AppUtils2.dpToPx(this, 107.5f)) / 2).putInt("CENTRE_Y", AppUtils2.dpToPx(this, 61.0f)).build(), R.id.fragment_collage_layout, true);
                    return;
                case R.id.btn_ratio:
                    String ratioAdd = "Ratio" + modeName;
                    FragmentFactory.showFragmentInContainer(this, ImageRatioFragment.class, new BundleBuilder().putInt("CENTRE_X", (AppUtils2.getScreenWidth(this) - AppUtils2.dpToPx(this, 107.5f)) / 2).putInt("CENTRE_Y", AppUtils2.dpToPx(this, 61.0f)).build(), R.id.fragment_collage_layout, true);
                    return;
                // Save first records IsClickSave in the collage preferences. It leaves only when
                // no overlays are pending; otherwise it shows UnLockStickerFragment with 1 and the
                // page stays open.
                case R.id.btn_save:
                    Logger.debug("TesterLog-Save", "点击保存图片按钮");
                    ViewUtils2.setVisibleOrGone(mSwapToastView, false);
                    AppPreferences.getCollagePrefs(this).edit().putBoolean("IsClickSave", true).apply();
                    if (ItemUtils.hasPendingOverlays(getApplicationContext())) {
                        FragmentFactory.showUnlockStickerFragment(this, 1);
                        return;
                    } else {
                        navigateToResult();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing while AppExitHelper reports an exit in progress. Otherwise it builds the result
     * intent from ItemUtils.getImagePaths before finishing. It is reached from the save button and
     * from a ModeParams event whose mode is 1.
     */
    private void navigateToResult() {
        Logger.debug("ImageEditActivity", "AppExitStatus=" + AppExitHelper.isExiting());
        if (!AppExitHelper.isExiting()) {
            Intent intent = new Intent();
            // The saved image path is cleared and media is reloaded with null before the result
            // page opens.
            PhotoGridManager.getInstance(this).setSavedImagePath(null);
            MediaSourceManager.getInstance((MediaSource.MediaChangeListener) null).loadMedia(null);
            ArrayList<String> filePathList = ItemUtils.getImagePaths();
            Logger.debug("ImageEditActivity", "showImageResultActivity-filePaths=" + filePathList);
            intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePathList);
            intent.setClass(this, ImageResultActivity.class);
            // While this page is still the current one, the after-save interstitial and the
            // result page's card ads start loading.
            presenter.showAdsAfterSave();
            startActivity(intent);
            finish();
        }
    }

    /**
     * Receives every posted object but acts on only three types; any other object is ignored. A
     * ModeParams leads to the result page only when its mode is 1.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if (obj instanceof EditTextParams) {
            EditTextParams editTextParams = (EditTextParams) obj;
            ((ImageEditPresenter) presenter).onButtonClick(editTextParams);
        } else if (obj instanceof ResetBackgroundParams) {
            // The BackgroundFragment may be nested in ImageCollageFragment's child manager or sit
            // at activity level. The collage check runs first, and when neither fragment is
            // showing nothing is reset.
            BackgroundFragment backgroundFragment;
            if (FragmentVisibilityHelper.isFragmentShowing(this, ImageCollageFragment.class)) {
                ImageCollageFragment parentFragment = (ImageCollageFragment) FragmentFactory.findFragmentInActivity(this, ImageCollageFragment.class);
                backgroundFragment = parentFragment != null ? (BackgroundFragment) FragmentFactory.findFragment(parentFragment.getChildFragmentManager(), BackgroundFragment.class) : null;
            } else if (FragmentVisibilityHelper.isFragmentShowing(this, BackgroundFragment.class)) {
                backgroundFragment = (BackgroundFragment) FragmentFactory.findFragmentInActivity(this, BackgroundFragment.class);
            } else {
                backgroundFragment = null;
            }
            if (backgroundFragment != null) {
                backgroundFragment.resetSelection();
            }
        } else if ((obj instanceof ModeParams) && ((ModeParams) obj).mode == 1) {
            navigateToResult();
        }
    }

    /**
     * Logs screen and new-user-flow analytics each time the page starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ScreenAnalytics.logScreen("ImageEditActivity");
        NewUserFlowAnalytics.trackSingleEditPage();
    }

    /**
     * On each resume the presenter's removeMissingImages runs first, and then the banner ads and
     * AdBannerHelper resume using mBannerAdLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ImageEditPresenter) presenter).removeMissingImages();
        AdManager.getInstance();
        ViewGroup viewGroup = mBannerAdLayout;
        AdManager.getInstance().resume(mBannerAdLayout);
        AdBannerHelper.resume();
    }

    /**
     * Pauses the ads that onResume resumed and hides the swap hint. It also stores the current
     * orientation, so onConfigurationChanged compares against the latest known value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
        AdBannerHelper.pause();
        ViewUtils2.setVisibleOrGone(mSwapToastView, false);
        this.screenOrientation = getResources().getConfiguration().orientation;
    }

    /**
     * File paths are saved only when a collage item exists; without them the next onCreate falls
     * back to the intent paths. The PositionMode written here is what onCreate reads back into the
     * position-mode preference.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        GridContainerItem gridContainerItem = ItemUtils.getCollageItem();
        Logger.debug("ImageEditBundle", "item=" + gridContainerItem);
        if (gridContainerItem != null) {
            ImageStateStore.saveFilePaths(savedInstanceState, gridContainerItem.getFilePaths());
        }
        savedInstanceState.putBoolean("KEY_ENABLED_SHOW_COLLAGE_LAYOUT", this.fastCollageEnabled);
        savedInstanceState.putInt("mScreenOrientation", this.screenOrientation);
        savedInstanceState.putString("mAutoShowStickerName", this.stickerName);
        savedInstanceState.putInt("mAutoShowStickerType", this.stickerType);
        savedInstanceState.putInt("mAutoShowStickerSubType", this.stickerSubType);
        savedInstanceState.putInt("PositionMode", ItemUtils.getCollageTypeIndex());
    }

    /**
     * Runs after onCreate, so these values replace the intent values read there. The defaults
     * match onCreate's: orientation 1, sticker type 1, sub type 0, and a null sticker name when
     * none was saved.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageStateStore.restoreFilePaths(savedInstanceState);
        this.fastCollageEnabled = ImageStateStore.restoreShowCollageLayout(savedInstanceState);
        this.screenOrientation = savedInstanceState.getInt("mScreenOrientation", 1);
        this.stickerName = savedInstanceState.getString("mAutoShowStickerName");
        this.stickerType = savedInstanceState.getInt("mAutoShowStickerType", 1);
        this.stickerSubType = savedInstanceState.getInt("mAutoShowStickerSubType", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("ImageEditActivity", "onDestroy");
        EventBus.getDefault().unregister(this);
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Back is handled in a fixed order: loading view, collage menu, guide tips, unlock fragment,
     * store pages, TattooFragment, then the editing fragments. Only the first matching case acts.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("ImageEditActivity", "onBackPressed");
        // While the edit layout is loading, back is swallowed after logging.
        if (isEditLayoutShowing()) {
            Logger.debug("ImageEditActivity", "Click back pressed but showing progress view");
        } else if (ViewUtils2.isVisible(mCollageMenuLayout)) {
            // True is passed so the item selection is cleared along with the menu.
            hideCollageMenu(true);
        } else if (ViewUtils2.isVisible(guideTipsView)) {
            guideTipsView.hide();
        } else {
            // When an UnLockStickerFragment is present it takes back before everything below, and
            // the only effect is hiding its full-screen ad.
            Fragment fragment = FragmentFactory.findFragmentInActivity(this, UnLockStickerFragment.class);
            if (fragment == null) {
                Fragment fragment2;
                // Store pages fall through to the default activity back behaviour.
                if (FragmentVisibilityHelper.isFragmentShowing(this, StoreListFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, StoreDetailFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, RemoveAdsDetailFragment.class)) {
                    super.onBackPressed();
                } else if (FragmentVisibilityHelper.isFragmentShowing(this, TattooFragment.class)) {
                    // Closing TattooFragment reopens ImageTattooFragment when sticker items remain
                    // and that fragment is not already showing.
                    hideFragment(TattooFragment.class);
                    if (ItemUtils.hasStickerItems() && !FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class)) {
                        openFragment(ImageTattooFragment.class, null, false, true);
                    }
                } else {
                    if (FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class)) {
                        fragment2 = FragmentFactory.findFragmentInActivity(this, ImageTattooFragment.class);
                        if (fragment2 != null) {
                            ((ImageTattooFragment) fragment2).handleBackPress();
                        }
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class)) {
                        fragment2 = FragmentFactory.findFragmentInActivity(this, ImageBodyFragment.class);
                        if (fragment2 != null) {
                            ((ImageBodyFragment) fragment2).cancelEdit();
                        }
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class)) {
                        // The hair-color branch ends the method whether or not the fragment is
                        // found.
                        fragment2 = FragmentFactory.findFragmentInActivity(this, ImageHairColorFragment.class);
                        if (fragment2 != null) {
                            ((ImageHairColorFragment) fragment2).updateDisplaySize();
                            return;
                        }
                        return;
                    } else if (FragmentFactory.getBackStackCount(this) == 0 && !isEditLayoutShowing()) {
                        // This branch is tested before the background, ratio, gradient,
                        // BackgroundFragment and filter branches, so those run only while the back
                        // stack is not empty. Example: a visible ImageFilterFragment with an empty
                        // stack leads to tryExit, not onBackRequested.
                        ReportUtils.appendLog("ImageEdit:KeyDown");
                        AnalyticsTracker.trackEventWithSetup(this, "ImageEdit", "Return", "KeyBack");
                        // The swap hint is hidden only when tryExit reports that it acted.
                        if (AppExitHelper.tryExit(this, false)) {
                            ViewUtils2.setVisibleOrGone(mSwapToastView, false);
                            Logger.debug("ImageEditActivity", "ImageEdit onBackPressed exit");
                        }
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageBackgroundFragment.class)) {
                        ((ImageBackgroundFragment) FragmentFactory.findFragmentInActivity(this, ImageBackgroundFragment.class)).getBackgroundView();
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageRatioFragment.class)) {
                        ((ImageRatioFragment) FragmentFactory.findFragmentInActivity(this, ImageRatioFragment.class)).updateDisplaySize();
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageGradientFragment.class)) {
                        ((ImageGradientFragment) FragmentFactory.findFragmentInActivity(this, ImageGradientFragment.class)).updateDisplaySize();
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, BackgroundFragment.class)) {
                        ((BackgroundFragment) FragmentFactory.findFragmentInActivity(this, BackgroundFragment.class)).onApply();
                    } else if (FragmentVisibilityHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
                        ((ImageFilterFragment) FragmentFactory.findFragmentInActivity(this, ImageFilterFragment.class)).onBackRequested();
                    } else {
                        // Any case not matched above gets the default back behaviour.
                        super.onBackPressed();
                    }
                }
            } else {
                ((UnLockStickerFragment) fragment).hideFullScreenAd();
            }
        }
    }

    /**
     * After normal handling, iabManager, when present, gets the chance to claim the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ImageEditActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (this.iabManager != null && this.iabManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Logger.info("IABManager", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Passes the mode straight to invalidateLayers; setEditLayoutProgress also ends up here.
     */
    @Override
    public final void onModeChanged(int mode) {
        if (mEditLayoutView != null) {
            mEditLayoutView.invalidateLayers(mode);
        }
    }

    @Override
    public final View getAnchorView() {
        return mSwapOverlapView;
    }

    /**
     * True while ImageTattooFragment, ImageHairColorFragment or ImageBodyFragment is showing.
     * isPerspectiveMode, hasCustomMinScale and isScaling use the same three-fragment test, and
     * isChanged returns its negation.
     */
    @Override
    public final boolean canHandleMultiTouch() {
        return FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class);
    }

    @Override
    public final boolean isPerspectiveMode() {
        return FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class);
    }

    @Override
    public final boolean hasCustomMinScale() {
        return FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class);
    }

    @Override
    public final boolean isScaling() {
        return FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class);
    }

    /**
     * The minimum scale is the target zoom stored in AppPreferences, read rather than computed
     * here.
     */
    @Override
    public final float getMinScale() {
        return AppPreferences.getTargetZoomScale(this);
    }

    /**
     * The presenter is told first. An open ImageTattooFragment refreshes only when the selection
     * actually changed, compared by reference.
     */
    @Override
    public final void onItemsChanged(GraphicsItem preItem, GraphicsItem currentItem) {
        Logger.debug("ImageEditActivity", "onTouchDownItemAction");
        ((ImageEditPresenter) presenter).onItemChanged(preItem, currentItem);
        Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageTattooFragment.class);
        if (fragment != null && preItem != currentItem) {
            ((ImageTattooFragment) fragment).getBackgroundView();
        }
    }

    /**
     * The presenter removes the item. For a MeshStrokeItem, the tattoo fragment is refreshed while
     * stickers remain and closed once none are left.
     */
    @Override
    public final void onItemDeleteClicked(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onClickDeleteItemAction");
        ((ImageEditPresenter) presenter).removeFrameItem(item);
        if (item instanceof MeshStrokeItem) {
            AnalyticsTracker.trackEventWithSetup(this, "BodyEdit", "Sticker", "Delete");
            if (ItemUtils.hasStickerItems()) {
                Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageTattooFragment.class);
                if (fragment != null) {
                    ((ImageTattooFragment) fragment).getBackgroundView();
                }
            } else {
                hideFragment(ImageTattooFragment.class);
            }
        }
    }

    /**
     * Opens the keyboard only for a text item while ImageTextFragment is showing; any other edit
     * tap is only logged.
     */
    @Override
    public final void onItemEditClicked(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onClickEditItemAction");
        if (ItemUtils.isTextItem(item) && FragmentVisibilityHelper.isFragmentShowing(this, ImageTextFragment.class)) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mEditText);
        }
    }

    /**
     * Starting an item rotation resets the rotation state of any open ImageTattooFragment.
     */
    @Override
    public final void onRotateStart() {
        Logger.debug("ImageEditActivity", "onClickRotateItemAction");
        Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageTattooFragment.class);
        if (fragment != null) {
            ((ImageTattooFragment) fragment).resetRotation();
        }
    }

    /**
     * The flip goes through the presenter; mesh stroke items also record an analytics event.
     */
    @Override
    public final void onItemMirrored(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onClickMirrorItemAction");
        ((ImageEditPresenter) presenter).flipItem(item);
        if (item instanceof MeshStrokeItem) {
            AnalyticsTracker.trackEventWithSetup(this, "BodyEdit", "Sticker", "Flip");
        }
    }

    /**
     * Takes no item, and unlike onItemDeleteClicked it refreshes no fragments.
     */
    @Override
    public final void onDeleteClicked() {
        Logger.debug("ImageEditActivity", "onClickDeleteWaterAction");
        ((ImageEditPresenter) presenter).showRemoveMarkFragment();
    }

    /**
     * After the presenter, any open ImageTattooFragment refreshes, whatever the item type.
     */
    @Override
    public final void onItemDoubleTapped(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onDoubleTapItemAction");
        ((ImageEditPresenter) presenter).onDoubleTap(item);
        Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageTattooFragment.class);
        if (fragment != null) {
            ((ImageTattooFragment) fragment).getBackgroundView();
        }
    }

    /**
     * The presenter's deleteItem receives both items; every fragment refresh below is then fed
     * item2 only.
     */
    @Override
    public final void onItemSwapped(GraphicsItem item, GraphicsItem item2) {
        Logger.debug("ImageEditActivity", "onSingleTapItemAction");
        ((ImageEditPresenter) presenter).deleteItem(item, item2);
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
            ((ImageFilterFragment) FragmentFactory.findFragmentInActivity(this, ImageFilterFragment.class)).updateDisplaySize();
        }
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageBackgroundFragment.class)) {
            ((ImageBackgroundFragment) FragmentFactory.findFragmentInActivity(this, ImageBackgroundFragment.class)).onItemSelected(item2);
        }
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageGalleryFragment.class)) {
            ((ImageGalleryFragment) FragmentFactory.findFragmentInActivity(this, ImageGalleryFragment.class)).updateDisplaySize();
        }
        // The text panels refresh only when both items are TextItem. Each panel is looked up in
        // ImageTextFragment's child manager and skipped when absent.
        if ((item instanceof TextItem) && (item2 instanceof TextItem)) {
            Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageTextFragment.class);
            if (fragment != null) {
                ImageTextFragment imageTextFragment = (ImageTextFragment) fragment;
                TextItem textItem = (TextItem) item2;
                Fragment panel = FragmentFactory.findFragment(imageTextFragment.getChildFragmentManager(), TextColorPanel.class);
                if (panel != null) {
                    ((TextColorPanel) panel).refresh(textItem);
                }
                panel = FragmentFactory.findFragment(imageTextFragment.getChildFragmentManager(), TextBackgroundPanel.class);
                if (panel != null) {
                    ((TextBackgroundPanel) panel).applyItemState(textItem);
                }
                panel = FragmentFactory.findFragment(imageTextFragment.getChildFragmentManager(), TextSnapPanel.class);
                if (panel != null) {
                    ((TextSnapPanel) panel).refresh(textItem);
                }
                panel = FragmentFactory.findFragment(imageTextFragment.getChildFragmentManager(), TextFontPanel.class);
                if (panel != null) {
                    ((TextFontPanel) panel).refresh(textItem);
                }
            }
        }
        // A GridContainerItem hands its selected grid image to ImageRotateFragment; any other item
        // removes that fragment.
        if (item2 instanceof GridContainerItem) {
            Fragment fragment = FragmentFactory.findFragmentInActivity(this, ImageRotateFragment.class);
            if (fragment != null) {
                ((ImageRotateFragment) fragment).updateRotation(((GridContainerItem) item2).getSelectedGridImageItem());
            }
        } else {
            FragmentFactory.removeFragment(this, ImageRotateFragment.class);
        }
    }

    /**
     * After the presenter, an open filter fragment refreshes, and a photo item also hides the swap
     * hint.
     */
    @Override
    public final void onItemReselected(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onSelectedAgainItemAction");
        ((ImageEditPresenter) presenter).onItemReleased(item);
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageFilterFragment.class)) {
            ImageFilterFragment imageFilterFragment = (ImageFilterFragment) FragmentFactory.findFragmentInActivity(this, ImageFilterFragment.class);
            if (imageFilterFragment != null) {
                imageFilterFragment.updateDisplaySize();
            }
        }
        if (ItemUtils.isPhotoItem(item)) {
            ViewUtils2.setVisibleOrGone(mSwapToastView, false);
        }
    }

    /**
     * Only logs; an empty touch changes no state here.
     */
    @Override
    public final void onEmptyTouch() {
        Logger.debug("ImageEditActivity", "onCancelEditItemAction");
    }

    @Override
    public final void onLongPressSwapItem() {
        Logger.debug("ImageEditActivity", "onLongClickItemAction");
        ((ImageEditPresenter) presenter).checkRemoveMarkFragment();
    }

    /**
     * Shows the select-photo swap hint without a timer. It stays until a hide call such as
     * hideSwapToast, onPause or a reselected photo.
     */
    @Override
    public final void onStateReset() {
        ViewUtils2.setVisibleOrGone(mSwapToastView, true);
        ViewUtils2.setTextSafe(mSwapToastView, getString(R.string.select_photo_swap));
    }

    /**
     * The enabledHintDragSwap preference defaults to true and is not written in this class. When
     * it is set, the drag hint shows and ImageEditHideToastRunnable is posted with a 1500 ms
     * delay; otherwise the hint is hidden at once.
     */
    @Override
    public final void onHintShow() {
        if (AppPreferences.getCollagePrefs(this).getBoolean("enabledHintDragSwap", true)) {
            ViewUtils2.setVisibleOrGone(mSwapToastView, true);
            ViewUtils2.setTextSafe(mSwapToastView, getString(R.string.drag_photo_swap));
            HandlerUtils.postDelayed(new ImageEditHideToastRunnable(this), 1500L);
            return;
        }
        ViewUtils2.setVisibleOrGone(mSwapToastView, false);
    }

    /**
     * Alignment state reaches ImageTextFragment only while that fragment is showing.
     */
    @Override
    public final void onTextAdjusted(TextItem textItem) {
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageTextFragment.class)) {
            ImageTextFragment imageTextFragment = (ImageTextFragment) FragmentFactory.findFragmentInActivity(this, ImageTextFragment.class);
            if (imageTextFragment != null) {
                imageTextFragment.updateAlignmentState(textItem);
            }
        }
    }

    /**
     * Every item goes to the presenter's editTattooColor; mesh stroke items also log an analytics
     * event.
     */
    @Override
    public final void onItemEditRequested(GraphicsItem item) {
        Logger.debug("ImageEditActivity", "onClickTattooEditAction");
        ((ImageEditPresenter) presenter).editTattooColor(item);
        if (item instanceof MeshStrokeItem) {
            AnalyticsTracker.trackEventWithSetup(this, "BodyEdit", "Sticker", "Edit");
        }
    }

    /**
     * A true flag hides its align line (8 is View.GONE) and false shows it (0 is View.VISIBLE).
     * The two axes are set independently.
     */
    @Override
    public final void onToggleChanged(boolean vertical, boolean horizontal) {
        ViewUtils2.setVisibilitySafe(mImgAlignLineV, vertical ? 8 : 0);
        ViewUtils2.setVisibilitySafe(mImgAlignLineH, horizontal ? 8 : 0);
    }

    /**
     * True only when none of the three fragments tested by canHandleMultiTouch is showing.
     */
    @Override
    public final boolean isChanged() {
        return !FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class)
                && !FragmentVisibilityHelper.isFragmentShowing(this, ImageHairColorFragment.class)
                && !FragmentVisibilityHelper.isFragmentShowing(this, ImageBodyFragment.class);
    }

    /**
     * Opens the fragment the page was started for, in priority order: a store sticker name, then
     * editMode 4, then 512, then a body mode. Example: a name with type 2 and sub type 3 opens
     * TattooFragment with STICKER_SUB_TYPE 3. A null name with editMode 4 opens TattooFragment
     * with no arguments.
     */
    private void restoreStickerFragment() {
        if (stickerName != null) {
            Bundle args = new Bundle();
            args.putString("STORE_STICKER_NAME", stickerName);
            if (stickerType == 2) {
                AppPreferences.disableDressUpNewMark(this);
                args.putInt("STICKER_SUB_TYPE", stickerSubType);
                openFragment(TattooFragment.class, args, true, true);
            } else {
                openFragment(StickerFragment.class, args, true, true);
            }
            // Clearing the name sends a repeated call to the editMode cases. editMode is not reset
            // in this class, so those cases can fire again.
            this.stickerName = null;
        } else if (editMode == 4) {
            // Both TattooFragment routes turn off the dress-up new mark.
            AppPreferences.disableDressUpNewMark(this);
            openFragment(TattooFragment.class, null, true, true);
        } else if (editMode == 512) {
            openFragment(ImageHairColorFragment.class, null, false, true);
        } else if (isBodyEditMode && editMode != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_KEY_MODE", editMode);
            openFragment(ImageBodyFragment.class, bundle, false, true);
        }
    }

    /**
     * 0 is View.VISIBLE; hideItemView uses 8, which is View.GONE.
     */
    @Override
    public final void showItemView() {
        ViewUtils2.setVisibilitySafe(mItemView, 0);
    }

    /**
     * This setter and the next two forward their flag to setLocked, setReadOnly and
     * setScaleLocked, and each skips a null item view.
     */
    @Override
    public final void setItemViewSelectable(boolean locked) {
        if (mItemView != null) {
            mItemView.setLocked(locked);
        }
    }

    @Override
    public final void setItemViewDisplayFlag(boolean disabled) {
        if (mItemView != null) {
            mItemView.setReadOnly(disabled);
        }
    }

    @Override
    public final void setItemViewShowFlag(boolean blocked) {
        if (mItemView != null) {
            mItemView.setScaleLocked(blocked);
        }
    }

    @Override
    public final void hideItemView() {
        ViewUtils2.setVisibilitySafe(mItemView, 8);
    }

    /**
     * The doodle layer stays hidden while any of five fragments is added, even when that fragment
     * is not currently visible. hideDoodleView hides it with no such check.
     */
    @Override
    public final void showDoodleView() {
        if (!(FragmentVisibilityHelper.isFragmentAdded(this, ImageTattooFragment.class) || FragmentVisibilityHelper.isFragmentAdded(this, ImageTattooColorFragment.class) || FragmentVisibilityHelper.isFragmentAdded(this, ImageBodyFragment.class) || FragmentVisibilityHelper.isFragmentAdded(this, ImageHairColorFragment.class) || FragmentVisibilityHelper.isFragmentAdded(this, TattooFragment.class))) {
            ViewUtils2.setVisibilitySafe(mDoodleView, 0);
        }
    }

    @Override
    public final void hideDoodleView() {
        ViewUtils2.setVisibilitySafe(mDoodleView, 8);
    }

    /**
     * Checking the menu also removes ImageCollageFragment; unchecking leaves fragments alone.
     */
    @Override
    public final void setEditMenuState(boolean checked) {
        mEditToolsMenu.setToggled(checked);
        if (checked) {
            FragmentFactory.removeFragment(this, ImageCollageFragment.class);
        }
    }

    /**
     * Its only effect is opening the keyboard on mEditText.
     */
    @Override
    public final void clearSelection() {
        cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mEditText);
    }

    /**
     * Acts only when ImageTextFragment is not showing. The color travels in an EditTextParams
     * built with 6 and posted through EventBusManager. onEvent in this class forwards any
     * EditTextParams it receives to the presenter's onButtonClick.
     */
    @Override
    public final void setColor(int color) {
        if (!FragmentVisibilityHelper.isFragmentShowing(this, ImageTextFragment.class)) {
            EditTextParams editTextParams = new EditTextParams(6);
            editTextParams.setEditTextMode(color);
            EventBusManager.getInstance().post(this, editTextParams);
        }
    }

    /**
     * Its only effect is removing ImageTextFragment.
     */
    @Override
    public final void showLoading() {
        FragmentFactory.removeFragment(this, ImageTextFragment.class);
    }

    /**
     * Turns off the item view's touch highlight; hideItemHighlight delegates here.
     */
    @Override
    public final void hideItemViewHighlight() {
        mItemView.setTouchActive(false);
    }

    /**
     * Shows the per-item collage menu unless one of several fragments blocks it. Example: with
     * ImageFilterFragment showing, nothing changes. With an empty back stack and nothing blocking,
     * the mask becomes 70 dp and the menu's bottom margin 39 dp.
     */
    @Override
    public final void showCollageMenu(boolean showFirstItem) {
        Fragment fragment;
        boolean tattooFragmentShowing;
        // tattooFragmentShowing is true when any of five fragments is showing: filter, gallery,
        // sticker, text or tattoo.
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageFilterFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, ImageGalleryFragment.class) || FragmentVisibilityHelper.isFragmentShowing(this, StickerFragment.class) || FragmentVisibilityHelper.isFragmentShowing(
                this,
                ImageTextFragment.class
        ) || FragmentVisibilityHelper.isFragmentShowing(this, TattooFragment.class)) {
            tattooFragmentShowing = true;
        } else {
            tattooFragmentShowing = false;
        }
        if (!tattooFragmentShowing) {
            if (FragmentVisibilityHelper.isFragmentShowing(this, ImageBackgroundFragment.class)) {
                fragment = FragmentFactory.findFragmentInActivity(this, ImageBackgroundFragment.class);
                // The background fragment blocks the menu only when its isNotBlurMode() returns
                // false.
                if (fragment != null && !((ImageBackgroundFragment) fragment).isNotBlurMode()) {
                    return;
                }
            }
            if (FragmentVisibilityHelper.isFragmentShowing(this, ImageRotateFragment.class)) {
                return;
            }
            Logger.debug("TesterLog-Collage", "在拼图界面点击格子弹出拼图菜单<交换、镜像、旋转、删除>");
            // Delete, swap, crop and filter appear only when the main item is not editable;
            // gallery appears only in mode two.
            ViewUtils2.setVisibleOrGone(mDeleteLayout, !ItemUtils.isMainItemEditable());
            ViewUtils2.setVisibleOrGone(mSwapLayout, !ItemUtils.isMainItemEditable());
            ViewUtils2.setVisibleOrGone(mCropLayout, !ItemUtils.isMainItemEditable());
            ViewUtils2.setVisibleOrGone(mFilterLayout, !ItemUtils.isMainItemEditable());
            ViewUtils2.setVisibleOrGone(mGalleryLayout, AppState.isModeTwo());
            boolean rotate;
            // Example: an editable main item with the original ratio gives rotate true, so the
            // label is rotate90 with the rotate-90 icon. A main item that is not editable always
            // gets the plain rotate label.
            if (!ItemUtils.isMainItemEditable() || (!ItemUtils.isOriginalRatio() && !FragmentVisibilityHelper.isFragmentShowing(this, ImageTattooFragment.class))) {
                rotate = false;
            } else {
                rotate = true;
            }
            String rotateStr = rotate ? getString(R.string.rotate90) : this.getString(R.string.rotate);
            ViewUtils2.setTextSafe(mTvRotate, rotateStr);
            AppUtils2.capitalizeText(mTvRotate, this);
            mIvRotate.setImageResource(rotate ? R.drawable.ic_icon_rotate90_1 : R.drawable.icon_rotate);
            ViewUtils2.fitChildrenWidth(this, mCollageMenu);
            // Fragments on the back stack enlarge the mask and margin to 180 dp and 59 dp, instead
            // of 70 dp and 39 dp.
            if (FragmentFactory.getBackStackCount(this) == 0) {
                ViewUtils2.setHeightDp(this, mMenuMask, 70.0f);
                ViewUtils2.setBottomMarginDp(this, mCollageMenu, 39.0f);
            } else {
                ViewUtils2.setHeightDp(this, mMenuMask, 180.0f);
                ViewUtils2.setBottomMarginDp(this, mCollageMenu, 59.0f);
            }
            // The ratio and background bar is hidden before the menu appears, so this path never
            // shows the two together.
            hideRatioAndBgLayout();
            ViewUtils2.setVisibilitySafe(mCollageMenuLayout, 0);
            // The scroll runnable is posted to the first child, so it runs later on the UI thread
            // rather than inside this call. It is skipped unless that child is a ViewGroup.
            if (showFirstItem && mCollageMenu.getChildCount() > 0 && mCollageMenu.getChildAt(0) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) mCollageMenu.getChildAt(0);
                viewGroup.post(new ImageEditScrollRunnable(this, viewGroup));
            }
        }
    }

    /**
     * With clearSelection, the selection is cleared and every layer redrawn, unless
     * ImageRotateFragment is showing. The menu itself is hidden in every case.
     */
    @Override
    public final void hideCollageMenu(boolean clearSelection) {
        Logger.debug("TesterLog-Collage", "隐藏拼图菜单<交换、镜像、旋转、删除>");
        if (clearSelection && !FragmentVisibilityHelper.isFragmentShowing(this, ImageRotateFragment.class)) {
            ItemUtils.clearSelection();
            showEditLayout();
        }
        ViewUtils2.setVisibilitySafe(mCollageMenuLayout, 8);
        // The ratio and background bar returns only when the main item is editable, the ratio is
        // not original, and the back stack is empty. updateEditToolsState checks the same three
        // conditions.
        setEnabled(ItemUtils.isMainItemEditable() && !ItemUtils.isOriginalRatio() && FragmentFactory.getBackStackCount(this) == 0);
    }

    /**
     * Example: an editable main item, an empty stack, a non-original ratio and a selected photo
     * with position mode 1 and an unchanged layout give menu mode 7 with ratio and background
     * shown. Position mode 2 gives mode 1 with them hidden. With no selected photo nothing
     * changes.
     */
    @Override
    public final void updateEditToolsState() {
        if (ItemUtils.isMainItemEditable()
                && FragmentFactory.getBackStackCount(this) == 0
                && !ItemUtils.isOriginalRatio()) {
            GridImageItem gridImageItem = ItemUtils.getSelectedPhoto();
            if (gridImageItem != null) {
                if (!ItemUtils.isLayoutChanged() && gridImageItem.getPositionMode() == 1) {
                    mEditToolsMenu.setMode(7);
                    ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, true);
                    return;
                }
                mEditToolsMenu.setMode(1);
                ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, false);
                return;
            }
            return;
        }
        // If any of the three conditions fails, the ratio and background bar is hidden.
        hideRatioAndBgLayout();
    }

    private void hideRatioAndBgLayout() {
        ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, false);
    }

    /**
     * Changes only whether back and save are clickable; their look stays the same.
     */
    @Override
    public final void setActivityOverlay(boolean clickable) {
        mBtnBack.setClickable(clickable);
        mBtnSave.setClickable(clickable);
    }

    @Override
    public final void setEditToolsEnabled(boolean clickable) {
        mEditToolsMenu.setClickable(clickable);
    }

    @Override
    public final void resetEditLayout() {
        mEditLayoutView.showLoading(0);
    }

    /**
     * runOnUiThread lets callers on any thread report progress. The runnable runs at once when the
     * caller is already on the UI thread.
     */
    @Override
    public final void postEditLayoutProgress(int i) {
        runOnUiThread(new ImageEditLayoutRunnable(this, i));
    }

    /**
     * Returns false when the view is null, so calls made before binding do not block clicks or
     * back.
     */
    @Override
    public final boolean isEditLayoutShowing() {
        return mEditLayoutView != null && mEditLayoutView.isLoading();
    }

    @Override
    public final void closeEditLayout() {
        mEditLayoutView.hideLoading();
    }

    /**
     * The preview rect always starts at 0,0.
     */
    @Override
    public final void setPreviewLayoutSize(int width, int height) {
        mEditLayoutView.setPreviewSize(new Rect(0, 0, width, height));
    }

    @Override
    public final void setItem(GraphicsItem item) {
        mItemView.resetItem(item);
    }

    /**
     * Passes 15 to invalidateLayers, whereas onModeChanged passes its caller's mode. refreshView
     * and setEditLayoutLimit both call this.
     */
    @Override
    public final void showEditLayout() {
        if (mEditLayoutView != null) {
            mEditLayoutView.invalidateLayers(15);
        }
    }

    @Override
    public final void hideBackground() {
        ViewUtils2.setVisibilitySafe(mBackgroundView, 8);
    }

    @Override
    public final void showBackground() {
        ViewUtils2.setVisibilitySafe(mBackgroundView, 0);
    }

    public final void hideMaskView() {
        ViewUtils2.setVisibilitySafe(mMaskView, 8);
    }

    public final void showMaskView() {
        ViewUtils2.setVisibilitySafe(mMaskView, 0);
    }

    /**
     * Only toggles the ratio and background bar's visibility; hideCollageMenu calls it with the
     * result of its three-part test.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        ViewUtils2.setVisibleOrGone(mRatioAndBgLayout, enabled);
    }

    /**
     * The size argument becomes the tool menu's mode, the same call updateEditToolsState makes
     * with 7 or 1.
     */
    @Override
    public final void setSize(int size) {
        mEditToolsMenu.setMode(size);
    }

    @Override
    public final void hideSwapToast() {
        ViewUtils2.setVisibleOrGone(mSwapToastView, false);
    }

    /**
     * Opens nothing when the class is already showing; the two boolean flags go straight to
     * FragmentFactory.showFragment.
     */
    @Override
    public final void openFragment(Class fragmentClass, Bundle args, boolean animEnabled, boolean enterAnimEnabled) {
        if (!FragmentVisibilityHelper.isFragmentShowing(this, fragmentClass)) {
            FragmentFactory.showFragment(this, fragmentClass, args, animEnabled, enterAnimEnabled);
        }
    }

    /**
     * Uses the same showing check as openFragment before calling showFragmentInContainer.
     */
    @Override
    public final void openFragmentForResult(Class fragmentClass, Bundle args, int requestCode) {
        if (!FragmentVisibilityHelper.isFragmentShowing(this, fragmentClass)) {
            FragmentFactory.showFragmentInContainer(this, fragmentClass, args, requestCode, true);
        }
    }

    /**
     * A null class pops every fragment; switchFragment also removes fragments through here.
     */
    @Override
    public final void hideFragment(Class fragmentClass) {
        if (fragmentClass == null) {
            FragmentFactory.popAllFragments(this);
        } else {
            FragmentFactory.removeFragment(this, fragmentClass);
        }
    }

    @Override
    public final boolean isFragmentShowing(Class fragmentClass) {
        return FragmentVisibilityHelper.isFragmentShowing(this, fragmentClass);
    }

    /**
     * Uses isFragmentAdded, the test showDoodleView applies, rather than isFragmentShowing.
     */
    @Override
    public final boolean isFragmentOnStack(Class fragmentClass) {
        return FragmentVisibilityHelper.isFragmentAdded(this, fragmentClass);
    }

    /**
     * Tries to exit the page and shows the no-images toast with a 50 dp offset. It is reached when
     * onCreate finds no paths, and from onAllImagesRemoved and callActivitySave.
     */
    @Override
    public final void hideLoading() {
        Logger.debug("TesterLog-Image Edit", "图片被删除，返回选图页");
        AppExitHelper.tryExit(this, true);
        AppUtils2.showToastAtOffset(getString(R.string.no_images_hint), AppUtils2.dpToPx(this, 50.0f));
    }

    /**
     * Pops all fragments, then reloads like onCreate with two differences: the preview flag
     * depends only on the list holding one path or fewer, and the position mode is left as it is.
     * fileList must not be null, since its size is read for the layout points.
     */
    @Override
    public final void reloadFilePaths(ArrayList<String> fileList) {
        FragmentFactory.popAllFragments(this);
        ISCropFilter cropFilter = getCropFilter();
        Logger.debug("ImageEditActivity", "filePaths=" + fileList + ", size=" + (fileList != null ? fileList.size() : -1));
        Rect ret = ViewUtils2.getPreviewRectForMode(this, fileList != null && fileList.size() <= 1);
        PointF[][] pointFs = LayoutCalculator.calculatePoints(this, fileList.size());
        Logger.debug("ImageEditActivity", "Layout pointFs=" + (pointFs != null ? Integer.valueOf(pointFs.length) : null));
        ((ImageEditPresenter) presenter).loadPhotos(fileList, ret, pointFs, cropFilter, false);
    }

    /**
     * When ImageCollageFragment is showing, refreshes the LayoutFragment nested in it, then hands
     * over to restoreStickerFragment.
     */
    @Override
    public final void onItemsReset() {
        if (FragmentVisibilityHelper.isFragmentShowing(this, ImageCollageFragment.class)) {
            Fragment parentFragment = FragmentFactory.findFragmentInActivity(this, ImageCollageFragment.class);
            if (parentFragment != null) {
                Fragment layoutFragment = FragmentFactory.findFragment(((ImageCollageFragment) parentFragment).getChildFragmentManager(), LayoutFragment.class);
                if (layoutFragment != null) {
                    ((LayoutFragment) layoutFragment).updateDisplaySize();
                }
            }
        }
        // Called once the photos of this page have loaded for the first time: the fragment the
        // page was opened for is shown now.
        restoreStickerFragment();
    }

    @Override
    public final void refreshView() {
        showEditLayout();
    }

    @Override
    public final void setEditLayoutLimit() {
        showEditLayout();
    }

    /**
     * Forwards the progress value to onModeChanged, where it is used as a layer mode.
     */
    @Override
    public final void setEditLayoutProgress(int progress) {
        onModeChanged(progress);
    }

    @Override
    public final void hideItemHighlight() {
        hideItemViewHighlight();
    }

    /**
     * The flip mode picks the inside or fill button through setAlpha, where 1 shows fill.
     */
    @Override
    public final void onFlipModeChanged(int flipMode) {
        setAlpha(flipMode);
    }

    /**
     * Removes the given fragment; a null class pops them all.
     */
    @Override
    public final void switchFragment(Class fragmentClass) {
        hideFragment(fragmentClass);
    }

    @Override
    public final boolean hasFragment(Class fragmentClass) {
        return isFragmentShowing(fragmentClass);
    }

    /**
     * This method and callActivitySave both end in hideLoading, which means an exit attempt plus
     * the no-images toast.
     */
    @Override
    public final void onAllImagesRemoved() {
        hideLoading();
    }

    @Override
    public final void callActivitySave() {
        hideLoading();
    }

    /**
     * Reloads the page with the given paths through reloadFilePaths, which pops fragments first.
     */
    @Override
    public final void sendPathsToActivity(ArrayList<String> paths) {
        reloadFilePaths(paths);
    }

    /**
     * The lock flag becomes the showFirstItem argument of showCollageMenu.
     */
    @Override
    public final void setActivityLocked(boolean lock) {
        showCollageMenu(lock);
    }

    /**
     * This method and onSelectionChanged ignore their flag.
     */
    @Override
    public final void onEditModeChanged(boolean enabled) {
    }

    @Override
    public final void onSelectionChanged(boolean selected) {
    }

    public final void setToolsMenuVisible(boolean visible) {
        if (mEditToolsMenu != null) {
            mEditToolsMenu.setVisible(visible);
        }
    }

    /**
     * Opens ImageCropActivity for the selected photo after a chain of checks. Each failing check
     * only logs and returns: no collage item, a selection that is not a photo, no image URI, or no
     * intent.
     */
    @Override
    public final void showContent() {
        if (ItemUtils.getCollageItem() == null) {
            Logger.debug("ImageEditActivity", "ItemUtils.getCollageItem() == null");
            return;
        }
        final GridImageItem item = ItemUtils.getSelectedPhoto();
        if (!ItemUtils.isPhotoItem(item)) {
            Logger.debug("ImageEditActivity", "ItemUtils.isPhotoItem(item)=false");
        } else if (item.getImageUri() == null) {
            Logger.debug("ImageEditActivity", "item.getSrcPath() == null");
        } else if (getIntent() == null) {
            Logger.debug("ImageEditActivity", "getIntent() == null");
        } else {
            // The crop breadcrumb and screen are logged before the intent is built.
            ReportUtils.appendLog("ImageEdit:Crop");
            ScreenAnalytics.logScreenIn("Crop");
            Uri uri = item.getImageUri();
            if (Uri.parse(uri.toString()) == null) {
                Logger.debug("ImageEditActivity", "backUri == null");
                return;
            }
            try {
                Intent intent = new Intent(this, ImageCropActivity.class);
                intent.putExtra("ORG_FILE_PATH", uri.toString());
                // The crop page receives the current path list along with the photo URI.
                intent.putExtra("EXTRA_KEY_LIST_PATHS", ItemUtils.getImagePaths());
                // The matrix sent to crop is the photo's crop frame (the whole photo mapped onto
                // it), then the item's transform and its background matrix; the crop page starts
                // from the frame it gives. It is flattened to the 9 values of a 3x3 Matrix.
                Matrix mChangeMatrix = new Matrix(item.getTransformMatrix());
                mChangeMatrix.postConcat(item.getBackgroundMatrix());
                if (item.getCropFilter() != null) {
                    mChangeMatrix.preConcat(item.getCropFilter().getCropMatrix());
                }
                // getValues writes the 3x3 matrix row by row. Example: a transform translating by
                // 10,0 and a background scaling by 2, with no crop filter, give
                // 2,0,20,0,2,0,0,0,1, because postConcat applies the scale after the translation.
                float[] oldMatrixValue = new float[9];
                mChangeMatrix.getValues(oldMatrixValue);
                intent.putExtra("CROP_MATRIX", oldMatrixValue);
                startActivity(intent);
                // The activity finishes right after starting crop, and the items are released only
                // after their matrix values have been copied into the intent.
                finish();
                ItemUtils.releaseItems();
            } catch (Exception e) {
                // A failure before finish leaves this page open; the failure is logged and passed
                // to ExceptionAnalytics.
                e.printStackTrace();
                ExceptionAnalytics.logOpenCropException(e);
                Logger.debug("ImageEditActivity", "Open ImageCropActivity occur exception");
            }
        }
    }

    /**
     * Acts only when mInsideLayout has exactly two children. A value of 1 gives the fill icon and
     * label; any other value gives the inside ones.
     */
    @Override
    public final void setAlpha(int alpha) {
        if (mInsideLayout != null && mInsideLayout.getChildCount() == 2) {
            boolean z;
            if (alpha == 1) {
                z = true;
            } else {
                z = false;
            }
            ((AppCompatImageView) mInsideLayout.getChildAt(0)).setImageResource(z ? R.drawable.icon_fill : R.drawable.icon_inside);
            ((TextView) mInsideLayout.getChildAt(1)).setText(z ? R.string.fill : R.string.inside);
        }
    }

    /**
     * The collage menu's slide-in hint runs only once per page.
     */
    static void access$1900(ImageEditActivity activity) {
        // Changes the flag on the activity passed in and does nothing else.
        activity.hasLeftEdit = true;
    }

    /**
     * A ViewStub can be inflated only once, so the first call keeps the inflated view and later
     * calls reuse it. If the stub is not found, no tip is shown.
     */
    public final void showGuideTips(String str) {
        if (guideTipsView != null) {
            guideTipsView.show(str);
            return;
        }
        ViewStub vsGuide = (ViewStub) findViewById(R.id.vs_guide_tip);
        if (vsGuide != null) {
            Logger.debug("ImageEditActivity", "showGuideTips");
            guideTipsView = (RookieTipsView) vsGuide.inflate();
            guideTipsView.show(str);
        }
    }

    /**
     * Routes like the sticker branch of restoreStickerFragment, but takes its values as arguments
     * and changes no fields.
     */
    public final void showStickerFragment(String stickerName, int stickerType, int stickerSubType) {
        Bundle bundle = new Bundle();
        bundle.putString("STORE_STICKER_NAME", stickerName);
        if (stickerType == 2) {
            AppPreferences.disableDressUpNewMark(this);
            bundle.putInt("STICKER_SUB_TYPE", stickerSubType);
            openFragment(TattooFragment.class, bundle, true, true);
        } else {
            openFragment(StickerFragment.class, bundle, true, true);
        }
    }
}
