/*
 * Binds the views of an inflated LayoutFragment layout into the fragment's fields by id; unbind
 * sets those fields to null again. No click listeners are attached here, so the binding keeps only
 * the target, and a second unbind throws.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class LayoutFragment_ViewBinding implements Unbinder {
  private LayoutFragment target;

  public LayoutFragment_ViewBinding(LayoutFragment target, View source) {
    this.target = target;

    target.mTemplatesRecyclerView = Utils.findRequiredViewAsType(source, R.id.templates_recyclerView, "field 'mTemplatesRecyclerView'", RecyclerView.class);
    target.mBtnRatio = Utils.findRequiredViewAsType(source, R.id.layout_ratio, "field 'mBtnRatio'", RelativeLayout.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.layout_ratio_tv, "field 'mTvRatio'", TextView.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.templates_line, "field 'mViewLine'");
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.templates_shadow, "field 'mIvShadow'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    LayoutFragment target = this.target;
    // A null target means the binding was already cleared, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemplatesRecyclerView = null;
    target.mBtnRatio = null;
    target.mTvRatio = null;
    target.mViewLine = null;
    target.mIvShadow = null;
  }

}
