/*
 * Binds ErrInfoCodeFragment's code and description views and wires the report and cancel buttons
 * to two listeners, each built with this binding and the fragment. unbind reverses this once: it
 * nulls the fields and removes both listeners.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ErrInfoCodeFragment_ViewBinding implements Unbinder {
  private ErrInfoCodeFragment target;

  /**
   * Held, like cancelView, so unbind can detach the button's listener.
   */
  private View reportView;

  private View cancelView;

  public ErrInfoCodeFragment_ViewBinding(final ErrInfoCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvInfoCode = Utils.findRequiredViewAsType(source, R.id.tv_error_info_code, "field 'mTvInfoCode'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'mTvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new ErrInfoCodeClickListener1(this, target));
    // The local view is reused for the second button, so each button must be stored in its own
    // field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new ErrInfoCodeClickListener2(this, target));
  }

  @Override
  public void unbind() {
    ErrInfoCodeFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfoCode = null;
    target.mTvDescription = null;

    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
