/*
 * Connects an ImageEditActivity to the views of its layout and later lets go of them, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by its id in the given
 * source view and stores it in the matching field of the target. unbind reverses this by setting
 * every one of those fields to null. The binding is one-shot: once unbind has run, target is null
 * and any further unbind call throws. All ids come from the R class of the
 * com.bodyeditor.slimbody.perfect package, so the inflated layout must contain each of them.
 */
package com.fenbevik.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.EditLayoutView;
import com.fenbevik.collagemaker.activity.widget.EditToolsMenuLayout;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.SwapOverlapView;

/**
 * One instance serves one activity instance. The caller keeps the returned Unbinder and calls
 * unbind once, when the views should no longer be referenced.
 */
public class ImageEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how unbind detects a second call.
   */
  private ImageEditActivity target;

  /**
   * source must be the root of a hierarchy that holds every id below. Lookups run in order, so the
   * first missing or mistyped view throws and the fields after it stay unassigned.
   */
  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view cannot
    // be cast to the given class. The quoted field name appears in that error message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", FrameLayout.class);
    target.mEditPage = Utils.findRequiredViewAsType(source, R.id.edit_page, "field 'mEditPage'", TextView.class);
    // Plain findRequiredView performs no cast, so this field and the others bound the same way
    // only need the view to exist, whatever its widget type.
    target.mSwapLayout = Utils.findRequiredView(source, R.id.btn_swap, "field 'mSwapLayout'");
    target.mCropLayout = Utils.findRequiredView(source, R.id.btn_menu_crop, "field 'mCropLayout'");
    target.mFilterLayout = Utils.findRequiredView(source, R.id.btn_menu_filter, "field 'mFilterLayout'");
    target.mGalleryLayout = Utils.findRequiredView(source, R.id.btn_gallery, "field 'mGalleryLayout'");
    target.mFlipHLayout = Utils.findRequiredView(source, R.id.btn_flip_h, "field 'mFlipHLayout'");
    target.mFlipVLayout = Utils.findRequiredView(source, R.id.btn_flip_v, "field 'mFlipVLayout'");
    target.mRotateLayout = Utils.findRequiredView(source, R.id.btn_rotate, "field 'mRotateLayout'");
    target.mInsideLayout = Utils.findRequiredViewAsType(source, R.id.btn_inside, "field 'mInsideLayout'", LinearLayout.class);
    target.mDeleteLayout = Utils.findRequiredView(source, R.id.btn_delete, "field 'mDeleteLayout'");
    target.mTvRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'mTvRotate'", TextView.class);
    target.mBtnTattooCancel = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_cancel, "field 'mBtnTattooCancel'", TextView.class);
    target.mBtnTattooApply = Utils.findRequiredViewAsType(source, R.id.btn_tattoo_apply, "field 'mBtnTattooApply'", TextView.class);
    // The class passed must match what the layout actually inflates. For example, if the layout
    // declared a plain ImageView here, the cast would fail and the constructor would throw.
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", AppCompatImageView.class);
    target.mTopToolBarLayout = Utils.findRequiredViewAsType(source, R.id.top_tool_bar_layout, "field 'mTopToolBarLayout'", RelativeLayout.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'mPreviewLayout'", FrameLayout.class);
    target.mEditToolsMenu = Utils.findRequiredViewAsType(source, R.id.edit_tools_menu, "field 'mEditToolsMenu'", EditToolsMenuLayout.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ItemView.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background_view, "field 'mBackgroundView'", BackgroundView.class);
    target.mEditLayoutView = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mEditLayoutView'", EditLayoutView.class);
    target.mImgAlignLineV = Utils.findRequiredViewAsType(source, R.id.img_alignline_v, "field 'mImgAlignLineV'", ImageView.class);
    target.mImgAlignLineH = Utils.findRequiredViewAsType(source, R.id.img_alignline_h, "field 'mImgAlignLineH'", ImageView.class);
    // Typing as ViewGroup accepts any container the layout uses, such as a LinearLayout or
    // FrameLayout, which is why this and the other ViewGroup-typed fields bind without naming a
    // concrete class.
    target.mCollageMenuLayout = Utils.findRequiredViewAsType(source, R.id.collage_menu_layout, "field 'mCollageMenuLayout'", ViewGroup.class);
    target.mCollageMenu = Utils.findRequiredViewAsType(source, R.id.collage_menu, "field 'mCollageMenu'", ViewGroup.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_input, "field 'mEditText'", EditText.class);
    target.mEditTextLayout = Utils.findRequiredViewAsType(source, R.id.edit_text_layout, "field 'mEditTextLayout'", ViewGroup.class);
    target.mSwapToastView = Utils.findRequiredViewAsType(source, R.id.swap_toast_message, "field 'mSwapToastView'", TextView.class);
    target.mSwapOverlapView = Utils.findRequiredViewAsType(source, R.id.swap_overlap_view, "field 'mSwapOverlapView'", SwapOverlapView.class);
    target.mDoodleView = Utils.findRequiredViewAsType(source, R.id.doodle_view, "field 'mDoodleView'", DoodleView.class);
    target.mRatioAndBgLayout = Utils.findRequiredViewAsType(source, R.id.ratio_and_bg_layout, "field 'mRatioAndBgLayout'", LinearLayout.class);
    target.mBtnRatio = Utils.findRequiredViewAsType(source, R.id.btn_ratio, "field 'mBtnRatio'", TextView.class);
    target.mBtnBackground = Utils.findRequiredView(source, R.id.btn_background, "field 'mBtnBackground'");
    target.mTvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'mTvBackground'", TextView.class);
    target.mMenuMask = Utils.findRequiredView(source, R.id.collage_menu_mask, "field 'mMenuMask'");
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.full_mask, "field 'mMaskView'", FrameLayout.class);
    target.mNewMarkBgSingle = Utils.findRequiredView(source, R.id.new_mark_background_single, "field 'mNewMarkBgSingle'");
    // Last lookup; if the constructor gets this far without throwing, every field in the list is
    // non-null.
    target.mBannerAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mBannerAdLayout'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    ImageEditActivity target = this.target;
    // A second unbind on the same binding ends here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding marks itself spent even if the code
    // below is later changed.
    this.target = null;

    // Nulls the same fields the constructor set, dropping the activity's references to its views.
    // Code that reads these fields after unbind gets null.
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mEditPage = null;
    target.mSwapLayout = null;
    target.mCropLayout = null;
    target.mFilterLayout = null;
    target.mGalleryLayout = null;
    target.mFlipHLayout = null;
    target.mFlipVLayout = null;
    target.mRotateLayout = null;
    target.mInsideLayout = null;
    target.mDeleteLayout = null;
    target.mTvRotate = null;
    target.mBtnTattooCancel = null;
    target.mBtnTattooApply = null;
    target.mIvRotate = null;
    target.mTopToolBarLayout = null;
    target.mPreviewLayout = null;
    target.mEditToolsMenu = null;
    target.mItemView = null;
    target.mBackgroundView = null;
    target.mEditLayoutView = null;
    target.mImgAlignLineV = null;
    target.mImgAlignLineH = null;
    target.mCollageMenuLayout = null;
    target.mCollageMenu = null;
    target.mEditText = null;
    target.mEditTextLayout = null;
    target.mSwapToastView = null;
    target.mSwapOverlapView = null;
    target.mDoodleView = null;
    target.mRatioAndBgLayout = null;
    target.mBtnRatio = null;
    target.mBtnBackground = null;
    target.mTvBackground = null;
    target.mMenuMask = null;
    target.mBottomLayout = null;
    target.mMaskView = null;
    target.mNewMarkBgSingle = null;
    // A field added to the constructor also needs a matching null assignment here; otherwise
    // unbind leaves that view referenced.
    target.mBannerAdLayout = null;
  }
}
