/*
 * Binds ErrGeneralFragment's two text views and wires the OK button to a listener built with this
 * binding and the fragment. unbind clears the fields and removes that listener.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ErrGeneralFragment_ViewBinding implements Unbinder {
  private ErrGeneralFragment target;

  /**
   * Kept so that unbind can take the click listener off the button.
   */
  private View okView;

  public ErrGeneralFragment_ViewBinding(final ErrGeneralFragment target, View source) {
    this.target = target;

    View view;
    target.mTvInfoCode = Utils.findRequiredViewAsType(source, R.id.tv_error_info_code, "field 'mTvInfoCode'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'mTvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new ErrGeneralClickListener(this, target));
  }

  @Override
  public void unbind() {
    ErrGeneralFragment target = this.target;
    // A second unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfoCode = null;
    target.mTvDescription = null;

    // Removing the listener drops the button's hold on this binding and the fragment.
    okView.setOnClickListener(null);
    okView = null;
  }
}
