/*
 * Switches between the filter list page (tab 0) and the adjust page (tab 1) with slide animations,
 * and records the tab in currentTab so initFilterPanel can restore it.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.fenbevik.collagemaker.utils.AnimationUtils2;

final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final BaseFilterFragment fragment;

    TabSelectListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onTabSelected(TabLayout.Tab tab) {
        fragment.currentTab = tab.getPosition();
        switch (fragment.currentTab) {
            case 0:
                AnimationUtils2.slideToPreviousPage(fragment, fragment.filterAdjustLayout, fragment.filterListLayout);
                break;
            case 1:
                AnimationUtils2.slideToNextPage(fragment, fragment.filterListLayout, fragment.filterAdjustLayout);
                // Reload the seek bar on entering the adjust page so it shows the current tool's
                // value from filterParams.
                fragment.updateAdjustSeekBar();
                break;
        }
        // Runs for every selected tab, including positions the switch ignores.
        fragment.onAdjustTabChanged();
    }

    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
