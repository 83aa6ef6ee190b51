/*
 * Posted by CloudStickerLoadListener on each progress callback, it shows the download percentage
 * in the sticker cell while that cell is visible. On the first update it switches the progress
 * view from the dark indeterminate spinner to a grey determinate bar.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;

import com.fenbevik.collagemaker.activity.adapter.StickerViewHolder;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class ProgressRunnable implements Runnable {

    final BaseStickerPanel.CloudStickerLoadListener listener;
    final long downloaded;
    final long total;

    /**
     * Argument order is downloaded, then total; onDownloadProgress receives them the other way
     * round and swaps them when posting.
     */
    ProgressRunnable(BaseStickerPanel.CloudStickerLoadListener listener, long downloaded, long total) {
        this.listener = listener;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public final void run() {
        StickerViewHolder viewHolder = listener.panel.getViewHolder(listener.position);
        if (viewHolder != null && viewHolder.progress != null) {
            ViewUtils2.setVisibleOrGone(viewHolder.image, false);
            ViewUtils2.setVisibleOrGone(viewHolder.progress, true);
            if (viewHolder.progress.isIndeterminate()) {
                viewHolder.progress.setIndeterminate(false);
                viewHolder.progress.setColor(Color.rgb(152, 152, 152));
            }
            // The percentage is truncated to a whole number, e.g. 512 of 2048 bytes gives 25.0 and
            // 1023 of 2048 gives 49.0.
            viewHolder.progress.setProgress(
                    (float) (int) ((((float) this.downloaded) * 100.0F) / total));
        }
    }
}
