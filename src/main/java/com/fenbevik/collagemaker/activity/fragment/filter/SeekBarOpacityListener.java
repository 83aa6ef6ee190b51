/*
 * Turns user drags on the opacity slider into a gamma value of progress divided by 100, so 75
 * gives 0.75. The filter is re-applied only when the finger lifts.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

final class SeekBarOpacityListener implements SeekBarWithTextView.OnSeekChangeListener {
    final BaseFilterFragment outer;

    SeekBarOpacityListener(BaseFilterFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onStartTrackingTouch(SeekBarWithTextView seekBarWithTextView) {
    }

    @Override
    public final void onStopTrackingTouch() {
        this.outer.onFilterChanged();
    }

    @Override
    public final void onProgressChanged(SeekBarWithTextView seekBarWithTextView, int progress, boolean fromUser) {
        // Progress set by code is ignored, so updating the slider from the fragment does not write
        // back into the filter parameters.
        if (fromUser) {
            this.outer.filterParams.setGamma(((float) progress) / 100.0f);
        }

    }
}
