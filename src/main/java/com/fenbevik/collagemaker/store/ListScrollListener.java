/*
 * Reacts to scroll state changes of the store list: it shows the scroll-to-top button once the
 * first visible row is past the top, and dims the tool bar while the list moves.
 */
package com.fenbevik.collagemaker.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevik.collagemaker.utils.ViewUtils2;

final class ListScrollListener extends RecyclerView.OnScrollListener {
    final StoreListFragment fragment;
    final LinearLayoutManager layoutManager;
    final View toolBar;

    ListScrollListener(StoreListFragment fragment, LinearLayoutManager layoutManager, View toolBar) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.toolBar = toolBar;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked only on state changes, not on every scroll offset; an empty list reports -1,
        // which hides the button.
        int position = layoutManager.findFirstVisibleItemPosition();
        ViewUtils2.setVisibleOrGone(fragment.toTopButton, position > 0);
        toolBar.setAlpha(newState == 0 ? 1f : 0.95f);
    }
}
