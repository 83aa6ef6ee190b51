/*
 * Binds ImageCollageFragment's three tab labels, three selection indicators and background
 * new-mark badge from its layout, and sends clicks on the tabs to onClickView. unbind clears the
 * fields and listeners, and it can run only once.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;

public class ImageCollageFragment_ViewBinding implements Unbinder {
  private ImageCollageFragment target;

  /**
   * Each view*Grid* field keeps a tab view that got a listener, so unbind can detach it after the
   * fragment's fields are nulled.
   */
  private View viewGridLayout;

  private View viewGridBorder;

  private View viewGridBackground;

  public ImageCollageFragment_ViewBinding(final ImageCollageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.grid_layout, "field 'mBtnLayout' and method 'onClickView'");
    // onClickView tells tabs apart by comparing against mBtnLayout, mBtnBorder and mBtnBackground,
    // so these fields must refer to the same views that carry the listeners.
    target.mBtnLayout = Utils.castView(view, R.id.grid_layout, "field 'mBtnLayout'", TextView.class);
    viewGridLayout = view;
    // The debouncing listener lets only one click through until the main thread has handled it, so
    // a double tap cannot switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_border, "field 'mBtnBorder' and method 'onClickView'");
    target.mBtnBorder = Utils.castView(view, R.id.grid_border, "field 'mBtnBorder'", TextView.class);
    viewGridBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_background, "field 'mBtnBackground' and method 'onClickView'");
    target.mBtnBackground = Utils.castView(view, R.id.grid_background, "field 'mBtnBackground'", TextView.class);
    viewGridBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The indicators and badge are bound as plain View and have no listeners.
    target.mSelectedLayout = Utils.findRequiredView(source, R.id.selected_layout, "field 'mSelectedLayout'");
    target.mSelectedBorder = Utils.findRequiredView(source, R.id.selected_border, "field 'mSelectedBorder'");
    target.mSelectedBackground = Utils.findRequiredView(source, R.id.selected_background, "field 'mSelectedBackground'");
    target.mNewMarkBackground = Utils.findRequiredView(source, R.id.new_mark_background_grid, "field 'mNewMarkBackground'");
  }

  @Override
  public final void unbind() {
    ImageCollageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLayout = null;
    target.mBtnBorder = null;
    target.mBtnBackground = null;
    target.mSelectedLayout = null;
    target.mSelectedBorder = null;
    target.mSelectedBackground = null;
    target.mNewMarkBackground = null;

    // Removing each listener drops the captured target reference held by the tab view.
    viewGridLayout.setOnClickListener(null);
    viewGridLayout = null;
    viewGridBorder.setOnClickListener(null);
    viewGridBorder = null;
    viewGridBackground.setOnClickListener(null);
    viewGridBackground = null;
  }
}
