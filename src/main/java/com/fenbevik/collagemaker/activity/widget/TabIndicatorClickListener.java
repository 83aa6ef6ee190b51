/*
 * Handles clicks for all tabs of a HorizontalTabPageIndicator. It moves the indicator's ViewPager
 * to the clicked tab's index and reports a reselect when that tab was already current.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.view.View;

final class TabIndicatorClickListener implements View.OnClickListener {
    final HorizontalTabPageIndicator indicator;

    TabIndicatorClickListener(HorizontalTabPageIndicator tabIndicator) {
        super();
        this.indicator = tabIndicator;
    }

    @Override
    public final void onClick(View view) {
        // Attach this only to TabView instances; any other view fails this cast.
        HorizontalTabPageIndicator.TabView tabView = (HorizontalTabPageIndicator.TabView) view;
        // Read before setCurrentItem so the comparison below sees the page that was showing before
        // the click.
        int currentItem = this.indicator.viewPager.getCurrentItem();
        int index = tabView.getIndex();
        this.indicator.viewPager.setCurrentItem(index);
        // Clicking the already selected tab notifies the listener
        if(currentItem == index && this.indicator.onTabSelectedListener != null) {
            this.indicator.onTabSelectedListener.onTabSelected(index);
        }
    }
}
