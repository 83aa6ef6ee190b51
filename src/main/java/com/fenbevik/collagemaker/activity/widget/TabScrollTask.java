package com.fenbevik.collagemaker.activity.widget;

import android.view.View;

/**
 * Scrolls the horizontal tab indicator so that the selected tab sits in the middle, then clears
 * the indicator's pending task.
 */
final class TabScrollTask implements Runnable {
    final HorizontalTabPageIndicator indicator;
    final View tabView;

    TabScrollTask(HorizontalTabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.pendingScroll = null;
    }
}
