/*
 * Lets the user tune the saturation, hue and brightness of the selected sticker item with one
 * shared seek bar and three selector buttons. onViewCreated loads the three values from the item
 * and selects a button. selectColor highlights that button, and updateSeekBar turns the stored
 * value into a bar position. Dragging the bar writes the chosen value back and sends all three
 * values, with a type code, to the presenter. The activity's recover and compare buttons are shown
 * and wired while this view lives, and onDestroyView unwires and hides them again.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.TattooColorPresenter;
import com.fenbevik.collagemaker.view.TattooColorView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageTattooColorFragment extends BaseImageFragment<TattooColorView, TattooColorPresenter> implements View.OnClickListener, SeekBarWithTextView.OnSeekChangeListener, TattooColorView {
  @BindView(R.id.btn_tattoo_brightness)
  LinearLayout mBtnBrightness;

  @BindView(R.id.btn_tattoo_hue)
  LinearLayout mBtnHue;

  @BindView(R.id.btn_tattoo_saturation)
  LinearLayout mBtnSaturation;

  @BindView(R.id.tattoo_color_seekbar)
  SeekBarWithTextView mSeekBar;

  private View compareButton;

  /**
   * Filled in onViewCreated in saturation, hue, brightness order. selectColor walks this list, so
   * it must be filled before the first selectColor call.
   */
  private ArrayList<LinearLayout> colorButtons = new ArrayList<LinearLayout>();

  /**
   * Brightness as progress/50, so progress 50 gives 1.0.
   */
  private float brightnessValue;

  /**
   * Hue, centred on 0 at progress 50.
   */
  private float hueValue;

  private View recoverButton;

  /**
   * -1 until onViewCreated picks a button. It is saved under "mSelectId" so the chosen control
   * survives recreation.
   */
  private int selectedId = -1;

  /**
   * Saturation as progress/50, so progress 50 gives 1.0.
   */
  private float saturationValue;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MeshStrokeItem item = ItemUtils.getSelectedStickerItem();
    // Outside the editor or without a selected item there is nothing to adjust, so the
    // fragment removes itself instead of building its UI.
    if (isEditActivity() && item != null) {
      hideItemBorder();
      if (savedInstanceState != null) {
        // A restored state without the key falls back to saturation.
        this.selectedId = savedInstanceState.getInt("mSelectId", R.id.btn_tattoo_saturation);
      } else {
        this.selectedId = R.id.btn_tattoo_saturation;
      }
      this.mSeekBar.init();
      this.mSeekBar.setOnSeekChangeListener(this);
      this.recoverButton = this.activity.findViewById(R.id.btn_recover);
      this.compareButton = this.activity.findViewById(R.id.btn_compare);
      ViewUtils2.setOnClickSafe(this.recoverButton, this);
      ViewUtils2.setVisibleOrGone(this.recoverButton, true);
      ViewUtils2.setVisibleOrGone(this.compareButton, true);
      this.compareButton.setEnabled(true);
      this.compareButton.setOnTouchListener(new TattooTouchListener(this));
      this.colorButtons.clear();
      this.colorButtons.addAll(Arrays.asList(new LinearLayout[]{this.mBtnSaturation, this.mBtnHue, this.mBtnBrightness}));
      // The starting values are read through getBaseRotation, getBaseScaleX and getBaseScaleY, so
      // the bar opens at what the item already holds.
      this.saturationValue = item.getBaseRotation();
      this.hueValue = item.getBaseScaleX();
      this.brightnessValue = item.getBaseScaleY();
      // Runs last because it reads the three values just loaded and walks the button list filled
      // above.
      selectColor(this.selectedId);
      return;
    } 
    if (this.activity != null)
      FragmentFactory.removeFragment(this.activity, ImageTattooColorFragment.class); 
  }

  @Override
  @OnClick
  public void onClick(View view) {
    // A click is dropped unless the shared click filter allows it, no edit layout is showing and
    // the fragment is attached.
    if (ClickFilter.isClickAllowed("sclick:button-click") && !isEditLayoutShowing() && isAdded())
      switch (view.getId()) {
        default:
          return;
        case R.id.btn_recover:
          // Zero hue maps back to progress 50, the centre. Zero saturation or brightness also
          // shows 50, because updateSeekBar keeps its default of 50 when the value is exactly 0.
          this.saturationValue = 0.0F;
          this.hueValue = 0.0F;
          this.brightnessValue = 0.0F;
          // The bar is refreshed before the presenter is told to reset, and only the selected
          // control's position changes on screen.
          updateSeekBar(this.selectedId);
          ((TattooColorPresenter)this.presenter).resetAdjustments();
          break;
        case R.id.btn_tattoo_saturation:
          selectColor(R.id.btn_tattoo_saturation);
          break;
        case R.id.btn_tattoo_hue:
          selectColor(R.id.btn_tattoo_hue);
          break;
        case R.id.btn_tattoo_brightness:
          selectColor(R.id.btn_tattoo_brightness);
          break;
        case R.id.btn_tattoo_color_apply:
          switchFragment(ImageTattooColorFragment.class);
          break;
      }  
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Restores the item border hidden in onViewCreated. The steps below detach and hide the
    // activity's recover and compare buttons.
    showItemBorder();
    ((TattooColorPresenter)this.presenter).loadItemParams(false);
    ViewUtils2.setOnClickSafe(this.recoverButton, null);
    ViewUtils2.setOnClickSafe(this.compareButton, null);
    if (this.compareButton != null)
      this.compareButton.setOnTouchListener(null);
    ViewUtils2.setVisibleOrGone(this.recoverButton, false);
    ViewUtils2.setVisibleOrGone(this.compareButton, false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null)
      outState.putInt("mSelectId", this.selectedId); 
  }

  @Override
  public final void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
    // Only changes flagged as coming from the user alter the values or reach the presenter.
    if (fromUser) {
      int adjustType;
      switch (this.selectedId) {
        default:
          // An unknown selection still calls the presenter, with adjustType -1 and the values
          // unchanged.
          adjustType = -1;
          break;
        case R.id.btn_tattoo_saturation:
          // Progress 50 gives 1.0 and progress 100 gives 2.0.
          this.saturationValue = progress * 1.0F / 50.0F;
          adjustType = 1;
          break;
        case R.id.btn_tattoo_hue:
          // Progress 0 gives -53, progress 50 gives 0 and progress 100 gives 53.
          this.hueValue = (progress - 50) * 1.0F / 50.0F * 53.0F;
          adjustType = 2;
          break;
        case R.id.btn_tattoo_brightness:
          this.brightnessValue = progress * 1.0F / 50.0F;
          adjustType = 3;
          break;
      } 
      ((TattooColorPresenter)this.presenter).setAdjustment(this.saturationValue, this.hueValue, this.brightnessValue, adjustType);
    } 
  }

  @Override
  public final void onStartTrackingTouch(SeekBarWithTextView seekBar) {}

  @Override
  public final void onStopTrackingTouch() {}

  @Override
  protected final TattooColorPresenter createPresenter() {
    return new TattooColorPresenter();
  }

  @Override
  protected final Rect computeDisplayRect(int width, int height) {
    // The display rect excludes 148 dp from the bottom of the given height.
    return new Rect(0, 0, width, height - AppUtils2.dpToPx(this.context, 148.0F));
  }

  @Override
  protected final String getLogTag() {
    return "ImageTattooColorFragment";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_tattoo_color_layout;
  }

  @Override
  protected final float getScaleFactor() {
    return 1.0F;
  }

  /**
   * Tints the matching button's icon and label with the accent colour and draws every other button
   * in white, then moves the bar to that control's value. Each button must hold an ImageView at
   * child 0 and a TextView at child 1, or the casts throw. The method does nothing before the
   * fragment is attached.
   */
  private void selectColor(int id) {
    if (isAdded()) {
      this.selectedId = id;
      for (LinearLayout linearLayout : this.colorButtons) {
        int colorRes;
        ((ImageView)linearLayout.getChildAt(0)).setColorFilter((linearLayout.getId() == id) ? Color.rgb(131, 101, 255) : Color.rgb(255, 255, 255));
        TextView textView = (TextView)linearLayout.getChildAt(1);
        Context context = this.context;
        if (linearLayout.getId() == id) {
          colorRes = R.color.color_8365ff;
        } else {
          colorRes = R.color.white_color;
        } 
        textView.setTextColor(context.getResources().getColor(colorRes));
      } 
      updateSeekBar(id);
    } 
  }

  /**
   * Turns the stored value of the given control back into a bar position. An id other than the
   * three buttons gives 0.
   */
  private void updateSeekBar(int id) {
    int progress = 50;
    switch (id) {
      default:
        progress = 0;
        break;
      case R.id.btn_tattoo_saturation:
        if (this.saturationValue != 0.0F)
          progress = (int)(this.saturationValue * 50.0F);
        break;
      case R.id.btn_tattoo_hue:
        // This is the inverse of the hue mapping in onProgressChanged. For example, a stored
        // hue of 53 gives progress 100.
        progress = Math.round(this.hueValue * 50.0F / 53.0F + 50.0F);
        break;
      case R.id.btn_tattoo_brightness:
        if (this.brightnessValue != 0.0F)
          progress = (int)(this.brightnessValue * 50.0F);
        break;
    } 
    this.mSeekBar.setProgress(progress);
  }
}
