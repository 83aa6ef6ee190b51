/*
 * Collage layout panel: it shows a horizontal row of templates for the current photo count, passes
 * a chosen template to the presenter, and opens the ratio panel from the ratio button. It also
 * receives grid-load callbacks. onStart hides the item, doodle and background views and closes the
 * edit layout. onFinished shows those views again and reapplies the edit limits. onViewCreated
 * creates templateAdapter, and updateDisplaySize later reuses it when the photo count changes.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.BundleBuilder;
import com.fenbevik.collagemaker.activity.adapter.CollageTemplateAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageCollagePresenter;
import com.fenbevik.collagemaker.view.StickerView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.Arrays;
import java.util.List;

public class LayoutFragment extends BaseAttachFragment<StickerView, ImageCollagePresenter> implements CollageTemplateAdapter
    .OnTemplateSelectedListener, StickerView, PhotoGridManager.GridLoadListener {
  @BindView(R.id.templates_recyclerView) RecyclerView mTemplatesRecyclerView;
  @BindView(R.id.layout_ratio) RelativeLayout mBtnRatio;
  @BindView(R.id.layout_ratio_tv) TextView mTvRatio;
  @BindView(R.id.templates_line) View mViewLine;
  @BindView(R.id.templates_shadow) AppCompatImageView mIvShadow;
  private CollageTemplateAdapter templateAdapter;

  // Opens the ratio panel around the ratio button and clears its new mark once shown.
  static void showRatioFragment(LayoutFragment fragment) {
    // Example: with a button at left 100 and width 80, CENTRE_X is 140. CENTRE_Y is the button's
    // vertical centre moved down by 50dp converted to pixels.
    Bundle bundle = new BundleBuilder().putFlag("FROM_LAYOUT")
        .putInt("CENTRE_X", fragment.mBtnRatio.getLeft() + fragment.mBtnRatio.getWidth() / 2)
        .putInt("CENTRE_Y",
            fragment.mBtnRatio.getTop() + fragment.mBtnRatio.getHeight() / 2
                + AppUtils2.dpToPx(fragment.context, 50.0F))
        .build();
    FragmentFactory.showFragment(fragment.activity, ImageRatioFragment.class, bundle, false, false);
    // Only the first opening while the mark is set flips the preference, stores the app version
    // code and hides the mark.
    if (AppPreferences.isShowRatioNewMark(fragment.context)) {
      AppPreferences.setShowRatioNewMark(fragment.context, false);
      AppPreferences.setRatioNewMarkVersion(fragment.context, AppUtils2.getVersionCode(fragment.context));
      fragment.refreshNewMark();
    }
  }

  @Override
  protected final ImageCollagePresenter createPresenter() {
    return new ImageCollagePresenter();
  }

  @Override
  protected final Rect computeDisplayRect(int parentWidth, int parentHeight) {
    return null;
  }

  @Override
  protected final boolean shouldSaveScale() {
    return false;
  }

  @Override
  protected final String getLogTag() {
    return "LayoutFragment";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_layout_layout;
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    // Without an edit activity and item, no list is built and ImageCollageFragment is removed
    // instead.
    if (!hasEditActivityAndItem()) {
      if (this.activity != null) {
        FragmentFactory.removeFragment(this.activity, ImageCollageFragment.class);
      }
    } else {
      ViewUtils2.applyRobotoRegular(this.context, this.mTvRatio);
      // Orientation 0 is LinearLayoutManager's horizontal value, not reversed.
      this.mTemplatesRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
      this.mTemplatesRecyclerView
          .addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(this.context, 15.0F)));
      this.mTemplatesRecyclerView.addOnScrollListener(new LayoutScrollListener(this));
      // Looks up the saved template drawable id for the current photo count, then finds it in that
      // count's row of TEMPLATES. indexOf gives -1 when the saved id is not in the row, and that
      // -1 becomes the adapter's starting index.
      int i = AppPreferences.getTemplateDrawableId(this.context, ItemUtils.getCollageCount());
      List localList = Arrays.asList(LayoutCalculator.TEMPLATES[ItemUtils.getCollageCount()]);
      int index = localList != null ? localList.indexOf(Integer.valueOf(i)) : 0;
      this.templateAdapter = new CollageTemplateAdapter(this.context, ItemUtils.getCollageCount(),
          index);
      this.mTemplatesRecyclerView.setAdapter(this.templateAdapter);
      // Template picks reach onTemplateSelected through this listener.
      this.templateAdapter.setTemplateListener(this);
      // The click listener opens the ratio panel through showRatioFragment.
      ViewUtils2.setOnClickSafe(this.mBtnRatio, new LayoutRatioClickListener(this));
      refreshNewMark();
      return;
    }
  }

  /**
   * Does nothing until onViewCreated has created the adapter. After that it drops the current
   * choice and redraws the whole list for the new photo count.
   */
  public final void updateDisplaySize() {
    if (this.templateAdapter != null) {
      this.templateAdapter.clearSelection();
      this.templateAdapter.setPhotoCount(ItemUtils.getCollageCount());
      this.templateAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Shows the ratio button's new mark until the ratio panel has been opened once.
   */
  final void refreshNewMark() {
    ViewUtils2.setVisibleOrGone(this.mBtnRatio.findViewById(R.id.new_mark),
        AppPreferences.isShowRatioNewMark(this.context));
  }

  /**
   * Passes the template index and its point arrays straight to the presenter, which applies the
   * layout.
   */
  @Override
  public final void onTemplateSelected(int paramInt, PointF[][] paramArrayOfPointF) {
    ((ImageCollagePresenter) this.presenter).setCollageLayout(paramInt, paramArrayOfPointF);
  }

  @Override
  public final void onStart(int paramInt) {
    ItemUtils.clearSelection();
    ViewUtils2.setVisibilitySafe(this.mItemView, 8);
    ViewUtils2.setVisibilitySafe(this.mDoodleView, 8);
    ViewUtils2.setVisibilitySafe(this.mBackgroundView, 8);
    closeEditLayout();
    setEditToolsEnabled(paramInt == 1);
    if (paramInt < 18) {
      setEditMenuState(true);
    } else {
      setEditMenuState(false);
    }
  }

  @Override
  public final void onProgress(int paramInt) {
  }

  @Override
  public final void onSingleImageMode(boolean paramBoolean) {
  }

  /**
   * Reverses onStart: views go back to VISIBLE (0), and any grid edit still in progress is
   * finished before the layout limits are reapplied.
   */
  @Override
  public final void onFinished() {
    ViewUtils2.setVisibilitySafe(this.mItemView, 0);
    ViewUtils2.setVisibilitySafe(this.mDoodleView, 0);
    ViewUtils2.setVisibilitySafe(this.mBackgroundView, 0);
    resetEditLayout();
    // Editing is switched off only if it is still on, and this happens before setEditLayoutLimit
    // runs.
    if (this.mGridContainerItem.isEditing()) {
      this.mGridContainerItem.setEditing(false);
    }
    setEditLayoutLimit();
  }
}
