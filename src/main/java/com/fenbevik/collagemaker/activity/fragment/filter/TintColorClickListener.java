/*
 * Applies a tapped tint colour to either the highlights or the shadows of the filter config,
 * depending on tintTab, then refreshes the panel and notifies the fragment.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.view.View;

import com.fenbevik.collagemaker.activity.widget.ColorCircleView;

final class TintColorClickListener implements View.OnClickListener {
    final BaseFilterFragment fragment;

    TintColorClickListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        ColorCircleView button = (ColorCircleView) view;
        if (fragment.tintTab == 0) {
            // Highlights take colours from the dark palette and shadows from tintColors; the
            // button tag is the palette index.
            fragment.filterParams.setHighlightsTintColor(fragment.tintColorsDark[(int) button.getTag()]);
            // A real colour starts at intensity 0.5, shown as 50 on the intensity bar. Index 0
            // (transparent, value 0) resets intensity to 0, which also disables the bar.
            if (fragment.filterParams.getHighlightsTintColor() != 0) {
                fragment.filterParams.setHighlightTint(0.5f);
            } else {
                fragment.filterParams.setHighlightTint(0.0f);
            }
            fragment.updateTintSelection();
        } else {
            fragment.filterParams.setShadowsTintColor(fragment.tintColors[(int) button.getTag()]);
            if (fragment.filterParams.getShadowsTintColor() != 0) {
                fragment.filterParams.setShadowsTint(0.5f);
            } else {
                fragment.filterParams.setShadowsTint(0.0f);
            }
            fragment.updateTintSelection();
        }
        // Redraw so that only the newly stored colour shows as checked.
        fragment.updateTintButtons();
        fragment.onFilterChanged();
    }
}
