/*
 * Makes the detail page's tool bar slightly see-through while its list scrolls.
 */
package com.fenbevik.collagemaker.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DetailScrollListener extends RecyclerView.OnScrollListener {
    final StoreDetailFragment fragment;
    final View toolBar;

    DetailScrollListener(StoreDetailFragment fragment, View toolBar) {
        this.fragment = fragment;
        this.toolBar = toolBar;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // newState 0 is the idle state and gives full opacity; dragging or settling gives alpha
        // 0.95.
        toolBar.setAlpha(newState == 0 ? 1f : 0.95f);
    }
}
