/*
 * Turns taps on RecyclerView items into adapter positions for a subclass. The constructor
 * registers the listener with the view. Every touch event is then fed to a gesture detector
 * without being intercepted, and a single tap on an item with a valid position calls onItemClick.
 * Subclasses only implement onItemClick, and creating an instance is enough to attach it.
 */
package com.fenbevik.baseutils.util;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    /**
     * Kept so the gesture callbacks can look up the child under each event.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registration happens in the constructor, so each new instance adds another listener to
        // the same view.
        this.recyclerView.addOnItemTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (event.getAction() != 0) {
            event.getAction();
        }

        // Returning false leaves every event to the children and to scrolling. The detector only
        // observes, and its result is ignored.
        this.gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(int position);

    /**
     * Gesture callbacks that resolve the touched child. Only onSingleTapUp reports anything, and
     * their return values never reach the RecyclerView because onInterceptTouchEvent discards
     * them.
     */
    private final class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = RecyclerItemClickListener.this.recyclerView.getChildViewHolder(child);
                // NO_POSITION comes back when the holder is not bound to an adapter item, such as
                // during a pending layout or removal, so such taps are dropped.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    RecyclerItemClickListener.this.onItemClick(position);
                }
            }

            return true;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = RecyclerItemClickListener.this.recyclerView.getChildViewHolder(child);
                Math.max(viewHolder.getAdapterPosition(), 0);
            }

        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = RecyclerItemClickListener.this.recyclerView.getChildViewHolder(child);
                Math.max(viewHolder.getAdapterPosition(), 0);
            }

            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            if (downEvent != null && moveEvent != null) {
                View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(moveEvent.getX(), moveEvent.getY());
                if (child != null) {
                    Math.max(RecyclerItemClickListener.this.recyclerView.getChildViewHolder(child).getAdapterPosition(), 0);
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
