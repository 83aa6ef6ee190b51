/*
 * Keeps the guide list's visible-item state in sync with scrolling. Every state change is recorded
 * in the activity's currentIndex, and the adapter is updated while the list moves and again when
 * it settles. Both paths are skipped while the guide list is empty.
 */
package com.fenbevik.collagemaker.activity;

import android.support.v7.widget.RecyclerView;

final class RookieScrollListener extends RecyclerView.OnScrollListener {
    final RookieGuidesActivity activity;

    RookieScrollListener(RookieGuidesActivity rookieguidesactivity) {
        super();
        this.activity = rookieguidesactivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerview, int i) {
        // currentIndex holds the latest scroll state, passed on to onVisibleItemsScrolled during
        // later scroll events.
        activity.currentIndex = i;
        // State 0 is RecyclerView's idle state, so the full visible-item update runs only once
        // scrolling stops.
        if (i == 0 && !activity.guides.isEmpty())
            activity.guideAdapter.updateVisibleItems(activity.scrollHelper, activity.layoutManager.findFirstVisibleItemPosition(), activity.layoutManager.findLastVisibleItemPosition());
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        // The count is last minus first plus one: with positions 2 to 4 visible it is 3.
        if (!activity.guides.isEmpty())
            activity.guideAdapter.onVisibleItemsScrolled(activity.scrollHelper, activity.layoutManager.findFirstVisibleItemPosition(), (activity.layoutManager.findLastVisibleItemPosition() - activity.layoutManager.findFirstVisibleItemPosition()) + 1, activity.currentIndex);
    }
}
