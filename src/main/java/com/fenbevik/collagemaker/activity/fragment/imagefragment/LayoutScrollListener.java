/*
 * Keeps exactly one of LayoutFragment's divider line and shadow visible as its RecyclerView
 * scrolls.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.utils.ViewUtils2;

 final class LayoutScrollListener extends RecyclerView.OnScrollListener {
  final LayoutFragment fragment;
  LayoutScrollListener(final LayoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
    // Position 0 means the first item is fully in view, showing the line; -1 (no item fully
    // visible) or any later position shows the shadow instead.
    ViewUtils2.setVisibleOrGone(fragment.mViewLine, linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    ViewUtils2.setVisibleOrGone(fragment.mIvShadow, linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0);
  }
}
