package com.fenbevik.collagemaker.activity.widget;

import android.view.View;

/**
 * Scrolls the icon indicator so that the selected icon sits in the middle, then clears the
 * indicator's pending task.
 */
final class IconTabScrollTask implements Runnable {
    final IconPageIndicator indicator;
    final View tabView;

    IconTabScrollTask(IconPageIndicator indicator, View tabView) {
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
