/*
 * Turns single-finger touches into smoothed strokes on the background hair colour item while the
 * hair colour fragment is on screen. handleTouch first checks the fragment, the current item in
 * ItemHolder and the background hair item. It then drives one stroke through the gesture: down
 * starts a path, moves extend it once the finger passes a slop distance, and up, if the finger
 * moved, adds the last point, clears redo and posts a SimpleParams event. pointerCount and moved
 * carry state between events, and a second finger stops the stroke from growing.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.PointF;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageHairColorFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.params.BasicParams;
import com.fenbevik.collagemaker.params.SimpleParams;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.HairColorItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles touch events for a view for drawing strokes on the hair colour item
 * <p/>
 * responsibility:
 * <p/>
 * handle single touch drawing while the hair colour fragment is shown.
 */
public final class DrawTouchHandler {

    private ItemView itemView;

    /**
     * Reset to 1 on ACTION_DOWN and never lowered, so once a second finger lands the rest of the
     * gesture no longer draws.
     */
    private int pointerCount;

    private float lastX = 0f;
    private float lastY = 0f;

    private float downX = 0f;
    private float downY = 0f;

    public boolean moved = false;

    private int touchSlop;

    /**
     * Creates a DrawTouchHandler attached to the given view.
     *
     */
    public static DrawTouchHandler create(ItemView itemView) {
        return new DrawTouchHandler(itemView);
    }

    private DrawTouchHandler(ItemView itemView) {
        this.itemView = itemView;
        // The first stroke segment is drawn only after the finger moves this far from the down
        // point; the value is AppUtils2.dpToPx with 16.
        touchSlop = AppUtils2.dpToPx(itemView.getContext(), 16);
    }


    public boolean handleTouch(MotionEvent event) {
        // Returns false without changing state when the fragment is hidden, the current item is
        // not a hair item or there is no background hair item; past these checks every event is
        // consumed.
        if (!FragmentVisibilityHelper.isFragmentShowing((AppCompatActivity)
                itemView.getContext(), ImageHairColorFragment.class)) {
            return false;
        }

        GraphicsItem item = ItemHolder.getInstance().getCurrentItem();

        if (!ItemUtils.isHairItem(item)) {
            return false;
        }
        HairColorItem brItem = ItemUtils.getBackgroundItemHair();
        if (brItem == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                moved = false;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                brItem.startStroke(x, y);
                if (brItem.getLastPath() != null) {
                    brItem.getLastPath().moveTo(x, y);
                }
                brItem.addPointToLast(new PointF(x, y));
                EventBus.getDefault().post(new BasicParams());
                brItem.setCursorPoint(new PointF(x, y));
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                brItem.setCursorPoint(null);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never passed touchSlop adds no end point, keeps the redo list and
                // posts nothing; the cursor is cleared either way.
                if (pointerCount < 2) {
                    if (moved) {
                        brItem.addPointToLast(new PointF(x, y));
                        brItem.clearRedo();
                        EventBus.getDefault().post(new SimpleParams());
                    }
                }
                brItem.setCursorPoint(null);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount < 2) {
                    ItemUtils.setCollageLocked(true);
                    // Example: with touchSlop 32, a move 20 px from the down point on both axes is
                    // ignored and one 40 px away sets moved; after that, 4 px from the last point
                    // on either axis is enough.
                    int scrollDist = touchSlop;
                    float distX = Math.abs(downX - x);
                    float distY = Math.abs(downY - y);
                    if (moved) {
                        scrollDist = 4;
                        distX = Math.abs(lastX - x);
                        distY = Math.abs(lastY - y);
                    }
                    if (brItem.getLastPath() != null) {
                        if (distX >= scrollDist || distY >= scrollDist) {
                            moved = true;
                            // Curves to the midpoint of the last and current points, with the last
                            // point as control: from (0,0) to (10,0) this is quadTo(0, 0, 5, 0),
                            // which rounds the corners between samples.
                            brItem.getLastPath()
                                    .quadTo(lastX, lastY, (lastX + x) / 2f, (lastY + y) / 2f);
                            lastX = x;
                            lastY = y;
                            brItem.addPointToLast(new PointF(x, y));
                        }
                    }
                    // The cursor follows the finger on every single-finger move, even below the
                    // threshold.
                    brItem.setCursorPoint(new PointF(x, y));
                }
                break;

        }

        itemView.invalidate();

        return true;
    }


    public static void translateSelected(float dx, float dy) {
        // Does nothing when the background item is not a hair item.
        HairColorItem background = ItemUtils.getBackgroundItemHair();
        if (ItemUtils.isHairItem(background)) {
            ((HairColorItem) background).translate(dx, dy);
        }
    }

}
