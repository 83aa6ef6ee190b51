/*
 * Binds an inflated ImageTextFragment layout to the fragment: it finds each required view by id,
 * stores it in the fragment's field, and gives each of six buttons its own click listener. Only
 * the clickable views are also kept in this binding, so that unbind can detach their listeners.
 * unbind must follow construction and may run only once; it clears the fragment's fields, removes
 * the listeners and drops every reference this binding holds.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.bodyeditor.slimbody.perfect.R;

public class ImageTextFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, and that null marks the binding as already
   * cleared.
   */
  private ImageTextFragment target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners; views without
   * listeners are not stored here.
   */
  private View applyButtonView;

  private View keyboardButtonView;

  private View fontColorButtonView;

  private View fontButtonView;

  private View snapButtonView;

  private View backgroundButtonView;

  public ImageTextFragment_ViewBinding(final ImageTextFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names
    // both the field and the onClick method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    applyButtonView = view;
    // Each button gets a separate listener object that holds both this binding and the target
    // fragment.
    view.setOnClickListener(new ImageTextBindClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.btn_keyboard, "field 'mBtnKeyboard' and method 'onClick'");
    target.mBtnKeyboard = Utils.castView(view, R.id.btn_keyboard, "field 'mBtnKeyboard'", AppCompatImageView.class);
    keyboardButtonView = view;
    view.setOnClickListener(new ImageTextBindClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.btn_font_color, "field 'mBtnFontColor' and method 'onClick'");
    target.mBtnFontColor = Utils.castView(view, R.id.btn_font_color, "field 'mBtnFontColor'", AppCompatImageView.class);
    fontColorButtonView = view;
    view.setOnClickListener(new ImageTextBindClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.btn_font, "field 'mBtnFont' and method 'onClick'");
    target.mBtnFont = Utils.castView(view, R.id.btn_font, "field 'mBtnFont'", AppCompatImageView.class);
    fontButtonView = view;
    view.setOnClickListener(new ImageTextBindClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.btn_snap, "field 'mBtnSnap' and method 'onClick'");
    target.mBtnSnap = Utils.castView(view, R.id.btn_snap, "field 'mBtnSnap'", AppCompatImageView.class);
    snapButtonView = view;
    view.setOnClickListener(new ImageTextBindClickListener5(this, target));
    // Views without a click handler are found and cast in one call and are not retained by the
    // binding.
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", ViewGroup.class);
    target.mTextTabLayout = Utils.findRequiredViewAsType(source, R.id.text_tab_layout, "field 'mTextTabLayout'", ViewGroup.class);
    target.mBottomChildLayout = Utils.findRequiredViewAsType(source, R.id.bottom_child_layout, "field 'mBottomChildLayout'", KPSwitchFSPanelFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_background, "field 'mBtnBackground' and method 'onClick'");
    target.mBtnBackground = Utils.castView(view, R.id.btn_background, "field 'mBtnBackground'", AppCompatImageView.class);
    backgroundButtonView = view;
    view.setOnClickListener(new ImageTextBindClickListener6(this, target));
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
  }

  @Override
  public final void unbind() {
    ImageTextFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnApply = null;
    target.mBtnKeyboard = null;
    target.mBtnFontColor = null;
    target.mBtnFont = null;
    target.mBtnSnap = null;
    target.mTextLayout = null;
    target.mTextTabLayout = null;
    target.mBottomChildLayout = null;
    target.mBtnBackground = null;
    target.mSpace = null;

    // Listeners are removed from the stored views so they no longer reach the fragment after
    // unbind.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    keyboardButtonView.setOnClickListener(null);
    keyboardButtonView = null;
    fontColorButtonView.setOnClickListener(null);
    fontColorButtonView = null;
    fontButtonView.setOnClickListener(null);
    fontButtonView = null;
    snapButtonView.setOnClickListener(null);
    snapButtonView = null;
    backgroundButtonView.setOnClickListener(null);
    backgroundButtonView = null;
  }

}
