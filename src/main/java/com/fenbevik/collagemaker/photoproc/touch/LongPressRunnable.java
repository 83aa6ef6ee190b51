/*
 * Starts a drag-to-swap when the long-press delay posted by ItemSwapHelper expires. It sets the
 * owner's longPressed flag, then, for a collage with more than one cell whose container is the
 * current item, selects and highlights the chosen cell, stores it as swapSource and locks the
 * container. It adds a translucent copy of that cell to the item manager, notifies the callback,
 * and posts a lift animation. Any exception is caught, logged and reported.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.ExceptionAnalytics;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TranslucentImageItem;

final class LongPressRunnable implements Runnable {

    final ItemSwapHelper owner;

    LongPressRunnable(ItemSwapHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Set before any check, so onRelease returns true even when nothing could be swapped.
            owner.longPressed = true;

            GridContainerItem gridContainer = owner.itemManager.getMainItem();
            // A single-cell collage has nothing to swap with, so only the flag changes.
            if (gridContainer != null && !gridContainer.isSingleItem()) {
                GraphicsItem currentItem = owner.itemManager.getCurrentItem();

                if (currentItem instanceof GridContainerItem) {
                    GridImageItem selectedItem = gridContainer.getSelectedGridImageItem();
                    selectedItem.setSelected(true);
                    selectedItem.setHighlighted(true);
                    owner.swapSource = selectedItem;

                    // lock current collage item
                    gridContainer.setLocked(true);

                    ItemUtils.addItem(selectedItem);

                    // add translucent image item to current grid image item position
                    TranslucentImageItem translucentItem = TranslucentImageItem.fromGridImage(selectedItem);
                    owner.itemManager.addItem(translucentItem);

                    if (owner.callback != null) {
                        owner.callback.onLongPress();
                    }

                    // animation
                    View displayView = owner.getDisplayView();
                    TranslucentImageItem placeholderItem = ItemUtils.getPlaceholderItem();
                    if (displayView != null && ItemUtils.isPlaceholderItem(placeholderItem)
                            && owner.itemView != null && ItemUtils.isPhotoItem(owner.swapSource)) {

                        Runnable runnable = new SwapLongTouchAnimationRunnable(displayView, owner.itemView, owner.swapSource, placeholderItem);
                        displayView.post(runnable);
                    }

                    if (owner.callback != null) {
                        owner.callback.onPress();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(ItemSwapHelper.TAG, "LongPressedRunnable occur exception", t);
            ExceptionAnalytics.logLongPressSwapException(t);
        }
    }
}
