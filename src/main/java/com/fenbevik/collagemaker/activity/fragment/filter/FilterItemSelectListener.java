/*
 * Handles taps in the adjust tools list. Most positions become the selected tool and reload the
 * shared seek bar from the filter config, while the tint tool opens the separate tint panel
 * instead.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.photoproc.filter.FilterAdapter;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.collagemaker.utils.ItemClickSupport;

final class FilterItemSelectListener implements ItemClickSupport.OnItemClickListener {
    final BaseFilterFragment fragment;

    FilterItemSelectListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int pos) {
        // A position of -1, the value of RecyclerView.NO_POSITION, changes nothing.
        if (pos != -1) {
            // The tint tool opens its own panel instead of the seek bar
            if (pos == 7) {
                if (Build.VERSION.SDK_INT > 20) {
                    AnimationUtils2.revealViewFromFragment(fragment, fragment.tintAdjustLayout);
                } else {
                    AnimationUtils2.slideInFromBottom(fragment, fragment.tintAdjustLayout);
                }
                // Tint leaves selectedAdjust and the highlighted tool unchanged, so the seek bar
                // still serves the previous tool; the panel's buttons and intensity bar are synced
                // to filterParams as it opens.
                fragment.updateTintButtons();
                fragment.updateTintSelection();
                return;
            }
            // selectedAdjust must be set before updateAdjustSeekBar, which picks the range and
            // value by that index.
            FilterAdapter toolAdapter = (FilterAdapter) recyclerView.getAdapter();
            toolAdapter.setSelectedIndex(pos);
            fragment.selectedAdjust = pos;
            fragment.updateAdjustSeekBar();
        }
    }
}
