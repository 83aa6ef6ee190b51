/*
 * Connects ImageResultActivity's views and clicks in the ButterKnife way: the constructor looks up
 * five views into the activity's fields and puts listeners on the back, home and share buttons,
 * keeping those buttons so unbind can detach them. Each required lookup throws when its id is
 * missing from the layout. unbind nulls every field the constructor set and works once; a second
 * call throws.
 */
package com.fenbevik.collagemaker.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;

public class ImageResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind clears it.
   */
  private ImageResultActivity target;

  private View viewBtnBack;

  private View viewBtnHome;

  private View viewBtnShareOther;

  public ImageResultActivity_ViewBinding(ImageResultActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
    target.mPreViewProgressbar = Utils.findRequiredViewAsType(source, R.id.preview_progressbar, "field 'mPreViewProgressbar'", ProgressBar.class);
    target.mSaveProgressBar = Utils.findRequiredViewAsType(source, R.id.save_progressbar, "field 'mSaveProgressBar'", CircularProgressView.class);
    target.mSaveCompleteTV = Utils.findRequiredViewAsType(source, R.id.save_complete_text, "field 'mSaveCompleteTV'", TextView.class);
    target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recyclerview, "field 'mShareRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new ImageResultClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    viewBtnHome = view;
    view.setOnClickListener(new ImageResultClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.btn_share_other, "method 'onClick'");
    viewBtnShareOther = view;
    view.setOnClickListener(new ImageResultClickListenerTwo(this, target));
  }

  @Override
  public final void unbind() {
    ImageResultActivity target = this.target;
    // target marks a live binding; clearing it first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewImage = null;
    target.mPreViewProgressbar = null;
    target.mSaveProgressBar = null;
    target.mSaveCompleteTV = null;
    target.mShareRecyclerView = null;

    // The listeners are removed so the buttons no longer refer to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnShareOther.setOnClickListener(null);
    viewBtnShareOther = null;
  }
}
