/*
 * Builds the hair-recolouring editor screen. A color tab offers a horizontal color list and a
 * brush-size slider, an eraser tab offers size and opacity sliders, and there are apply, cancel,
 * undo/redo, reset and compare controls. Slider moves are turned into stroke width, eraser width
 * or eraser alpha and pushed straight to the item returned by ItemUtils.getBackgroundItemHair.
 * Apply, cancel, reset, undo, redo and color choice go to HairColorPresenter. The selected tab,
 * slider progress and reset-button visibility live in fields that are saved to and restored from
 * the instance-state Bundle. EventBus is registered at the end of onViewCreated and unregistered
 * in onDestroyView; between those, posted events refresh undo/redo or close the brush panel.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.adapter.HairColorAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.fenbevik.collagemaker.activity.widget.EraserPreView;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;
import com.fenbevik.collagemaker.activity.widget.StartPointSeekBar;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.params.BasicParams;
import com.fenbevik.collagemaker.params.SimpleParams;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.HairColorPresenter;
import com.fenbevik.collagemaker.view.ImageEditView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.HairColorItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Hair Color.
 */
public class ImageHairColorFragment extends BaseImageFragment<ImageEditView, HairColorPresenter> implements View.OnClickListener,
        SeekBarWithTextView.OnSeekChangeListener, StartPointSeekBar.SeekBarListener, ImageEditView {

    private LinearLayoutManager mLayoutManager;
    private View mToolBarLayout;
    private TextView mBtnTattooCancel;
    private TextView mBtnTattooApply;
    private View mUndoRedoLayout;
    private AppCompatImageView mUndoButton;
    private AppCompatImageView mRedoButton;
    private EraserPreView mEraserPreview;

    /**
     * Id of the active tab, R.id.btn_color or R.id.btn_eraser; it decides which slider callbacks
     * reach the hair item and is saved across recreation.
     */
    private int mSelectId = R.id.btn_color;
    /**
     * Flipped by the brush-size button; the brush panel is shown only while this is true and the
     * color tab is active.
     */
    private boolean mBrushSizeVisible;
    /**
     * Brush slider progress on a 0..100 scale, mapped to a stroke width of 15..60 in
     * onProgressChanged.
     */
    private int mProgressBrush = 50;
    private int mProgressEraserSize = 50;
    /**
     * Starts at 0 and is mapped to an eraser alpha of 0..168.
     */
    private int mProgressEraserOpacity;
    /**
     * True once a SimpleParams event has revealed the reset button; cleared again by the reset
     * click.
     */
    private boolean mBtnResetShow;

    private LinearLayout mLayoutSeekBar;
    private StartPointSeekBar mHairSeekBar;

    /**
     * Holds only the color and eraser buttons; selectTab tints them and updateLayout/refreshView
     * toggle them, while the brush-size button is handled separately.
     */
    private ArrayList<LinearLayout> mToggleButtons = new ArrayList<>();
    private View mBtnRecover;
    private View mBtnCompare;
    @BindView(R.id.btn_brush_size)
    LinearLayout mBtnBrushSize;
    @BindView(R.id.btn_color)
    LinearLayout mBtnColor;
    @BindView(R.id.btn_eraser)
    LinearLayout mBtnEraser;
    @BindView(R.id.hair_colors_recycler_view)
    RecyclerView mHairColorsRv;
    @BindView(R.id.layout_hair_eraser_adjust)
    LinearLayout mLayoutEraserAdjust;
    @BindView(R.id.layout_hair_color_buttons)
    LinearLayout mLayoutHairColorButtons;
    @BindView(R.id.layout_hair_color_list)
    LinearLayout mLayoutHairColorList;
    @BindView(R.id.hair_seekbar_eraser_opacity)
    SeekBarWithTextView mSeekBarEraserOpacity;
    @BindView(R.id.hair_seekbar_eraser_size)
    SeekBarWithTextView mSeekBarEraserSize;
    /**
     * Created in onViewCreated, so the save and restore paths check it for null.
     */
    HairColorAdapter mColorAdapter;

    @Override
    protected HairColorPresenter createPresenter() {
        return new HairColorPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hair_color_layout;
    }

    @Override
    protected String getLogTag() {
        return "ImageHairColorFragment";
    }

    /**
     * Keeps the full width and takes 235dp off the height for the bottom panels; if dpToPx gives
     * 705 px, a 1080x1920 area yields Rect(0, 0, 1080, 1215).
     */
    @Override
    protected Rect computeDisplayRect(int maxWidth, int maxHeight) {
        return new Rect(0, 0, maxWidth, maxHeight - AppUtils2.dpToPx(appContext, 235.0F));
    }

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldResetTools() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on the @BindView fields already being set, since the eraser seek bars and tab
        // buttons are used directly below without null checks.
        super.onViewCreated(view, savedInstanceState);

        // Keys and defaults match onSaveInstanceState and the field initializers; "colorPosition"
        // is not read here because the adapter does not exist yet, and onViewStateRestored handles
        // it.
        if (savedInstanceState != null) {
            mSelectId = savedInstanceState.getInt("mSelectId", R.id.btn_color);
            mProgressBrush = savedInstanceState.getInt("mProgressBrush", 50);
            mProgressEraserSize = savedInstanceState.getInt("mProgressEraserSize", 50);
            mProgressEraserOpacity = savedInstanceState.getInt("mProgressEraserOpacity", 0);
            mBtnResetShow = savedInstanceState.getBoolean("isBtnResetShow");
        }

        mToolBarLayout = rootView.findViewById(R.id.tattoo_tool_bar_layout);
        mBtnTattooCancel = (TextView) rootView.findViewById(R.id.btn_tattoo_cancel);
        mBtnTattooApply = (TextView) rootView.findViewById(R.id.btn_tattoo_apply);

        mUndoRedoLayout = rootView.findViewById(R.id.body_undo_layout);
        mUndoButton = (AppCompatImageView) rootView.findViewById(R.id.doodle_undo);
        mRedoButton = (AppCompatImageView) rootView.findViewById(R.id.doodle_redo);

        mEraserPreview = (EraserPreView) rootView.findViewById(R.id.tattoo_eraser_preview);
        mBtnRecover = rootView.findViewById(R.id.btn_recover);
        ViewUtils2.setOnClickSafe(mBtnRecover, this);
        mBtnCompare = rootView.findViewById(R.id.btn_compare);
        ViewUtils2.setOnClickSafe(mBtnCompare, this);
        // The reset button reappears only if an earlier edit had revealed it before recreation.
        ViewUtils2.setVisibleOrGone(mBtnRecover, this.mBtnResetShow);
        ViewUtils2.setVisibleOrGone(mBtnCompare, true);
        mBtnRecover.setEnabled(true);
        mBtnCompare.setEnabled(true);
        mBtnCompare.setOnTouchListener(new HairColorTouchListener(this));

        ViewUtils2.setVisibleOrGone(mToolBarLayout, true);
        ViewUtils2.setVisibleOrGone(mUndoRedoLayout, true);
        AppUtils2.setTextUpperCase(mBtnTattooCancel, appContext);
        AppUtils2.setTextUpperCase(mBtnTattooApply, appContext);

        ViewUtils2.setOnClickSafe(mBtnTattooCancel, this);
        ViewUtils2.setOnClickSafe(mBtnTattooApply, this);
        ViewUtils2.setOnClickSafe(mUndoButton, this);
        ViewUtils2.setOnClickSafe(mRedoButton, this);

        mEraserPreview = (EraserPreView) rootView.findViewById(R.id.tattoo_eraser_preview);
        mLayoutSeekBar = (LinearLayout) rootView.findViewById(R.id.layout_seek_bar);
        mHairSeekBar = (StartPointSeekBar) rootView.findViewById(R.id.hair_seekbar);
        // The brush slider starts from the saved progress with a start point of 0, so its label
        // and position agree with mProgressBrush.
        mHairSeekBar.setProgress((double) this.mProgressBrush);
        mHairSeekBar.setProgressText(String.valueOf(this.mProgressBrush));
        mHairSeekBar.setStartPoint(0.0F);
        mHairSeekBar.setEnabled(true);
        mHairSeekBar.setOnSeekBarChangeListener(this);

        mSeekBarEraserSize.setProgress(this.mProgressEraserSize);
        mSeekBarEraserSize.setOnSeekChangeListener(this);
        mSeekBarEraserOpacity.setProgress(this.mProgressEraserOpacity);
        mSeekBarEraserOpacity.setOnSeekChangeListener(this);

        // Tab id
        mToggleButtons.clear();
        // The list must be filled before selectTab, which tints each entry and also sets the hair
        // item's eraser mode for the restored tab.
        mToggleButtons.addAll(Arrays.asList(mBtnColor, mBtnEraser));
        selectTab(mSelectId);

        // Hooks color item clicks on the color list
        new HairColorItemClickListener(this, mHairColorsRv);

        // Horizontal list with 15dp spacing between color items.
        mLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
        mHairColorsRv.addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(appContext, 15.0F)));
        mHairColorsRv.setLayoutManager(mLayoutManager);
        mColorAdapter = new HairColorAdapter(appContext);
        mHairColorsRv.setAdapter(mColorAdapter);

        if (mColorAdapter.getItemCount() > 0) {
            // Marks position 0 in the adapter only; applyHairColor is not called here.
            mColorAdapter.setSelectedPosition(0);
        }

        this.updateUndoRedoState();
        // The tip is requested while the "tips_key_hair_brush" preference is false, which includes
        // when it was never written.
        boolean guide = AppPreferences.getCollagePrefs(appContext).getBoolean("tips_key_hair_brush", false);
        if (!guide) {
            sendTextToActivity("tips_key_hair_brush");
        }

        // Registered last so that onEvent never runs before the undo/redo and reset views have
        // been found.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("mSelectId", this.mSelectId);
            outState.putInt("mProgressBrush", this.mProgressBrush);
            outState.putInt("mProgressEraserSize", this.mProgressEraserSize);
            outState.putInt("mProgressEraserOpacity", this.mProgressEraserOpacity);
            outState.putBoolean("isBtnResetShow", this.mBtnResetShow);
            // The color position is stored only when the adapter exists; onViewStateRestored reads
            // it back.
            if (mColorAdapter != null) {
                outState.putInt("colorPosition", mColorAdapter.getSelectedPosition());
            }

        }
    }

    /**
     * Runs after onViewCreated, so the eraser sliders are set again from the Bundle and the
     * adapter exists for the color position; a Bundle without "colorPosition" selects position 0.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mProgressEraserSize = savedInstanceState.getInt("mProgressEraserSize", 50);
            mProgressEraserOpacity = savedInstanceState.getInt("mProgressEraserOpacity", 0);
            mSeekBarEraserSize.setProgress(mProgressEraserSize);
            mSeekBarEraserOpacity.setProgress(mProgressEraserOpacity);
            if (mColorAdapter != null) {
                mColorAdapter.setSelectedPosition(savedInstanceState.getInt("colorPosition"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        ViewUtils2.setOnClickSafe(mBtnTattooApply, null);
        ViewUtils2.setOnClickSafe(mBtnTattooCancel, null);
        // Hides the toolbar, undo/redo bar, reset, compare and brush panel that onViewCreated or
        // later clicks had shown.
        ViewUtils2.setVisibleOrGone(mToolBarLayout, false);
        ViewUtils2.setVisibleOrGone(mUndoRedoLayout, false);
        ViewUtils2.setVisibleOrGone(mBtnRecover, false);
        ViewUtils2.setOnClickSafe(mBtnRecover, null);
        ViewUtils2.setVisibleOrGone(mBtnCompare, false);
        ViewUtils2.setVisibleOrGone(this.mLayoutSeekBar, false);
    }

    @Override
    public final void onProgressChanged(double progress) {
        // Linear map of 0..100 onto 15..60: progress 50 gives 15 + 0.5 * 45 = 37.5, and progress
        // 100 gives 60.
        float brush = (float) (15.0D + progress / 100.0D * 45.0D);
        // Only the color tab applies the brush, so the hair item's stroke width and the preview
        // circle change together.
        if (mSelectId == R.id.btn_color && mEraserPreview != null) {
            mProgressBrush = (int) progress;
            mHairSeekBar.setProgressText(String.valueOf(mProgressBrush));
            HairColorItem item = ItemUtils.getBackgroundItemHair();
            if (item != null) {
                item.setStrokeWidth(brush);
            }
            mEraserPreview.setEraserWidth(brush);
        }
    }

    @Override
    public final void onStartTrackingTouch(StartPointSeekBar seek) {
        // Shows the preview circle at the current width as soon as a drag starts, using the same
        // 15..60 mapping.
        if (mSelectId == R.id.btn_color && mEraserPreview != null) {
            mEraserPreview.setVisibility(View.VISIBLE);
            float brush = (float) (15.0D + seek.getProgress() / 100.0D * 45.0D);
            mEraserPreview.setEraserWidth(brush);
        }
    }

    @Override
    public final void onStopTrackingTouch() {
        // Ends the brush-slider preview whichever tab is active.
        ViewUtils2.setVisibleOrGone(mEraserPreview, false);
    }

    private void updateUndoRedoState() {
        boolean canRedo;
        boolean canUndo;

        // The hair item is fetched once for each flag; if there is none, both undo and redo are
        // disabled.
        HairColorItem item = ItemUtils.getBackgroundItemHair();
        if (item != null) {
            canUndo = item.canUndo();
        } else {
            canUndo = false;
        }

        HairColorItem redoItem = ItemUtils.getBackgroundItemHair();
        if (redoItem != null) {
            canRedo = redoItem.canRedo();
        } else {
            canRedo = false;
        }

        // Enabled buttons are tinted white and disabled ones dark gray, so the tint always matches
        // the enabled state.
        if (canUndo) {
            mUndoButton.setEnabled(true);
            mUndoButton.setColorFilter(Color.rgb(255, 255, 255));
            canUndo = true;
        } else {
            mUndoButton.setEnabled(false);
            mUndoButton.setColorFilter(Color.rgb(72, 72, 72));
            canUndo = false;
        }

        if (canRedo) {
            mRedoButton.setEnabled(true);
            mRedoButton.setColorFilter(Color.rgb(255, 255, 255));
        } else {
            mRedoButton.setEnabled(false);
            mRedoButton.setColorFilter(Color.rgb(72, 72, 72));
            canUndo |= false;
        }

        // Only an available undo step reveals the undo/redo bar
        if (!ViewUtils2.isVisible(this.mUndoRedoLayout) && canUndo) {
            ViewUtils2.setVisibleOrGone(this.mUndoRedoLayout, true);
        }

    }

    /**
     * Resizing the display discards the current edit by calling exitToFragment on the presenter.
     */
    public final void updateDisplaySize() {
        ((HairColorPresenter) this.presenter).exitToFragment();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Every click passes the shared ClickFilter key and is dropped while the edit layout is
        // showing or the fragment is detached; the binding class routes the color, eraser,
        // brush-size and guide buttons here.
        if (ClickFilter.isClickAllowed("sclick:button-click") && !isEditLayoutShowing() && isAdded()) {
            switch (v.getId()) {
                case R.id.btn_brush_size:
                    // Child 0 of the button must be an ImageView and child 1 a TextView; both turn
                    // purple while the panel is open and white when it is closed.
                    mBrushSizeVisible = !this.mBrushSizeVisible;
                    ViewUtils2.setVisibleOrGone(mLayoutSeekBar, this.mBrushSizeVisible);
                    ((ImageView) mBtnBrushSize.getChildAt(0)).
                            setColorFilter(mBrushSizeVisible ? Color.rgb(131, 101, 255) : Color.rgb(255, 255, 255));
                    ((TextView) mBtnBrushSize.getChildAt(1)).
                            setTextColor(appContext.getResources().
                                    getColor(mBrushSizeVisible ? R.color.color_8365ff : R.color.white_color));
                    break;
                case R.id.btn_color:
                    selectTab(R.id.btn_color);
                    break;
                case R.id.btn_eraser:
                    selectTab(R.id.btn_eraser);
                    break;
                case R.id.btn_recover:
                    ((HairColorPresenter) this.presenter).reset();
                    ViewUtils2.setVisibleOrGone(this.mBtnRecover, false);
                    this.mBtnResetShow = false;
                    this.updateUndoRedoState();
                    hideBrushSizePanel();
                    break;
                case R.id.btn_tattoo_apply:
                    ((HairColorPresenter) this.presenter).confirmEdit();
                    break;
                case R.id.btn_tattoo_cancel:
                    ((HairColorPresenter) this.presenter).exitToFragment();
                    break;
                case R.id.doodle_redo:
                    ((HairColorPresenter) presenter).hasHeight();
                    this.updateUndoRedoState();
                    this.hideBrushSizePanel();
                    break;
                case R.id.doodle_undo:
                    ((HairColorPresenter) presenter).hasWidth();
                    this.updateUndoRedoState();
                    this.hideBrushSizePanel();
                    break;
                case R.id.iv_show_guide:
                    // Re-sends the tip key whatever the stored preference is.
                    this.sendTextToActivity("tips_key_hair_brush");
                default:
                    break;
            }
        }
    }

    private void selectTab(int id) {

        // Any id other than the two tab ids hides both the eraser panel and the color list and
        // leaves the hair item out of eraser mode.
        mSelectId = id;

        // Active tab in purple, the other in white, on the same child layout as the brush-size
        // button.
        for (LinearLayout view : mToggleButtons) {
            ((ImageView) view.getChildAt(0)).setColorFilter(view.getId() == id ? Color.rgb(131, 101, 255) :
                    Color.rgb(255, 255, 255));
            ((TextView) view.getChildAt(1)).setTextColor(appContext.getResources()
                    .getColor(view.getId() == id ? R.color.color_8365ff : R.color.white_color));
        }

        ViewUtils2.setVisibleOrGone(mLayoutEraserAdjust, this.mSelectId == R.id.btn_eraser);
        ViewUtils2.setVisibleOrGone(mLayoutHairColorList, this.mSelectId == R.id.btn_color);
        // The brush panel stays hidden on the eraser tab even if mBrushSizeVisible is true, and it
        // returns when the color tab is picked again.
        ViewUtils2.setVisibleOrGone(mLayoutSeekBar, this.mSelectId == R.id.btn_color && this.mBrushSizeVisible);
        boolean isEraser = this.mSelectId == R.id.btn_eraser;
        final HairColorItem item = ItemUtils.getBackgroundItemHair();
        if (item != null) {
            item.setEraserMode(isEraser);
        }
    }

    /**
     * Forwards a list position to the presenter's applyColor; nothing happens while the presenter
     * is null.
     */
    public final void applyHairColor(int position) {

        if (this.presenter != null) {
            ((HairColorPresenter) this.presenter).applyColor(position);
        }
    }

    /**
     * Lets the presenter block the shared apply/cancel bar while a save runs.
     */
    public final void onModeChanged(boolean clickable) {
        if (mToolBarLayout != null) {
            mToolBarLayout.setClickable(clickable);
        }
    }

    @Override
    public final Rect getBackgroundView() {
        // Hands the presenter the base class's mMaxDisplaySize as the background area.
        return mMaxDisplaySize;
    }

    /**
     * While this runs, every control that could change the edit is disabled; refreshView enables
     * them again.
     */
    @Override
    public final void updateLayout() {

        // Paired with refreshView, which re-enables exactly this set of controls.
        mHairSeekBar.setEnabled(false);
        mBtnCompare.setEnabled(false);
        mBtnRecover.setEnabled(false);

        for (View view : mToggleButtons) {
            if (view != null) {
                view.setEnabled(false);
            }
        }
        mBtnBrushSize.setEnabled(false);
    }

    @Override
    public final void refreshView() {

        mHairSeekBar.setEnabled(true);
        mBtnCompare.setEnabled(true);
        mBtnRecover.setEnabled(true);

        for (View view : mToggleButtons) {
            if (view != null) {
                view.setEnabled(true);
            }
        }
        mBtnBrushSize.setEnabled(true);
    }

    /**
     * Runs on the main thread for every posted object. SimpleParams refreshes undo/redo and
     * reveals the reset button the first time; BasicParams closes the brush panel; any other type
     * is ignored.
     */
    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(Object param) {
        if (param instanceof SimpleParams) {
            this.updateUndoRedoState();
            if (!this.mBtnResetShow) {
                ViewUtils2.setVisibleOrGone(this.mBtnRecover, true);
                this.mBtnResetShow = true;
            }
        } else if (param instanceof BasicParams) {
            this.hideBrushSizePanel();
        }
    }

    final void hideBrushSizePanel() {

        // Acts only on the color tab with the panel visible; clearing mBrushSizeVisible and the
        // tint means the next brush-size click opens the panel again.
        if (this.mSelectId == R.id.btn_color && ViewUtils2.isVisible(this.mLayoutSeekBar)) {
            ViewUtils2.setVisibleOrGone(this.mLayoutSeekBar, false);
            this.mBrushSizeVisible = false;
            ((ImageView) mBtnBrushSize.getChildAt(0)).setColorFilter(Color.rgb(255, 255, 255));
            ((TextView) mBtnBrushSize.getChildAt(1)).setTextColor(appContext.getResources()
                    .getColor(R.color.white_color));
        }
    }

    @Override
    public final void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        // Only user drags are applied, so programmatic progress changes do not push values into
        // the hair item.
        if (fromUser) {
            // Same 15..60 width mapping as the brush: progress 20 gives 15 + 0.2 * 45 = 24.
            float siz = (float) (15 + progress / 100.0F * 45.0F);
            if (seekBar.getId() == R.id.hair_seekbar_eraser_size) {
                // Without the preview view the eraser size is neither stored nor applied.
                if (mEraserPreview != null) {
                    mProgressEraserSize = progress;
                    HairColorItem item = ItemUtils.getBackgroundItemHair();
                    if (item != null) {
                        item.setEraserWidth(siz);
                    }
                    mEraserPreview.setEraserWidth(siz);
                }

            } else if (seekBar.getId() == R.id.hair_seekbar_eraser_opacity) {
                mProgressEraserOpacity = progress;
                // Maps 0..100 onto alpha 0..168 with truncation: progress 50 gives 84, and
                // progress 33 gives 55.
                int opacity = (int) (progress / 100.0F * 168.0F);
                HairColorItem item = ItemUtils.getBackgroundItemHair();
                if (item != null) {
                    item.setEraserAlpha(opacity);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBarWithTextView seekBar) {

        // Only the eraser-size slider shows the preview circle; dragging the opacity slider shows
        // nothing.
        if (seekBar.getId() == R.id.hair_seekbar_eraser_size && mEraserPreview != null) {
            mEraserPreview.setVisibility(View.VISIBLE);
            float brush = (float) (15 + seekBar.getProgress() / 100.0F * 45.0F);
            mEraserPreview.setEraserWidth(brush);
        }
    }
}
