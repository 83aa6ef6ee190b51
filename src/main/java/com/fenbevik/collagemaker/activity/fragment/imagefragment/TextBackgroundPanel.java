/*
 * Background panel for the selected text item, with a row of colour circles, a row of gradient
 * circles and an opacity seek bar. onViewCreated builds both rows, reads the item's colour,
 * gradient index and opacity, then calls updateSelection to check the matching circle. Colour
 * circles carry an Integer tag; gradient circles carry their Drawable as the tag and their pattern
 * list index as the state. selectedColor, selectedGradient and selectedGradientIndex are
 * package-visible and decide which circle is checked. The bar's progress is shown inverted as a
 * percentage, 100 minus progress, and only user drags reach the presenter.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.funnyad.effects.ViewLayouts;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseTextPanelFragment;
import com.fenbevik.collagemaker.activity.widget.DrawableCircleView;
import com.fenbevik.collagemaker.model.pattern.GradientPatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternLibrary;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.TextBackgroundPanelPresenter;
import com.fenbevik.collagemaker.view.StatusView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.photoproc.touch.GradientDrawableFactory;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

public class TextBackgroundPanel extends BaseTextPanelFragment<StatusView, TextBackgroundPanelPresenter>
    implements SeekBar.OnSeekBarChangeListener, StatusView {
  /**
   * Colour ints used as circle tags. The first entry, -20, is the value assigned to full-width
   * items, so its circle is the one checked for them.
   */
  private static final int[] COLORS = {
      -20, -1, -16777216, -11645362, -4473925, -3465694, -42401, -47730, -169707, -20818, -17664,
      -6863, -3183, -10687283, -13119775, -13935696, -14526465, -7693057, -8181525, -1818113,
      -13618544, -7781889, -6148449, -9293282
  };
  /**
   * Colour int of the checked colour circle, compared with each circle's Integer tag.
   */
  int selectedColor;
  @BindView(R.id.text_bg_color) LinearLayout mColorLayout;
  @BindView(R.id.text_bg_gradient) LinearLayout mGradientLayout;
  @BindView(R.id.opacity_seekbar) SeekBar mOpacitySeekbar;
  @BindView(R.id.text_opacity) TextView mTvOpacity;
  @BindView(R.id.tv_opacity) TextView mTvTextOpacity;
  @BindView(R.id.tv_background) TextView mTvTextBg;
  /**
   * Gradient drawable of the checked circle, compared by reference with each gradient circle's
   * tag.
   */
  Drawable selectedGradient;
  /**
   * Pattern index of the selected gradient, where -1 means none. updateSelection resets it to -1
   * every time.
   */
  private int selectedGradientIndex = -1;

  @Override
  protected final TextBackgroundPanelPresenter createPresenter() {
    return new TextBackgroundPanelPresenter();
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_text_bg_layout;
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
  protected final boolean shouldRestoreEditTools() {
    return false;
  }

  @Override
  protected final boolean shouldRestoreAd() {
    return false;
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    AppUtils2.setTextUpperCase(this.mTvTextBg, this.context);
    AppUtils2.setTextUpperCase(this.mTvTextOpacity, this.context);
    ViewUtils2.applyRobotoMedium(this.context, this.mTvTextBg);
    ViewUtils2.applyRobotoMedium(this.context, this.mTvTextOpacity);
    this.mOpacitySeekbar.setOnSeekBarChangeListener(this);
    // The starting label reads 100%, which matches progress 0.
    this.mTvOpacity.setText(String.format("%s%%", new Object[]{"100"}));
    int n = COLORS.length;
    int i = 0;
    // Builds one 47dp circle per colour and gives each its own click listener.
    while (i < n) {
      int i1 = COLORS[i];
      DrawableCircleView localDrawableCircleView1 = new DrawableCircleView(getContext());
      localDrawableCircleView1.setTag(i1);
      localDrawableCircleView1.setSize(AppUtils2.dpToPx(this.context, 47.0F));
      LinearLayout.LayoutParams localLayoutParams = ViewLayouts.sizedLinearParams(this.context,
          58, 48);
      this.mColorLayout.addView(localDrawableCircleView1, localLayoutParams);
      localDrawableCircleView1.setOnClickListener(new TextBackgroundColorClickListener(this));
      i += 1;
    }
    List<GradientPatternItem> gradientItemList = PatternLibrary.getGradientPatterns();
    // Null patterns are skipped, but j still advances, so a circle's state is its index in the
    // pattern list rather than its child position.
    for (int j = 0; j < gradientItemList.size(); j++) {
      GradientPatternItem itemPattern = gradientItemList.get(j);
      if (itemPattern == null) {
        continue;
      }
      Drawable localDrawable;
      // This one pattern is always drawn left to right, whatever orientation it stores.
      if (itemPattern.getResId() == R.drawable.pattern_gradient_14) {
        localDrawable = GradientDrawableFactory.createGradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, itemPattern.getColors());
      } else {
        localDrawable = GradientDrawableFactory
            .createGradientDrawable(itemPattern.getOrientation(), itemPattern.getColors());
      }

      // A pattern with no drawable gets no circle, so its index can never be matched.
      if (localDrawable != null) {
        DrawableCircleView localDrawableCircleView2 = new DrawableCircleView(getContext());
        localDrawableCircleView2.setTag(localDrawable);
        localDrawableCircleView2.setState(j);
        localDrawableCircleView2.setSize(AppUtils2.dpToPx(this.context, 47.0F));
        LinearLayout.LayoutParams localLayoutParams = ViewLayouts.sizedLinearParams(this.context, 58, 48);
        this.mGradientLayout.addView(localDrawableCircleView2, localLayoutParams);
        localDrawableCircleView2.setOnClickListener(new TextBackgroundDrawableClickListener(this));
      }
    }
    // Full-width items force colour -20, no gradient and progress 0. Otherwise the stored opacity
    // is used; for example, opacity 30 sets progress 30 and the label reads "70%".
    TextItem localTextItem = ItemUtils.getSelectedTextItem();
    if (localTextItem != null) {
      this.selectedColor = localTextItem.getBackgroundColor();
      this.selectedGradientIndex = localTextItem.getBackgroundResId();
      i = localTextItem.getBackgroundOpacity();
      if (localTextItem.isFullWidth()) {
        this.selectedColor = -20;
        this.selectedGradientIndex = -1;
        i = 0;
      }

      this.mOpacitySeekbar.setProgress(i);
      this.mTvOpacity.setText(String.format("%s%%", new Object[]{String.valueOf(100 - i)}));
    }
    // Gradient mode applies only when a gradient index was read. With no selected item the index
    // stays -1, so colour mode is used with selectedColor's current value.
    updateSelection(this.selectedGradientIndex >= 0);
  }

  /**
   * When paramBoolean is true, only gradient circles can be checked; when false, only the colour
   * circle whose tag equals selectedColor. Each circle also redraws its colour or drawable from
   * its tag.
   */
  final void updateSelection(boolean paramBoolean) {
    for (int i = 0; i < this.mColorLayout.getChildCount(); i++) {
      View childAt = this.mColorLayout.getChildAt(i);
      if (childAt != null && childAt instanceof DrawableCircleView) {
        DrawableCircleView localView = (DrawableCircleView) childAt;
        boolean flag=false;
        // The tag is unboxed to compare it with selectedColor.
        if(!paramBoolean && ((Integer)localView.getTag()).intValue() == this.selectedColor){
          flag=true;
        }
        localView.setChecked(flag);
        localView.setColor((Integer)localView.getTag());
      }
    }

    int j=0;
    while(true){
      int k = this.mGradientLayout.getChildCount();
      if(j >= k){
        break;
      }
      View childAt = this.mGradientLayout.getChildAt(j);
      if (childAt != null && childAt instanceof DrawableCircleView) {
        DrawableCircleView localView = (DrawableCircleView) childAt;
        boolean flag=false;
        if(paramBoolean){
          // A gradient matches either by Drawable reference or by its stored pattern index.
          if(localView.getTag() == this.selectedGradient || localView.getState() == this.selectedGradientIndex){
            flag=true;
          }
        }
        localView.setChecked(flag);
        localView.setDrawable((Drawable)localView.getTag());
      }
      j++;
    }

    // After this reset, later calls match gradients only through the selectedGradient reference.
    this.selectedGradientIndex = -1;
    return;
  }

  /**
   * Does the same state read as onViewCreated for a given item. With null it only redraws from the
   * current fields, and because updateSelection left the index at -1, colour mode is used.
   */
  public final void applyItemState(TextItem paramTextItem) {
    if (paramTextItem != null) {
      this.selectedColor = paramTextItem.getBackgroundColor();
      this.selectedGradientIndex = paramTextItem.getBackgroundResId();
      int i = paramTextItem.getBackgroundOpacity();
      if (paramTextItem.isFullWidth()) {
        this.selectedColor = -20;
        this.selectedGradientIndex = -1;
        i = 0;
      }
      this.mOpacitySeekbar.setProgress(i);
      this.mTvOpacity.setText(String.format("%s%%", new Object[]{String.valueOf(100 - i)}));
    }
    boolean flag=false;
    if(this.selectedGradientIndex >= 0){
      flag=true;
    }
    updateSelection(flag);
  }

  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
    // Only user drags update the label and tell the presenter. The setProgress calls made
    // elsewhere in this class pass fromUser as false, so they do not reach the presenter.
    if (paramBoolean) {
      this.mTvOpacity.setText(String.format("%s%%", new Object[]{String.valueOf(100 - paramInt)}));
      ((TextBackgroundPanelPresenter) this.presenter).onOpacityChanged(paramInt);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Logs the final progress once the drag ends.
    Logger.info("TextBackgroundPanel", "change bg opacity end : " + seekBar.getProgress());
  }

  @Override
  public final void refreshAdjustments() {
    TextItem textItem = ItemUtils.getSelectedTextItem();
    if (this.mOpacitySeekbar != null && textItem != null) {
      int i;
      if (textItem.isFullWidth()) {
        i = 0;
      } else {
        i = textItem.getBackgroundOpacity();
      }
      this.mOpacitySeekbar.setProgress(i);
      this.mTvOpacity.setText(String.format("%s%%", new Object[]{String.valueOf(100 - i)}));
    }
  }
}
