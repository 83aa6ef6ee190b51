/*
 * Forwards each double tap to the gesture handler's current listener with the view's current item,
 * unless selection is locked or no listener is set; every double tap is reported as handled.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {
    final ItemGestureHandler owner;

    DoubleTapDetector(ItemGestureHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!owner.itemView.isSelectionLocked() && owner.listener != null) {
            owner.listener.onItemDoubleTapped(owner.itemView.getCurrentItem());
        }
        return true;
    }
}
