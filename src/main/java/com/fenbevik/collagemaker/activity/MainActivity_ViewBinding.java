/*
 * Binds MainActivity's list, scroll-to-top button and progress layout from the inflated source
 * view, and clears them on unbind. The constructor fills all three fields, and unbind nulls them
 * again; unbind may run only once.
 */
package com.fenbevik.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToTop = Utils.findRequiredViewAsType(source, R.id.btn_to_top, "field 'mToTop'", AppCompatImageView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progressbar_layout, "field 'mProgressView'");
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToTop = null;
    target.mProgressView = null;
  }
}
