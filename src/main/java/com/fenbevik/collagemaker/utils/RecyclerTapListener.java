/*
 * Turns single taps on a RecyclerView's items into onItemClick calls for a subclass. The
 * constructor registers the listener on the view, and each touch event the view offers is fed to a
 * gesture detector. The detector's tap handler finds the child under the finger and its adapter
 * position. No touch is intercepted, so scrolling and the children's own handling go on as usual.
 */
package com.fenbevik.collagemaker.utils;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    /**
     * Built in the constructor from the view's context; it must see every event of a gesture to
     * tell a tap from a scroll.
     */
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    private final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private TapGestureListener() {
        }

        TapGestureListener(byte b) {
            this();
        }

        @Override
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            View childView = RecyclerTapListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                Math.max(RecyclerTapListener.this.recyclerView.getChildViewHolder(childView).getAdapterPosition(), 0);
            }
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            View childView = RecyclerTapListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                RecyclerTapListener.this.recyclerView.getChildViewHolder(childView);
            }
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            // The event's coordinates are relative to the RecyclerView, as findChildViewUnder
            // expects; a tap between items finds no child.
            View childView = RecyclerTapListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (childView != null) {
                RecyclerView.ViewHolder childViewHolder = RecyclerTapListener.this.recyclerView.getChildViewHolder(childView);
                // A negative adapter position, as happens while the item is being removed or laid
                // out, is not reported.
                int position = childViewHolder.getAdapterPosition();
                if (position >= 0) {
                    RecyclerTapListener.this.onItemClick(childViewHolder, position);
                }
            }
            return true;
        }
    }

    public RecyclerTapListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Creating an instance is enough to start getting clicks; nothing here removes the
        // listener again.
        this.recyclerView.addOnItemTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener((byte) 0));
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // False lets the RecyclerView and its children keep the gesture; the detector only
        // watches.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
