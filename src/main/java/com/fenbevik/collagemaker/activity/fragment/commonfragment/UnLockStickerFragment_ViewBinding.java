/*
 * Connects UnLockStickerFragment's bound fields and click handlers to the views of its inflated
 * layout, and undoes that on unbind. The constructor looks up each id in the source view and
 * assigns the typed view to the fragment field. For the four clickable views it also keeps the
 * view and attaches a listener that gets both this binding and the fragment. unbind may run only
 * once: it nulls the fragment fields and detaches the listeners, and a second call throws.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;

public class UnLockStickerFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  private UnLockStickerFragment target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View removeAdsView;

  private View retryView;

  private View watchView;

  private View cancelView;

  public UnLockStickerFragment_ViewBinding(final UnLockStickerFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here; the description string names the field
    // in that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
    target.mIvIcon1 =
        Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'mIvIcon1'", AppCompatImageView.class);
    target.mIvIcon2 =
        Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'mIvIcon2'", AppCompatImageView.class);
    target.mIvIcon3 =
        Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'mIvIcon3'", AppCompatImageView.class);
    target.mProgress =
        Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mProgress'", CircularProgressView.class);
    target.mIvRetry = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'mIvRetry'", ImageView.class);
    // Found as a plain view, then cast, because the same view serves as both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_watch, "field 'mBtnWatch' and method 'onClick'");
    target.mBtnWatch = Utils.castView(view, R.id.tv_watch, "field 'mBtnWatch'", TextView.class);
    watchView = view;
    view.setOnClickListener(new UnLockStickerClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.tv_removeads, "field 'mBtnRemoveAd' and method 'onClick'");
    target.mBtnRemoveAd = Utils.castView(view, R.id.tv_removeads, "field 'mBtnRemoveAd'", TextView.class);
    removeAdsView = view;
    view.setOnClickListener(new UnLockStickerClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mBtnRetry' and method 'onClick'");
    target.mBtnRetry = Utils.castView(view, R.id.tv_retry, "field 'mBtnRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new UnLockStickerClickListener3(this, target));
    target.mLayoutIcon1 =
        Utils.findRequiredViewAsType(source, R.id.layout_icon1, "field 'mLayoutIcon1'", FrameLayout.class);
    target.mLayoutIcon2 =
        Utils.findRequiredViewAsType(source, R.id.layout_icon2, "field 'mLayoutIcon2'", FrameLayout.class);
    target.mLayoutIcon3 =
        Utils.findRequiredViewAsType(source, R.id.layout_icon3, "field 'mLayoutIcon3'", FrameLayout.class);
    target.mIvPremium =
        Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'mIvPremium'", AppCompatImageView.class);
    // The cancel view has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new UnLockStickerClickListener4(this, target));
  }

  @Override public final void unbind() {
    UnLockStickerFragment target = this.target;
    // Guards against a second unbind, since target is already null then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextDesc = null;
    target.mIvIcon1 = null;
    target.mIvIcon2 = null;
    target.mIvIcon3 = null;
    target.mProgress = null;
    target.mIvRetry = null;
    target.mBtnWatch = null;
    target.mBtnRemoveAd = null;
    target.mBtnRetry = null;
    target.mLayoutIcon1 = null;
    target.mLayoutIcon2 = null;
    target.mLayoutIcon3 = null;
    target.mIvPremium = null;

    // Detaching listeners drops their references to the fragment.
    watchView.setOnClickListener(null);
    watchView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
