/*
 * Binds an ImageBodyFragment's view fields to views in its inflated layout, sends clicks on seven
 * body buttons to the fragment's onClick, and undoes all of this in unbind. The constructor looks
 * up every view by id through Butter Knife's Utils, which throw if an id is missing or the view
 * has the wrong type, so a layout that drops or retypes one of these ids fails as soon as it is
 * bound. The seven clickable views are also kept in private fields so unbind can remove their
 * listeners after the fragment's references are cleared. unbind may run only once; a second call
 * throws.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.StartPointSeekBar;

public class ImageBodyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private ImageBodyFragment target;

  /**
   * Each viewBtnBody* field keeps the exact view that received a click listener, so unbind can
   * detach that listener after the matching target field has been nulled.
   */
  private View viewBtnBodyHeight;

  private View viewBtnBodySlim;

  private View viewBtnBodyBreast;

  private View viewBtnBodyFace;

  private View viewBtnBodyWaist;

  private View viewBtnBodyHip;

  private View viewBtnBodyManual;

  public ImageBodyFragment_ViewBinding(final ImageBodyFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string is only the description used in the error if the lookup or the cast fails;
    // it names the field so the failing binding can be found.
    target.mLayoutBtnAdjust = Utils.findRequiredViewAsType(source, R.id.layout_btn_adjust, "field 'mLayoutBtnAdjust'", FrameLayout.class);
    // Bound as plain View with no cast, so any view type carrying these ids is accepted.
    target.mBodyUndoLayout = Utils.findRequiredView(source, R.id.body_undo_layout, "field 'mBodyUndoLayout'");
    target.mUndo = Utils.findRequiredView(source, R.id.doodle_undo, "field 'mUndo'");
    target.mRedo = Utils.findRequiredView(source, R.id.doodle_redo, "field 'mRedo'");
    target.mBtnAdjust = Utils.findRequiredViewAsType(source, R.id.btn_adjust, "field 'mBtnAdjust'", Button.class);
    target.mLayoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_seek_bar, "field 'mLayoutSeekBar'", FrameLayout.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'mMenuLayout'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.body_seekbar, "field 'mSeekBar'", StartPointSeekBar.class);
    // A single lookup serves both the field and the click listener, and the description names
    // both, so a missing id reports every use that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_body_height, "field 'mBtnHeight' and method 'onClick'");
    target.mBtnHeight = Utils.castView(view, R.id.btn_body_height, "field 'mBtnHeight'", LinearLayout.class);
    viewBtnBodyHeight = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven buttons call the same target.onClick, which has to tell them apart from the
        // view it is passed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_slim, "field 'mBtnSlim' and method 'onClick'");
    target.mBtnSlim = Utils.castView(view, R.id.btn_body_slim, "field 'mBtnSlim'", LinearLayout.class);
    viewBtnBodySlim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_breast, "field 'mBtnBreast' and method 'onClick'");
    target.mBtnBreast = Utils.castView(view, R.id.btn_body_breast, "field 'mBtnBreast'", LinearLayout.class);
    viewBtnBodyBreast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_face, "field 'mBtnFace' and method 'onClick'");
    target.mBtnFace = Utils.castView(view, R.id.btn_body_face, "field 'mBtnFace'", LinearLayout.class);
    viewBtnBodyFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_waist, "field 'mBtnWaist' and method 'onClick'");
    target.mBtnWaist = Utils.castView(view, R.id.btn_body_waist, "field 'mBtnWaist'", LinearLayout.class);
    viewBtnBodyWaist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_hip, "field 'mBtnHip' and method 'onClick'");
    target.mBtnHip = Utils.castView(view, R.id.btn_body_hip, "field 'mBtnHip'", LinearLayout.class);
    viewBtnBodyHip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_body_manual, "field 'mBtnManual' and method 'onClick'");
    target.mBtnManual = Utils.castView(view, R.id.btn_body_manual, "field 'mBtnManual'", LinearLayout.class);
    viewBtnBodyManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These labels are bound without listeners.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.bottom_scrollview, "field 'mScrollView'", HorizontalScrollView.class);
    target.mTvBodyManual = Utils.findRequiredViewAsType(source, R.id.tv_body_manual, "field 'mTvBodyManual'", TextView.class);
    target.mTvBodyBreast = Utils.findRequiredViewAsType(source, R.id.tv_body_breast, "field 'mTvBodyBreast'", TextView.class);
    target.mTvBodyHip = Utils.findRequiredViewAsType(source, R.id.tv_body_hip, "field 'mTvBodyHip'", TextView.class);
    target.mTvBodyWaist = Utils.findRequiredViewAsType(source, R.id.tv_body_waist, "field 'mTvBodyWaist'", TextView.class);
    target.mTvBodyFace = Utils.findRequiredViewAsType(source, R.id.tv_body_face, "field 'mTvBodyFace'", TextView.class);
    target.mTvBodyHeight = Utils.findRequiredViewAsType(source, R.id.tv_body_height, "field 'mTvBodyHeight'", TextView.class);
    target.mTvBodySlim = Utils.findRequiredViewAsType(source, R.id.tv_body_slim, "field 'mTvBodySlim'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Reads the field into a local first so the null check and the clearing below act on the same
    // reference even though this.target is nulled right after.
    ImageBodyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops holding views from a hierarchy that is being
    // destroyed.
    target.mLayoutBtnAdjust = null;
    target.mBodyUndoLayout = null;
    target.mUndo = null;
    target.mRedo = null;
    target.mBtnAdjust = null;
    target.mLayoutSeekBar = null;
    target.mMenuLayout = null;
    target.mSeekBar = null;
    target.mBtnHeight = null;
    target.mBtnSlim = null;
    target.mBtnBreast = null;
    target.mBtnFace = null;
    target.mBtnWaist = null;
    target.mBtnHip = null;
    target.mBtnManual = null;
    target.mScrollView = null;
    target.mTvBodyManual = null;
    target.mTvBodyBreast = null;
    target.mTvBodyHip = null;
    target.mTvBodyWaist = null;
    target.mTvBodyFace = null;
    target.mTvBodyHeight = null;
    target.mTvBodySlim = null;

    // Each anonymous listener captures target, so removing it ensures the view no longer keeps the
    // fragment reachable.
    viewBtnBodyHeight.setOnClickListener(null);
    viewBtnBodyHeight = null;
    viewBtnBodySlim.setOnClickListener(null);
    viewBtnBodySlim = null;
    viewBtnBodyBreast.setOnClickListener(null);
    viewBtnBodyBreast = null;
    viewBtnBodyFace.setOnClickListener(null);
    viewBtnBodyFace = null;
    viewBtnBodyWaist.setOnClickListener(null);
    viewBtnBodyWaist = null;
    viewBtnBodyHip.setOnClickListener(null);
    viewBtnBodyHip = null;
    viewBtnBodyManual.setOnClickListener(null);
    viewBtnBodyManual = null;
  }
}
