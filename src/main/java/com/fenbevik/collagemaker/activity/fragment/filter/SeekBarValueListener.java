/*
 * Passes the slider's raw progress to the fragment's tint intensity while the user drags, then
 * asks the fragment to re-apply the filter when the drag ends.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

final class SeekBarValueListener implements SeekBarWithTextView.OnSeekChangeListener {
    final BaseFilterFragment outer;

    SeekBarValueListener(BaseFilterFragment outer) {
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
        // Only user drags count; progress changes made by code leave the tint untouched.
        if (fromUser) {
            this.outer.setTintIntensity(progress);
        }

    }
}
