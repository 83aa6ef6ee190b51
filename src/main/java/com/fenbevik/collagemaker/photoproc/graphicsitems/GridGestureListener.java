/*
 * Gesture callbacks for a GridItemView: a tap reaches the view's click listener, and a drag
 * scrolls the view only while it has a fit size.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GridGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GridItemView view;

	GridGestureListener(GridItemView view) {
		this.view = view;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// The down event is claimed only when a tap or a scroll can do something; otherwise it
		// reports false.
		return this.view.clickListener != null || this.view.fitSize != null;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if(this.view.fitSize != null) {
			float scrollX = (float)this.view.getScrollX();
			float scrollY = (float)this.view.getScrollY();
			// The detector's distances are previous minus current position, so adding them to the
			// scroll makes the content follow the finger.
			this.view.scrollTo((int)(scrollX + distanceX), (int)(scrollY + distanceY));
		}

		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		if(this.view.clickListener != null) {
			this.view.clickListener.onClick(this.view);
		}

		return true;
	}
}
