/*
 * Handles taps on CollageRatioAdapter rows by writing its package-visible fields directly. While
 * PhotoGridManager reports loading, taps are only logged; otherwise the tapped position becomes
 * selected and all rows are redrawn.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;

final class RatioClickListener implements View.OnClickListener {
    final CollageRatioAdapter adapter;

    RatioClickListener(CollageRatioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if(PhotoGridManager.getInstance(this.adapter.context).isLoading()) {
            Logger.log("CollageTemplatesAdapter", "Click when isLoading");
        } else {
            this.adapter.selectedIndex = ((CollageRatioAdapter.RatioHolder)view.getTag()).getLayoutPosition();
            this.adapter.notifyDataSetChanged();
            int[] ratio = this.adapter.ratios.get(this.adapter.selectedIndex);
            // The callback needs a listener and a ratio different from aspectRatio, which is
            // updated first; the NaN custom entry always passes.
            if(this.adapter.getListener() != null && this.adapter.aspectRatio != (float)ratio[2] / (float)ratio[3]) {
                this.adapter.aspectRatio = (float)ratio[2] / (float)ratio[3];
                this.adapter.getListener().onRatioSelected(ratio[2], ratio[3]);
            }

        }
    }
}
