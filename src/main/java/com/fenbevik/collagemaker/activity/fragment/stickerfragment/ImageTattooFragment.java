/*
 * Drives the tattoo editing panel, where four tool buttons pick size, reshape, opacity or eraser.
 * selectTool is the one place that turns that choice into presenter modes, panel visibility and
 * seek bar setup. The single seek bar sets either eraser width or opacity, depending on
 * eraserMode. Apply, cancel, undo, redo, the toolbar, the eraser preview and the reshape hint
 * belong to the activity: onViewCreated looks them up and attaches this fragment, and
 * onDestroyView detaches and hides them. The fragment stays registered with the default EventBus
 * between those two calls.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.EraserPreView;
import com.fenbevik.collagemaker.activity.widget.NewFeatureHintView;
import com.fenbevik.collagemaker.activity.widget.RotateScaleBar;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.params.ModeParams;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.TattooPresenter;
import com.fenbevik.collagemaker.view.ItemListView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageTattooFragment extends BaseImageFragment<ItemListView, TattooPresenter> implements View.OnClickListener, SeekBarWithTextView.OnSeekChangeListener, ItemListView {
  @BindView(R.id.btn_add_tattoo)
  AppCompatImageView mBtnAdd;

  @BindView(R.id.btn_tattoo_eraser)
  LinearLayout mBtnEraser;

  @BindView(R.id.btn_tattoo_opacity)
  LinearLayout mBtnOpacity;

  @BindView(R.id.btn_tattoo_reshape)
  LinearLayout mBtnReshape;

  @BindView(R.id.btn_tattoo_size)
  LinearLayout mBtnSize;

  @BindView(R.id.layout_angle_adjust)
  FrameLayout mLayoutRotateBar;

  @BindView(R.id.layout_seek_bar)
  LinearLayout mLayoutSeekBar;

  @BindView(R.id.rotate_scalebar)
  RotateScaleBar mRotateScaleBar;

  @BindView(R.id.tattoo_opacity_seekbar)
  SeekBarWithTextView mSeekBar;

  @BindView(R.id.tv_rotate_degree)
  TextView mTvRotateDegree;

  @BindView(R.id.tv_seekbar_title)
  TextView mTvSeekBarTitle;

  private TextView applyButton;

  private TextView cancelButton;

  private EraserPreView eraserPreview;

  private String fromSource;

  /**
   * Set only in selectTool from selectedId, so reshapeMode and eraserMode are never both true.
   */
  private boolean reshapeMode;

  /**
   * A value of 0 means no earlier press, so the first back press always shows the exit hint.
   */
  private long lastBackPressTime = 0L;

  /**
   * -1 means no tool is selected. The value is saved under "mSelectId".
   */
  private int selectedId = -1;

  /**
   * Filled in onViewCreated in size, reshape, opacity, eraser order, and recoloured by
   * updateToolButtons.
   */
  private ArrayList<LinearLayout> toolButtons = new ArrayList<LinearLayout>();

  private View toolBarLayout;

  private View undoButton;

  private View undoLayout;

  /**
   * Found on the activity in onViewCreated. It is used below without null checks, so it must be
   * set before selectTool first runs.
   */
  NewFeatureHintView reshapeHint;

  private boolean eraserMode;

  private View redoButton;

  /**
   * With -1, every button is drawn grey and the reshape hint is hidden. With a tool id, the
   * matching button gets the accent colour, the rest white, and the hint is shown. Each button
   * needs an ImageView at child 0 and a TextView at child 1.
   */
  private void updateToolButtons(int toolId) {
    if (isAdded())
      if (toolId == -1) {
        NewFeatureHintView newFeatureHintView = this.reshapeHint;
        newFeatureHintView.hide();
        for (LinearLayout linearLayout1 : this.toolButtons) {
          ((ImageView)linearLayout1.getChildAt(0)).setColorFilter(Color.rgb(72, 72, 72));
          ((TextView)linearLayout1.getChildAt(1)).setTextColor(this.context.getResources().getColor(R.color.text_font_color));
        } 
      } else {
        NewFeatureHintView newFeatureHintView = this.reshapeHint;
        newFeatureHintView.show();
        for (LinearLayout linearLayout : this.toolButtons) {
          int colorRes;
          ((ImageView)linearLayout.getChildAt(0)).setColorFilter((linearLayout.getId() == toolId) ? Color.rgb(131, 101, 255) : Color.rgb(255, 255, 255));
          TextView textView = (TextView)linearLayout.getChildAt(1);
          Context context = this.context;
          if (linearLayout.getId() == toolId) {
            colorRes = R.color.color_8365ff;
          } else {
            colorRes = R.color.white_color;
          } 
          textView.setTextColor(context.getResources().getColor(colorRes));
        } 
      }  
  }

  private void selectTool(int toolId) {
    // Buttons are recoloured before selectedId changes, and the mode flags below all read the new
    // id.
    updateToolButtons(toolId);
    this.selectedId = toolId;
    FrameLayout frameLayout = this.mLayoutRotateBar;
    int visibility;
    // 0 is VISIBLE and 4 is INVISIBLE, so the rotate bar appears only for the size tool and
    // otherwise keeps its space.
    if (toolId == R.id.btn_tattoo_size) {
      visibility = 0;
    } else {
      visibility = 4;
    } 
    frameLayout.setVisibility(visibility);
    boolean bool = false;
    this.eraserMode = (this.selectedId == R.id.btn_tattoo_eraser);
    if (this.selectedId == R.id.btn_tattoo_reshape)
      bool = true; 
    this.reshapeMode = bool;
    bool = (this.selectedId == R.id.btn_tattoo_opacity);
    ((TattooPresenter)this.presenter).setEraserMode(this.eraserMode);
    ((TattooPresenter)this.presenter).setOpacityMode(bool);
    ((TattooPresenter)this.presenter).setReshapeMode(this.reshapeMode);
    // The undo and redo layout is shown only in eraser mode.
    ViewUtils2.setVisibleOrGone(this.undoLayout, this.eraserMode);
    MeshStrokeItem meshStrokeItem = ItemUtils.getSelectedStickerItem();
    // With a selected item, the tools are enabled and the seek bar is set for the chosen tool.
    // Size and reshape hide the bar with 8, which is GONE.
    if (meshStrokeItem != null) {
      this.mBtnSize.setEnabled(true);
      this.mBtnReshape.setEnabled(true);
      this.mBtnOpacity.setEnabled(true);
      this.mBtnEraser.setEnabled(true);
      this.mSeekBar.setSeekBarEnabled(true);
      switch (toolId) {
        default:
          break;
        case R.id.btn_tattoo_size:
          this.mLayoutSeekBar.setVisibility(8);
          break;
        case R.id.btn_tattoo_reshape:
          this.mLayoutSeekBar.setVisibility(8);
          break;
        case R.id.btn_tattoo_opacity:
          this.mLayoutSeekBar.setVisibility(0);
          this.mTvSeekBarTitle.setText(getResources().getString(R.string.opacity));
          this.mSeekBar.setShowProgressText(true);
          // The bar shows transparency, so alpha 0.75 gives progress 25. This is the inverse of
          // the opacity mapping in onProgressChanged.
          this.mSeekBar.setProgress(100 - (int)(meshStrokeItem.getAlpha() * 100.0F));
          break;
        case R.id.btn_tattoo_eraser:
          this.mLayoutSeekBar.setVisibility(0);
          this.mTvSeekBarTitle.setText(getResources().getString(R.string.text_eraser));
          this.mSeekBar.setShowProgressText(false);
          // Inverse of the width mapping in onProgressChanged: width 37.5 gives progress 50, and
          // width 15 gives 0.
          this.mSeekBar.setProgress((int)((meshStrokeItem.getStrokeWidth() - 15.0F) * 100.0F / 45.0F));
          break;
      } 
    } else {
      // Without a selected item, every tool is disabled, both bars are hidden and the buttons turn
      // grey. selectedId keeps the requested id, which getBackgroundView later reapplies.
      this.mBtnSize.setEnabled(false);
      this.mBtnReshape.setEnabled(false);
      this.mBtnOpacity.setEnabled(false);
      this.mBtnEraser.setEnabled(false);
      this.mSeekBar.setSeekBarEnabled(false);
      this.mSeekBar.setProgress(0);
      this.mLayoutRotateBar.setVisibility(4);
      this.mLayoutSeekBar.setVisibility(8);
      updateToolButtons(-1);
    } 
  }

  public final void getBackgroundView() {
    // Re-runs selectTool with the current tool, refreshing buttons, modes and bars.
    selectTool(this.selectedId);
  }

  public final void handleBackPress() {
    // A second press within 3000 ms of the recorded time cancels the edit. Otherwise the time is
    // recorded and a hint toast is shown. The cancelling press does not update the time.
    if (System.currentTimeMillis() - this.lastBackPressTime < 3000L) {
      ((TattooPresenter)this.presenter).cancel();
    } else {
      this.lastBackPressTime = System.currentTimeMillis();
      Toast.makeText(this.context, R.string.exit_tip, Toast.LENGTH_SHORT).show();
    } 
  }

  @Override
  public final void onModeChanged(boolean clickable) {
    // Null until onViewCreated finds the toolbar.
    if (this.toolBarLayout != null)
      this.toolBarLayout.setClickable(clickable); 
  }

  @Override
  public final void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // In eraser mode the bar sets stroke width. In any other mode it sends opacity as (100 -
      // progress)/100, so progress 20 gives 0.8.
      if (this.eraserMode) {
        // Without the preview view, the width is not applied to the item either.
        if (this.eraserPreview != null) {
          // Eraser width runs from 15 to 60 over the seek bar's range.
          float width = 15.0F + progress / 100.0F * 45.0F;
          this.eraserPreview.setEraserWidth(width);
          MeshStrokeItem meshStrokeItem = ItemUtils.getSelectedStickerItem();
          if (meshStrokeItem != null)
            meshStrokeItem.setStrokeWidth(width); 
        } 
      } else {
        ((TattooPresenter)this.presenter).setOpacity((100 - progress) / 100.0F);
      } 
      return;
    } 
  }

  @Override
  public final void onStartTrackingTouch(SeekBarWithTextView seekBar) {
    // The preview appears at the current width as soon as a drag starts, before any progress
    // change.
    if (this.eraserMode && this.eraserPreview != null) {
      this.eraserPreview.setVisibility(0);
      float f = 15.0F + seekBar.getProgress() / 100.0F * 45.0F;
      this.eraserPreview.setEraserWidth(f);
    } 
  }

  @Override
  public final void onStopTrackingTouch() {
    // Hides the preview in every mode.
    ViewUtils2.setVisibleOrGone(this.eraserPreview, false);
  }

  public final void resetRotation() {
    // Sets the label and the bar to 0, then tells the presenter to reset rotation. It is skipped
    // while the bar field is null.
    if (this.mRotateScaleBar != null) {
      this.mTvRotateDegree.setText("0");
      this.mRotateScaleBar.setDegree(0.0F);
      ((TattooPresenter)this.presenter).resetRotation();
    } 
  }

  public final void restoreClickListeners() {
    // The same attachments that onViewCreated makes for the activity's cancel and apply buttons.
    ViewUtils2.setOnClickSafe(this.cancelButton, this);
    ViewUtils2.setOnClickSafe((View)this.applyButton, this);
  }

  public final void selectSizeTool() {
    selectTool(R.id.btn_tattoo_size);
  }

  @Override
  public final void updateDisplaySize() {
    // Selecting -1 deselects every tool, which also clears the eraser, opacity and reshape modes
    // in the presenter. The add button is then disabled.
    selectTool(-1);
    this.mBtnAdd.setEnabled(false);
  }

  @Override
  public void onClick(View view) {
    // A click is dropped unless the shared click filter allows it, no edit layout is showing and
    // the fragment is attached.
    if (ClickFilter.isClickAllowed("sclick:button-click") && !isEditLayoutShowing() && isAdded())
      switch (view.getId()) {
        default:
          return;
        case R.id.doodle_undo:
          ((TattooPresenter)this.presenter).undo();
          break;
        case R.id.doodle_redo:
          ((TattooPresenter)this.presenter).redo();
          break;
        case R.id.btn_tattoo_size:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Size", "");
          selectTool(view.getId());
          break;
        case R.id.btn_tattoo_reshape:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Reshape", "");
          selectTool(view.getId());
          // Opening reshape dismisses the new-feature hint, while the add and apply paths only
          // hide it.
          this.reshapeHint.dismiss();
          break;
        case R.id.btn_tattoo_opacity:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Opacity", "");
          selectTool(view.getId());
          break;
        case R.id.btn_tattoo_eraser:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Eraser", "");
          selectTool(view.getId());
          break;
        case R.id.btn_add_tattoo:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Add", "");
          ((TattooPresenter)this.presenter).addTattoo();
          this.reshapeHint.hide();
          break;
        case R.id.btn_tattoo_apply:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Apply", "");
          // While stickers are pending, the unlock screen is shown instead of applying.
          if (ItemUtils.hasPendingStickers(this.context)) {
            this.reshapeHint.hide();
            FragmentFactory.showUnlockStickerFragment(this.activity, 2);
          } else {
            ((TattooPresenter)this.presenter).apply();
          } 
          break;
        case R.id.btn_tattoo_cancel:
          AnalyticsTracker.trackEventWithSetup(getContext(), "BodyEdit", "Cancel", "");
          ((TattooPresenter)this.presenter).cancel();
          break;
      } 
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.reshapeHint.hide();
    // Pairs with the register call in onViewCreated. Without it, the bus would keep this fragment
    // subscribed after its view is gone.
    EventBus.getDefault().unregister(this);
    ViewUtils2.setOnClickSafe(this.applyButton, null);
    ViewUtils2.setOnClickSafe(this.cancelButton, null);
    ViewUtils2.setOnClickSafe(this.undoButton, null);
    ViewUtils2.setOnClickSafe(this.redoButton, null);
    ViewUtils2.setVisibleOrGone(this.undoLayout, false);
    ViewUtils2.setVisibleOrGone(this.toolBarLayout, false);
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Object event) {
    // Delivered on the main thread. A ModeParams event with mode 2 applies the edit, unless a
    // TattooFragment is on the fragment stack.
    if (event instanceof ModeParams && ((ModeParams)event).mode == 2 && !isFragmentOnStack(TattooFragment.class))
      ((TattooPresenter)this.presenter).apply(); 
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null)
      outState.putInt("mSelectId", this.selectedId); 
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null)
      this.fromSource = getArguments().getString("TATTOO_FROM"); 
    if (savedInstanceState != null) {
      // A restored state without the key falls back to the size tool.
      this.selectedId = savedInstanceState.getInt("mSelectId", R.id.btn_tattoo_size);
    } else {
      this.selectedId = R.id.btn_tattoo_size;
    } 
    EventBus.getDefault().register(this);
    this.reshapeHint = (NewFeatureHintView)this.activity.findViewById(R.id.view_stub_reshape_hint);
    // The hint is attached and shown only while the "New_Feature_1" preference is false. The task
    // is posted on the reshape button, so it runs on the UI thread after this method returns.
    if (!AppPreferences.getCollagePrefs(this.context).getBoolean("New_Feature_1", false)) {
      this.reshapeHint.attachHint("New_Feature_1");
      this.mBtnReshape.post(new ImageTattooReshapeOffsetRunnable(this));
      NewFeatureHintView newFeatureHintView = this.reshapeHint;
      newFeatureHintView.show();
    } 
    this.eraserPreview = (EraserPreView)this.activity.findViewById(R.id.tattoo_eraser_preview);
    this.undoLayout = this.activity.findViewById(R.id.doodle_undo_layout);
    // Undo and redo are looked up inside undoLayout, so that layout must exist in the activity.
    this.undoButton = this.undoLayout.findViewById(R.id.doodle_undo);
    this.redoButton = this.undoLayout.findViewById(R.id.doodle_redo);
    ViewUtils2.setVisibleOrGone(this.undoLayout, true);
    ViewUtils2.setOnClickSafe(this.undoButton, this);
    ViewUtils2.setOnClickSafe(this.redoButton, this);
    this.toolBarLayout = this.activity.findViewById(R.id.tattoo_tool_bar_layout);
    ViewUtils2.setVisibleOrGone(this.toolBarLayout, true);
    this.cancelButton = (TextView)this.activity.findViewById(R.id.btn_tattoo_cancel);
    this.applyButton = (TextView)this.activity.findViewById(R.id.btn_tattoo_apply);
    AppUtils2.setTextUpperCase(this.cancelButton, this.context);
    AppUtils2.setTextUpperCase((TextView)this.applyButton, this.context);
    ViewUtils2.setOnClickSafe(this.cancelButton, this);
    ViewUtils2.setOnClickSafe((View)this.applyButton, this);
    this.mSeekBar.init();
    this.mSeekBar.setProgress(0);
    this.mSeekBar.setOnSeekChangeListener(this);
    this.toolButtons.clear();
    // Must be filled before the selectTool call at the end of this method, which recolours these
    // buttons.
    this.toolButtons.addAll(Arrays.asList(new LinearLayout[] { this.mBtnSize, this.mBtnReshape, this.mBtnOpacity, this.mBtnEraser }));
    ViewUtils2.setOnClickSafe(this.mBtnSize, this);
    ViewUtils2.setOnClickSafe(this.mBtnReshape, this);
    ViewUtils2.setOnClickSafe(this.mBtnOpacity, this);
    ViewUtils2.setOnClickSafe(this.mBtnEraser, this);
    ViewUtils2.setOnClickSafe(this.mBtnAdd, this);
    this.mRotateScaleBar.setRotateListener(new RotateDegreeListener(this));
    // ResetRotateTask is posted to the rotate bar, so it runs after this method returns.
    this.mRotateScaleBar.post(new ResetRotateTask(this));
    // Runs last because it needs the seek bar, the button list, the reshape hint and the undo
    // layout set up above.
    selectTool(this.selectedId);
  }

  @Override
  protected final TattooPresenter createPresenter() {
    return new TattooPresenter();
  }

  @Override
  protected final Rect computeDisplayRect(int width, int height) {
    // The display rect excludes 215 dp from the bottom of the given height.
    return new Rect(0, 0, width, height - AppUtils2.dpToPx(this.context, 215.0F));
  }

  @Override
  protected final String getLogTag() {
    return "ImageTattooFragment";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_tattoo_edit_layout;
  }

  @Override
  protected final float getScaleFactor() {
    return 1.0F;
  }

  @Override
  protected final boolean shouldResetTools() {
    return false;
  }

  @Override
  protected final boolean shouldShowAd() {
    return true;
  }
}
