/*
 * Background editor for the collage with three kinds of mode: blur (2), solid colour (1), and
 * pattern sets (other power-of-two values). Fragment arguments choose the mode and the centre of
 * the reveal animation. onViewCreated prepares the shared horizontal RecyclerView and calls the
 * one mode method, which sets the title and shows either the colour bar or the filter bar. In blur
 * mode a custom image can be picked from the gallery; its URI is stored on mGridContainerItem and
 * loaded by PhotoLoadThread. setImage then updates mPreviewState and the thumbnail. Apply and
 * cancel both close the panel through getBackgroundView, which runs only once.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.fenbevik.collagemaker.activity.adapter.PatternAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.BackgroundPresenter;
import com.fenbevik.collagemaker.view.ImageUriView;
import com.fenbevik.collagemaker.params.IndexParams;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.LanguageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;
import com.fenbevik.collagemaker.utils.StorageUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class ImageBackgroundFragment extends BaseAttachFragment<ImageUriView, BackgroundPresenter> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ImageUriView {

    /**
     * Together with mCentreX, this is the reveal centre from the arguments; it is used by the
     * opening reveal and by the closing one in getBackgroundView.
     */
    private int mCentreY;

    private int mCentreX;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.select_customBgImage)
    ImageView selectCustomBgImage;

    @BindView(R.id.preview_image)
    ImageView mPreviewImage;

    @BindView(R.id.image_delete)
    ImageView imageDelete;

    @BindView(R.id.blur_image)
    LinearLayout blurImage;

    @BindView(R.id.blur_lever_seekBar)
    SeekBar mBlurLeverSeekBar;

    @BindView(R.id.filter_selected)
    RelativeLayout filterSelected;

    @BindView(R.id.color_bar_view)
    RelativeLayout colorBarView;

    @BindView(R.id.color_selector_recyclerview)
    RecyclerView mColorSelectorRv;

    @BindView(R.id.tv_custom)
    TextView mTextCustom;

    /**
     * 0 means no custom thumbnail is shown and 1 means one is loaded; showFilterBar reads it to
     * choose between the pick placeholder and the preview with its delete button.
     */
    private int mPreviewState = 0;
    /**
     * Snapshot of the presenter's flag taken in onViewCreated; cancel writes it back so choices
     * made in this session are undone.
     */
    private boolean mCustomBgSelected = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * 15 dp spacing, created once per view and added to the RecyclerView in colour and pattern
     * modes only.
     */
    private SpaceItemDecoration mItemDecoration;
    ColorSelectorAdapter mColorAdapter;
    PatternAdapter mPatternAdapter;
    /**
     * Defaults to blur when no arguments arrive or BG_MODE is absent.
     */
    int mBgMode = 2;
    private boolean mFromLayout = false;
    /**
     * Guards getBackgroundView so the closing reveal starts at most once, even if apply and cancel
     * are both tapped.
     */
    private boolean mConfirmed = false;

    @Override
    protected final BackgroundPresenter createPresenter() {
        return new BackgroundPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_blur_color_layout;
    }

    @Override
    protected final String getLogTag() {
        return "ImageBackgroundFragment";
    }

    @Override
    protected final boolean shouldToggleBottomBackground() {
        return false;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreTopToolBar() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreAd() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreEditTools() {
        return false;
    }

    @Override
    protected final boolean isDisplaySizeChangeEnabled() {
        return false;
    }

    @Override
    protected final Rect computeDisplayRect(int maxWidth, int maxHeight) {
        // The bottom 180 dp is kept free for the tool panel; with maxHeight 1920 and 180 dp
        // converting to 540 px, the rect is 0,0 to maxWidth,1380.
        int toolsHeight = AppUtils2.dpToPx(context, 180f);
        return new Rect(0, 0, maxWidth, maxHeight - toolsHeight);
    }

    // Every mode except 2 (blur) is a color or pattern background
    public final boolean isNotBlurMode() {
        return mBgMode != 2;
    }

    @Override
    protected final float getScaleFactor() {
        return ItemUtils.getTemplateRatio(context, ItemUtils.isMainItemEditable());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Logger.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);

        boolean valid = ItemUtils.hasCollageSelected();
        Logger.log(getLogTag(), "isGridContainerItemValid=" + valid);

        mTextCustom.setTypeface(ViewUtils2.getDefaultTypeface(getContext()));
        if (LanguageUtils.getLanguageName(getContext()).equalsIgnoreCase("Dansk")){
            mTextCustom.setTextSize(8);
        }
        // Levels run 0–4. A stored level of -1 is clamped by SeekBar to 0 on the bar.
        mBlurLeverSeekBar.setMax(4);
        mBlurLeverSeekBar.setProgress(mGridContainerItem.getBlurLevel());

        mLayoutManager = new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false);
        mItemDecoration = new SpaceItemDecoration(AppUtils2.dpToPx(context, 15));
        mColorSelectorRv.setLayoutManager(mLayoutManager);
        // onProgressChanged ignores changes that are not from the user, so the setProgress calls
        // in applyBlurLevel do not loop back into the presenter.
        mBlurLeverSeekBar.setOnSeekBarChangeListener(this);

        // Without arguments the panel opens in blur mode and the reveal centres on 0,0.
        if (getArguments() != null) {
            mBgMode = getArguments().getInt("BG_MODE", 2);
            mFromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
            mCentreX = getArguments().getInt("CENTRE_X");
            mCentreY = getArguments().getInt("CENTRE_Y");
        }

        mCustomBgSelected = ((BackgroundPresenter) presenter).isCustomBgSelected();
        new ImageItemClickHandler(this, mColorSelectorRv);
        // Any mode not listed, such as 32 or 64, runs no mode method, so the title and bars stay
        // as inflated.
        switch (mBgMode) {
            case 2: {
                onBlurBackground();
                break;
            }
            case 1: {
                onColorBackground();
                break;
            }
            case 4:
            case 8:
            case 16:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384: {
                onPatternBackground(mBgMode);
                break;
            }
        }

        int screenWidth = AppUtils2.getScreenWidth(context);
        // The circle grows from the argument centre with the screen width as its radius.
        AnimationUtils2.revealCircular(rootView, mCentreX, mCentreY, screenWidth);
    }

    private void onColorBackground() {
        mColorAdapter = new ColorSelectorAdapter(context, true);
        // Edge spacing is enabled only for colours, so the first and last swatch are also padded;
        // pattern mode adds the same decoration without it.
        mItemDecoration.setIncludeEdge();
        mColorSelectorRv.addItemDecoration(mItemDecoration);
        mColorSelectorRv.setAdapter(mColorAdapter);

        mTitle.setText(R.string.color);
        AppUtils2.capitalizeText(mTitle, context);
        showColorBar();

        if (mColorAdapter != null) {
            // The current colour is preselected only if the item is already in colour mode. It is
            // scrolled to half a screen from the left edge, which is 540 px on a 1080 px screen.
            // In other modes, -1 clears the selection.
            if (mGridContainerItem.getBackgroundMode() == 1) {
                mColorAdapter.selectColor(ViewUtils2.toHexColor(mGridContainerItem.getBgColor()));
                int scrollOffset = AppUtils2.getScreenWidth(context) / 2;
                mLayoutManager.scrollToPositionWithOffset(mColorAdapter.getSelectedPosition(), scrollOffset);
            } else {
                mColorAdapter.setSelectedPosition(-1);
            }
        }

        Logger.log("TesterLog-Blur BG", "点击切换到颜色背景");
    }

    private void onBlurBackground() {
        ScreenAnalytics.logScreenOut("ImageBlurBackground");
        mTitle.setText(R.string.text_blur);
        AppUtils2.capitalizeText(mTitle, context);

        setEditToolsVisible(false);
        // Entering this panel switches the item itself to blur mode before any level is applied.
        mGridContainerItem.setBackgroundMode(2);

        int level = mGridContainerItem.getBlurLevel();
        // The level is applied twice. The first call passes the raw stored level, so -1 goes to
        // the presenter and leaves the bar alone. After the bar is shown, -1 is replaced by 2, so
        // a fresh item ends at level 2 with the bar at 2.
        applyBlurLevel(level);
        // A custom blur image stored earlier on the item is reloaded only while an unsaved image
        // URI exists.
        if (ItemUtils.getUnsavedImageUri() != null) {
            applyCustomBackground(mGridContainerItem.getBlurBgUri());
        }

        showFilterBar();
        applyBlurLevel(mGridContainerItem.getBlurLevel() == -1 ? 2 : mGridContainerItem.getBlurLevel());
        Logger.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
    }

    private void onPatternBackground(int bgMode) {
        Logger.log("TesterLog-Collage", "点击切换到背景图案界面");
        AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Edit", "Background/patternBackground");
        mColorSelectorRv.addItemDecoration(mItemDecoration);

        // The current background URI is passed to the adapter as the preselected pattern only when
        // the selected image has content; otherwise nothing is preselected.
        Uri selectUri = null;
        if (ItemUtils.hasSelectedImageContent()) {
            selectUri = mGridContainerItem.getBackgroundUri();
        }

        switch (bgMode) {
            case 4:
                mTitle.setText(R.string.a1);
                break;
            case 8:
                mTitle.setText(R.string.b1);
                break;
            case 16:
                mTitle.setText(R.string.c1);
                break;
            case 128:
                mTitle.setText(R.string.e1);
                break;
            case 256:
                mTitle.setText(R.string.f1);
                break;
            case 512:
                mTitle.setText(R.string.h1);
                break;
            case 1024:
                mTitle.setText(R.string.bg_emoji);
                break;
            case 2048:
                mTitle.setText(R.string.bg_ornaments);
                break;
            case 4096:
                mTitle.setText(R.string.bg_halloween);
                break;
            case 8192:
                mTitle.setText(R.string.bg_thanksgiving);
                break;
            case 16384:
                mTitle.setText(R.string.bg_xmas);
                break;
        }

        AppUtils2.capitalizeText(mTitle, context);
        // A new adapter is built per mode, so switching pattern sets replaces the list contents.
        mPatternAdapter = new PatternAdapter(context, bgMode, selectUri);
        mColorSelectorRv.setAdapter(mPatternAdapter);

        showColorBar();
    }

    /**
     * Resets the custom-image slot to its empty state: pick button visible, thumbnail and delete
     * hidden, label set to "custom".
     */
    private void showCustomBgPlaceholder() {
        selectCustomBgImage.setVisibility(View.VISIBLE);
        mPreviewImage.setVisibility(View.GONE);

        imageDelete.setVisibility(View.GONE);
        mTextCustom.setText(R.string.custom);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_delete: {
                Logger.log("TesterLog-Blur BG", "点击删除自定义的背景图片");
                AnalyticsTracker.trackEventWithSetup(context, "ImageEdit", "Edit", "Background/deletePreviewImage");
                // Deletion is ignored unless edit tools are showing. Both branches reset the
                // thumbnail and mPreviewState. The else branch then reloads a thumbnail from the
                // item's blur background URI.
                if (shouldShowEditTools()) {
                    mGridContainerItem.clearImageUri();
                    if (mGridContainerItem.hasCustomImage()) {
                        showCustomBgPlaceholder();
                        ViewUtils2.recycleImage(mPreviewImage);
                        mPreviewState = 0;
                    } else {
                        showCustomBgPlaceholder();
                        ViewUtils2.recycleImage(mPreviewImage);
                        mPreviewState = 0;
                        Uri customImageUri = mGridContainerItem.getBlurBgUri();
                        String filePath = ImageUtils.getRealPathFromUri(activity, customImageUri);
                        ViewUtils2.loadCenterCropThumbnail(filePath, mPreviewImage);
                    }
                    // Runs after either branch to restore the edit layout limits.
                    setEditLayoutLimit();
                }
                break;
            }
            case R.id.btn_apply: {
                setEditToolsVisible(false);
                // Apply only records leaving the blur screen and closes; the selection has already
                // been pushed to the presenter while editing.
                getBackgroundView();
                break;
            }
            case R.id.btn_cancel: {
                ((BackgroundPresenter) presenter).setCustomBgSelected(mCustomBgSelected);
                setEditToolsVisible(false);
                getBackgroundView();
                break;
            }
            case R.id.select_customBgImage: {
                // Both checks return early with nothing started; only the unmounted case tells the
                // user.
                if (!StorageUtils.isExternalStorageMounted()) {
                    AppUtils2.showToastOnUiThread(activity, getString(R.string.sd_card_not_mounted_hint));
                    Logger.log("TesterLog-Blur BG", "点击选取自定义背景时SD未挂载");
                    return;
                }
                if (!AppUtils2.ensureSaveFolder(activity)) {
                    Logger.log("TesterLog-Blur BG", "点击选取自定义背景时校验路径失败");
                    return;
                }

                ScreenAnalytics.logScreenIn("ImageBackgroundEnteryGallery");
                setEditToolsVisible(true);
                ReportUtils.appendLog("ImageBackgroundFragment:selectFromGallery");
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // ACTION_PICK is tried first and ACTION_GET_CONTENT only when nothing handles it.
                // If neither resolves, no picker opens. Request code 5 is matched in
                // onActivityResult.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivityForResult(intent, 5);
                } else {
                    ReportUtils.appendLog("BlurBackgroundFragment:selectFromGallery");
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityForResult(intent, 5);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("TesterLog-Background", "选图做自定义背景");
        switch (requestCode) {
            // A null Intent is handed to the base class; a non-null Intent without a URI shows a
            // toast instead.
            case 5: {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            // If granting fails, the URI goes through resolveGooglePhotosUri instead.
                            getContext().grantUriPermission("com.bodyeditor.slimbody.perfect", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            e.printStackTrace();
                            uri = AppUtils2.resolveGooglePhotosUri(uri);
                        }
                        // The URI is stored on the item before loading, which lets
                        // onBlurBackground and the delete branch read it again later through
                        // getBlurBgUri.
                        mGridContainerItem.setBlurBgUri(uri);
                        applyCustomBackground(uri);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.open_image_failed_hint), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    private void applyCustomBackground(Uri uri) {
        Logger.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
        // The edit layout is reset before the background thread starts loading the image for this
        // fragment.
        resetEditLayout();
        new PhotoLoadThread(this, uri).start();
    }

    @Override
    public final void setImage(Uri uri) {
        Logger.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
        // A null URI, or a path with no file behind it, falls back to the colour bar with state 0.
        // Otherwise state becomes 1 before showFilterBar runs, because showFilterBar reads it to
        // show the preview and delete controls.
        if (uri == null || !FileUtils.fileExists(uri.getPath())) {
            this.mPreviewState = 0;
            showColorBar();
            return;
        }
        this.mPreviewState = 1;
        String filePath = ImageUtils.getRealPathFromUri(activity, uri);
        ViewUtils2.loadCenterCropThumbnail(filePath, mPreviewImage);
        showFilterBar();
    }

    public final void onItemSelected(GraphicsItem newItem) {
        // Item changes reach the presenter only in blur mode and only once a presenter exists.
        if (presenter != null && mBgMode == 2) {
            ((BackgroundPresenter) presenter).updateItem(newItem);
        }
    }

    private void showColorBar() {
        colorBarView.setVisibility(View.VISIBLE);
        filterSelected.setVisibility(View.GONE);
    }

    /**
     * The filter bar and colour bar are mutually exclusive; showing one hides the other.
     */
    private void showFilterBar() {
        filterSelected.setVisibility(View.VISIBLE);
        colorBarView.setVisibility(View.GONE);

        if (mPreviewState == 0) {
            showCustomBgPlaceholder();
        } else {
            selectCustomBgImage.setVisibility(View.GONE);

            this.mPreviewImage.setVisibility(View.VISIBLE);
            imageDelete.setVisibility(View.VISIBLE);
            this.mTextCustom.setText(R.string.delete);
        }
    }

    private void applyBlurLevel(int level) {
        // This does nothing once the fragment is detached. A level of -1 still reaches the
        // presenter but leaves the bar where it is.
        if (getActivity() != null) {
            ((BackgroundPresenter) presenter).setBlurLevel(level);
            if (level != -1) {
                mBlurLeverSeekBar.setProgress(level);
            }
        }
    }

    /**
     * Only records entering or leaving the blur screen for analytics; it changes no views.
     */
    private static void setEditToolsVisible(boolean visible) {
        if (visible) {
            ScreenAnalytics.logScreenIn("ImageBlurBackground");
        } else {
            ScreenAnalytics.logScreenOut("ImageBlurBackground");
        }
    }

    public final void getBackgroundView() {
        if (!mConfirmed) {
            mConfirmed = true;
            AnimationUtils2.showFragmentWithReveal(activity, this, mCentreX, mCentreY);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count. The level is also saved to preferences so later sessions
        // start from it.
        if (fromUser) {
            applyBlurLevel(progress);
            AppPreferences.setImageBgBlurLevel(context, progress);
            Logger.log("TesterLog-Blur BG", "调节模糊等级：" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An image selection is cleared unless skipItemReset is set. The flag is reset right
        // after, so it spares the selection for one destroy only.
        if (!AppState.skipItemReset) {
            GraphicsItem item = ItemUtils.getSelectedItem();
            if (item != null && item instanceof ImageItem) {
                ItemUtils.clearSelection();
            }
        }

        AppState.skipItemReset = false;
        setEditLayoutLimit();
        ViewUtils2.recycleImage(mPreviewImage);
        // After the preview bitmap is recycled, the index-0 popup is shown again on the way out.
        showPopup(new IndexParams(0));
        ScreenAnalytics.logScreenOut("ImageBackground");
    }
}
