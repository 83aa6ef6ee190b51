/*
 * Recomputes the guide adapter's visible items from the layout manager's first and last visible
 * positions. This is the same update the scroll listener makes when scrolling stops.
 */
package com.fenbevik.collagemaker.activity;

final class RookieRefreshTask implements Runnable {
    final RookieGuidesActivity activity;

    RookieRefreshTask(RookieGuidesActivity rookieguidesactivity) {
        this.activity = rookieguidesactivity;
    }

    @Override
    public final void run() {
        activity.guideAdapter.updateVisibleItems(activity.scrollHelper, activity.layoutManager.findFirstVisibleItemPosition(), activity.layoutManager.findLastVisibleItemPosition());
    }
}
