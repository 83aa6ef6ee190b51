/*
 * Turns touches into strokes on the selected doodle item. An event is consumed only when the
 * current item is a shape item and a selected shape item exists. Single-pointer events draw: down
 * starts a path, move locks the collage and adds a point, up appends the final point to the last
 * non-empty path, and the view is then redrawn. Events with more than one pointer go to a gesture
 * controller whose listener callbacks here do nothing.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fenbevik.collagemaker.photoproc.gestures.GestureController;
import com.fenbevik.collagemaker.photoproc.gestures.GestureDetectorFactory;
import com.fenbevik.collagemaker.photoproc.gestures.GestureListener;
import com.fenbevik.collagemaker.photoproc.gestures.MultiTouchDetector;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodlePath;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class DoodleTouchHandler implements GestureListener
{
    private DoodleView doodleView;
    private GestureController gestureDetector;
    private float startY;
    private float startX;
    private float strokeWidth;
    private int strokeColor;
    public boolean enabled;
    
    public DoodleTouchHandler(final DoodleView doodleView) {
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.strokeWidth = 12.0f;
        this.strokeColor = -65536;
        this.enabled = true;
        this.doodleView = doodleView;
        // The gesture controller reports back to this handler and to an empty
        // SimpleGestureListener subclass.
        this.gestureDetector = GestureDetectorFactory.create(doodleView.getContext(), this, new GestureStub());
    }
    
    /**
     * Returns false so the caller can route the event elsewhere when no shape item is current or
     * selected, and true otherwise, including for ignored actions.
     */
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled = false;
        if (!ItemUtils.isShapeItem(ItemHolder.getInstance().getCurrentItem())) {
            return handled;
        }
        final DoodleItem selectedShapeItem = ItemUtils.getSelectedShapeItem();
        if (selectedShapeItem != null) {
            if (motionEvent.getPointerCount() == 1) {
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();
                // getAction with one pointer yields 0 ACTION_DOWN, 2 ACTION_MOVE and 1 ACTION_UP.
                // Other actions such as CANCEL add no point but still trigger the redraw below.
                switch (motionEvent.getAction()) {
                    case 0: {
                        selectedShapeItem.startPath(x, y);
                        selectedShapeItem.addPoint(new PointF(x, y));
                        break;
                    }
                    case 2: {
                        ItemUtils.setCollageLocked(true);
                        selectedShapeItem.addPoint(new PointF(x, y));
                        break;
                    }
                    case 1: {
                        final DoodlePath lastPath = selectedShapeItem.getLastPath();
                        // An up event extends the last path only if it already has points; a null
                        // or empty path gets nothing.
                        if (lastPath != null && lastPath.getPointCount() > 0) {
                            lastPath.addPoint(new PointF(x, y));
                            break;
                        }
                        break;
                    }
                }
                this.doodleView.invalidate();
            }
            else {
                // Events with more than one pointer never add stroke points.
                this.gestureDetector.handleMotion(motionEvent);
            }
            handled = true;
        }
        return handled;
    }
    
    /**
     * Gesture callbacks are empty, so multi-touch input has no effect on the doodle.
     */
    @Override
    public final void onScrollStop(final float dx, final float dy) {
    }
    
    @Override
    public final void onMove(final MotionEvent motionEvent, final float dx, final float dy) {
    }
    
    @Override
    public final void onScale(final MotionEvent motionEvent, final float scale, final float focusX, final float focusY) {
    }
    
    private final class GestureStub extends MultiTouchDetector.SimpleGestureListener
    {
    }
}
