/*
 * Binds the tattoo colour fragment's seek bar and its three selector buttons, and attaches a
 * separate click listener object to each of the four clickable views. The apply button is one of
 * those four but gets no field. unbind reverses this by clearing the fields and removing the
 * listeners, and it may run only once.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

public class ImageTattooColorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ImageTattooColorFragment target;

  private View saturationView;

  private View hueView;

  private View brightnessView;

  private View applyView;

  /**
   * Each findRequired call throws if source lacks the view, and the description string names the
   * field or method in that error. Every clickable view is kept so that unbind can remove its
   * listener.
   */
  public ImageTattooColorFragment_ViewBinding(ImageTattooColorFragment target, View source) {
    this.target = target;
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.tattoo_color_seekbar, "field 'mSeekBar'", SeekBarWithTextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_tattoo_saturation, "field 'mBtnSaturation' and method 'onClick'");
    target.mBtnSaturation = Utils.castView(view, R.id.btn_tattoo_saturation, "field 'mBtnSaturation'", LinearLayout.class);
    this.saturationView = view;
    view.setOnClickListener(new ImageTattooColorClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_tattoo_hue, "field 'mBtnHue' and method 'onClick'");
    target.mBtnHue = Utils.castView(view, R.id.btn_tattoo_hue, "field 'mBtnHue'", LinearLayout.class);
    this.hueView = view;
    view.setOnClickListener(new ImageTattooColorSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_tattoo_brightness, "field 'mBtnBrightness' and method 'onClick'");
    target.mBtnBrightness = Utils.castView(view, R.id.btn_tattoo_brightness, "field 'mBtnBrightness'", LinearLayout.class);
    this.brightnessView = view;
    view.setOnClickListener(new ImageTattooColorThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_tattoo_color_apply, "method 'onClick'");
    this.applyView = view;
    view.setOnClickListener(new ImageTattooColorFourthClickListener(this, target));
  }

  @Override
  public final void unbind() {
    ImageTattooColorFragment imageTattooColorFragment = this.target;
    if (imageTattooColorFragment != null) {
      this.target = null;
      imageTattooColorFragment.mSeekBar = null;
      imageTattooColorFragment.mBtnSaturation = null;
      imageTattooColorFragment.mBtnHue = null;
      imageTattooColorFragment.mBtnBrightness = null;
      this.saturationView.setOnClickListener(null);
      this.saturationView = null;
      this.hueView.setOnClickListener(null);
      this.hueView = null;
      this.brightnessView.setOnClickListener(null);
      this.brightnessView = null;
      this.applyView.setOnClickListener(null);
      this.applyView = null;
      return;
    } 
    // Reached only when unbind is called a second time.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
