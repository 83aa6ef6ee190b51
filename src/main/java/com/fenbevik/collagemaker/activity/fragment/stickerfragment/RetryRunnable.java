/*
 * Posted one second after a failed or cancelled download, it replaces the sticker cell's image
 * with the retry button and hides the progress view, provided the cell is still visible.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.StickerViewHolder;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class RetryRunnable implements Runnable {

    final BaseStickerPanel.CloudStickerLoadListener listener;

    RetryRunnable(BaseStickerPanel.CloudStickerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        StickerViewHolder viewHolder = listener.panel.getViewHolder(listener.position);
        if (viewHolder != null) {
            viewHolder.image.setImageResource(R.drawable.btn_retry);
            ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the retry icon is shown at its own
            // size rather than the sticker's size.
            lp.width = -2;
            lp.height = -2;
            viewHolder.image.setLayoutParams(lp);
            ViewUtils2.setVisibleOrGone(viewHolder.image, true);
            ViewUtils2.setVisibleOrGone(viewHolder.progress, false);
        }
    }
}
