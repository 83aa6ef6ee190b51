/*
 * Tracks which target the tint panel edits, highlights (0) or shadows (1), and redraws the panel
 * for it.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

final class TintTabSelectListener implements TabLayout.OnTabSelectedListener {
    final BaseFilterFragment fragment;

    TintTabSelectListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onTabSelected(TabLayout.Tab tab) {
        // Positions other than 0 and 1 leave tintTab unchanged.
        switch (tab.getPosition()) {
            case 0:
                fragment.tintTab = 0;
                break;
            case 1:
                fragment.tintTab = 1;
                break;
        }
        // Both refreshes read tintTab, so it must be set first; they swap the palette, the check
        // marks and the intensity bar.
        fragment.updateTintButtons();
        fragment.updateTintSelection();
    }

    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
