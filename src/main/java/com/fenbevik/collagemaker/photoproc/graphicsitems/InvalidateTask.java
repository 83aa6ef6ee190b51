/*
 * A Runnable that clears its ItemView's drag state through ItemView.clearDragState and then
 * schedules a redraw of that view on the next animation frame.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.support.v4.view.ViewCompat;

final class InvalidateTask implements Runnable {
    final ItemView item;

    InvalidateTask(ItemView view) {
        this.item = view;
    }

    @Override
    public final void run() {
        ItemView.clearDragState(this.item);
        ViewCompat.postInvalidateOnAnimation(this.item);
    }
}
