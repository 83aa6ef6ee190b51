/*
 * Drives drag-to-swap of photos between cells of a collage from touch events. onDown posts a
 * shared LongPressRunnable after the system long-press timeout; if it runs, it sets longPressed,
 * records swapSource and locks the collage. A second finger or onRelease removes the pending
 * runnable. While the collage is locked, onMove drags the frame item and highlights the cell under
 * the finger. onRelease swaps photos with the cell under the finger, resets the collage and either
 * deletes the translucent item or posts a return animation. The callback supplies the host view
 * and hears each phase.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TranslucentImageItem;

public final class ItemSwapHelper {

    /**
     * Package-visible so LongPressRunnable logs under the same tag.
     */
    static final String TAG = "ItemAdjustSwapHelper";

    private Context context;
    private Runnable longPressRunnable;
    /**
     * These fields are package-visible because LongPressRunnable reads and writes them while the
     * long press starts.
     */
    ItemSwapCallback callback;
    View itemView;
    ItemHolder itemManager;
    /**
     * Set only by LongPressRunnable; cleared at the next onDown and by cancelLongPress, and it
     * makes onRelease return true.
     */
    boolean longPressed = false;
    /**
     * Set by LongPressRunnable or setSwapSource; onRelease needs it non-null to attempt a swap.
     */
    GridImageItem swapSource;

    private ItemSwapHelper(Context context, View itemView, ItemSwapCallback callback) {
        // All three arguments are required; a null one throws IllegalArgumentException at
        // construction.
        if (context == null || callback == null || itemView == null) {
            throw new IllegalArgumentException(
                    "context or callback, displayView may not be null");
        }
        this.context = context;
        this.callback = callback;
        this.itemView = itemView;
        this.itemManager = ItemUtils.getItemManager();

        // One runnable instance is kept so removeCallbacks can cancel exactly the one that was
        // posted.
        longPressRunnable = new LongPressRunnable(this);
    }

    public static ItemSwapHelper create(Context context, View itemView,
                                        ItemSwapCallback callback) {
        return new ItemSwapHelper(context, itemView, callback);
    }

    public boolean onDown(MotionEvent ev) {
        if (itemView == null || callback == null || ev == null) {
            Logger.debug(TAG, "mItemView == null || mCallback == null || ev == null may not be null");
            return false;
        }

        // Clears the flag left by the previous gesture before a new long press can be detected.
        if (longPressed) {
            longPressed = false;
        }

        // remove a pending long press runnable before posting a new one
        itemView.removeCallbacks(longPressRunnable);
        // Removing first means only one long press is ever pending; if an up or a second finger
        // arrives before the timeout, the runnable is removed and never runs.
        itemView.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

        return true;
    }

    public boolean onPointerDown(MotionEvent ev) {
        if (itemView == null || ev == null) {
            Logger.debug(TAG, "mItemView == null || ev == null may not be null");
            return false;
        }

        // Only a second pointer going down cancels the long press; any other action returns false
        // and leaves it pending.
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_POINTER_DOWN) {
            itemView.removeCallbacks(longPressRunnable);
            invalidateViews();
            return true;
        }
        return false;
    }

    public boolean onMove(MotionEvent ev, float distanceX, float distanceY) {
        // Returns false when there is no frame item or main item, or when the collage is not
        // locked.
        GridContainerItem currentItem = itemManager.getMainItem();
        if (itemManager.getFrameItem() == null || currentItem == null) {
            return false;
        }

        // The collage is locked by LongPressRunnable, so dragging acts only after a long press.
        if (currentItem.isLocked()) {
            // translate translucent image item
            itemManager.getFrameItem().translate(distanceX, distanceY);
            // Walks the list from its end, and the first container containing the touch point
            // wins.
            for (int i = itemManager.items.size() - 1; i >= 0; --i) {
                GraphicsItem item = itemManager.items.get(i);
                if (item.containsPoint(ev.getX(), ev.getY())
                        && (item instanceof GridContainerItem)) {
                    // highlight swap image item
                    ((GridContainerItem) item).getSelectedGridImageItem()
                            .setHighlighted(true);
                    invalidateViews();
                    return true;
                }
            }

            // No container under the finger: the frame item has still moved, so the host view is
            // redrawn, but false is returned.
            View displayView = getDisplayView();
            if (displayView != null) {
                displayView.invalidate();
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean onRelease(MotionEvent ev) {
        if (itemView == null || ev == null) {
            Logger.debug(TAG, "mItemView == null || ev == null may not be null");
            return false;
        }
        itemView.removeCallbacks(longPressRunnable);

        // check swap target image item in collage
        boolean isSwapSucceed = false;
        // A swap is tried only when the collage is locked and a source was recorded.
        GridContainerItem containerItem = ItemUtils.getCollageItem();
        if (containerItem != null && containerItem.isLocked()
                && swapSource != null) {
            // find swap target image item
            GridImageItem targetImageItem = null;
            // Same end-first search as onMove; the target is the selected cell of the first
            // container containing the release point.
            for (int i = itemManager.items.size() - 1; i >= 0; --i) {
                GraphicsItem graphicsItem = itemManager.items.get(i);
                if (graphicsItem.containsPoint(ev.getX(), ev.getY())
                        && (graphicsItem instanceof GridContainerItem)) {
                    targetImageItem = ((GridContainerItem) graphicsItem)
                            .getSelectedGridImageItem();
                    break;
                }
            }

            // Releasing over the source itself or outside every container performs no swap but
            // still resets the collage.
            if (targetImageItem != null
                    && targetImageItem != swapSource
                    && callback != null) {
                Logger.debug(TAG, "start swap grid");
                ItemUtils.swapPhotos(swapSource, targetImageItem);
                ItemUtils.clearSelection();
                callback.onSwapFinished();
                callback.onSwapStart();
                isSwapSucceed = true;
                Logger.debug(TAG, "finished swap grid");
            }

            // reset grid state
            containerItem.setSelected(false);
            containerItem.setLocked(false);
            containerItem.setAllRotated(false);
        }

        // delete translucent image item if swap action is perform
        TranslucentImageItem translucentItem = itemManager.getFrameItem();
        // On success the translucent copy is removed; otherwise the return animation is posted and
        // onSwapFinished is reported.
        if (ItemUtils.isPlaceholderItem(translucentItem) && isSwapSucceed) {
            itemManager.deleteItem(translucentItem);
            ItemUtils.addItem((GraphicsItem) null);
        } else {
            View displayView = getDisplayView();
            TranslucentImageItem placeholderItem = ItemUtils.getPlaceholderItem();
            if (displayView != null
                    && ItemUtils.isPlaceholderItem(placeholderItem)
                    && itemView != null
                    && ItemUtils.isPhotoItem(swapSource)) {
                Runnable runnable = new SwapUpTouchAnimationRunnable(displayView,
                        itemView, swapSource, placeholderItem);
                displayView.post(runnable);
                if (callback != null) {
                    callback.onSwapFinished();
                }
            }
        }
        invalidateViews();

        // True when a swap happened or a long press fired in this gesture.
        return isSwapSucceed || longPressed;
    }

    final View getDisplayView() {
        return callback != null ? callback.getHostView() : null;
    }

    private void invalidateViews() {
        View displayView = getDisplayView();
        if(displayView != null) {
            displayView.invalidate();
        }

        if(itemView != null) {
            itemView.invalidate();
        }
    }

    /**
     * Prepare swap for image item
     *
     * @param item swap source image item
     */
    public final void setSwapSource(GraphicsItem item) {
        Logger.debug(TAG, "set swap image item=" + item);
        // Non-photo items are ignored, so the previous source stays in place.
        if (ItemUtils.isPhotoItem(item)) {
            swapSource = (GridImageItem) item;
        }
    }

    public final void cancelLongPress() {
        if (longPressRunnable == null || itemView == null) {
            Logger.debug(TAG, "remove runnable failed: mLongPressedRunnable == null || mItemView == null");
        }
        longPressed = false;
        itemView.removeCallbacks(longPressRunnable);
    }

    /**
     * Unlocks the collage item if no long press happened.
     */
    public final void resetDragState() {
        GridContainerItem containerItem = ItemUtils.getCollageItem();
        // The collage is unlocked only when no long press fired; after a long press the lock stays
        // until onRelease resets it.
        if (!longPressed && ItemUtils.isCollageItem(containerItem)) {
            containerItem.setLocked(false);
        }
    }

    /**
     * Implemented by the host: supplies the display view and receives long-press, press and swap
     * notifications.
     */
    public interface ItemSwapCallback {

        View getHostView();

        void onLongPress();

        void onSwapStart();

        void onPress();

        void onSwapFinished();
    }
}
