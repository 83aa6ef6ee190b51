/*
 * Turns user moves of the shared adjust seek bar into FilterConfig values for the tool in
 * selectedAdjust, inverting the mappings in updateAdjustSeekBar. When the drag ends, it notifies
 * the fragment through onFilterChanged.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;

final class SeekBarListener implements SeekBarWithTextView.OnSeekChangeListener {
    final BaseFilterFragment fragment;

    SeekBarListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onProgressChanged(SeekBarWithTextView seekBarWithTextView, int progress, boolean fromUser) {
        // Only user-driven changes are written, so progress set from code never rewrites the
        // config.
        if (fromUser) {
            float percentage;
            switch (fragment.selectedAdjust) {
                case 0:
                    fragment.filterParams.setBrightness(progress / 50f);
                    break;
                case 1:
                    // Progress from -50 to 50 gives contrast 0.7 to 1.3; for example 25 gives
                    // 25/50*0.3+1 = 1.15.
                    fragment.filterParams.setContrast(progress / 50f * 0.30f + 1.0f);
                    break;
                case 2:
                    fragment.filterParams.setWarmth(progress / 50f);
                    break;
                case 3:
                    // Only the positive side is stretched: 50 gives 1*1.05+1 = 2.05, while -50
                    // gives 0.
                    percentage = progress / 50f;
                    if (percentage > 0) {
                        percentage = percentage * 1.05f;
                    }
                    fragment.filterParams.setSaturation(percentage + 1);
                    break;
                case 4:
                    fragment.filterParams.setFade(progress / 100f);
                    break;
                case 5:
                    // Progress from -50 to 50 gives 0.25 to 1.75 here and 0.45 to 1.55 for shadows
                    // below; for example 50 gives (37.5+50)/50 = 1.75.
                    percentage = (progress * 0.75f + 50) / 50f;
                    fragment.filterParams.setHighlights(percentage);
                    break;
                case 6:
                    percentage = (progress * 0.55f + 50) / 50f;
                    fragment.filterParams.setShadows(percentage);
                    break;
                // Index 7 (tint) has no case because its values come from the tint panel; hue
                // spans -10 to 10.
                case 8:
                    fragment.filterParams.setHue(progress / 5f);
                    break;
                case 9:
                    fragment.filterParams.setVignette(progress / 100f);
                    break;
                case 10:
                    // Progress 0 to 100 maps to sharpen 0.11 to 0.71; for example 50 gives 0.41.
                    percentage = 0.11f + progress / 100f * 0.6f;
                    fragment.filterParams.setSharpen(percentage);
                    break;
                case 11:
                    //(0.0f-0.04f)
                    fragment.filterParams.setGrain(progress / 100f * 0.04f);
                    break;
            }
        }
    }

    public final void onStartTrackingTouch(SeekBarWithTextView seekBarWithTextView) {
    }

    /**
     * The config is already updated during the drag; this only tells the subclass that the change
     * is finished.
     */
    public final void onStopTrackingTouch() {
        fragment.onFilterChanged();
    }
}
