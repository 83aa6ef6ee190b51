/*
 * Lets the user reshape the selected sticker-type mesh item by dragging its edge or corner
 * handles, or draw strokes on it, with one finger. handleTouch picks a drag mode on ACTION_DOWN
 * from the handle under the finger. It feeds every single-pointer event to a ScaleDetector and a
 * gesture detector, and it clears the mode on up or cancel. onScroll, the ScaleDetector listener
 * callback, moves the item's mappedPoints corners according to that mode and then calls
 * syncPolygon, so dragMode is the state the two paths share. A second finger ends any stroke in
 * progress, and the double-tap listener reads itemView and listener from this object.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;

import com.fenbevik.baseutils.geometry.GeometryUtils;
import com.fenbevik.baseutils.geometry.PolygonHandle;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.photoproc.gestures.ScaleDetector;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.utils.AppUtils2;

/**
 * Handles touch events for a view. Conveniently manages both scaling and
 * gesture events.
 *
 */
public final class ItemGestureHandler implements ScaleDetector.OnScaleListener {
    // drag modes: edge handles, stroke drawing and circle corner handles
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int DRAW = 16;
    private static final int CIRCLE_TL = 32;
    private static final int CIRCLE_TR = 64;
    private static final int CIRCLE_BR = 128;
    private static final int CIRCLE_BL = 256;

    private GestureDetectorCompat gestureDetector;
    private ScaleDetector scaleDetector;
    ItemView itemView;
    /**
     * Replaced on every handleTouch call, so double taps go to the listener of the latest event;
     * null until the first call.
     */
    ItemView.ItemListener listener;
    private Context context;
    private float rotation;
    /**
     * Set when a multi-finger event ends a stroke, so later multi-finger events in the same
     * stretch don't end it again; cleared by the next single-finger event.
     */
    private boolean moving;
    /**
     * Current drag mode, or -1 for none. The modes are distinct bits but only one is held at a
     * time and it is compared with ==. Set on ACTION_DOWN and read by onScroll; cleared on up, on
     * cancel, or when a second finger ends a stroke.
     */
    private int dragMode = -1;
    private float touchSlop = AppUtils2.dpToPx(CollageMakerApplication.getAppContext(), 10);

    /**
     * Creates an ItemGestureHandler attached to the given view.
     */
    public static ItemGestureHandler create(Context context, ItemView itemView) {
        return new ItemGestureHandler(context, itemView);
    }

    /**
     * Applies the same offset both through translate and to the adjust matrix of every
     * sticker-type item; items of other types are left alone.
     */
    public static void moveSelectedItems(float dx, float dy) {
        for (GraphicsItem item : ItemUtils.getItems()) {
            if (ItemUtils.isStickerItem(item)) {
                MeshStrokeItem strokeItem = (MeshStrokeItem) item;
                strokeItem.translate(dx, dy);
                strokeItem.getAdjustMatrix().postTranslate(dx, dy);
            }
        }
    }

    private ItemGestureHandler(Context context,
                               ItemView sharedItemView) {
        this.context = context;
        this.itemView = sharedItemView;
        this.scaleDetector = new ScaleDetector(context);
        scaleDetector.init();
        // This handler is the scale detector's listener, so the scrolls that detector reports
        // arrive in onScroll.
        scaleDetector.setListener(this);
        // The double-tap listener keeps this handler so it can read itemView and listener at tap
        // time.
        DoubleTapDetector listener = new DoubleTapDetector(this);
        this.gestureDetector = new GestureDetectorCompat(context,
                listener);
    }

    /**
     * Handles a touch event for the selected mesh item.
     *
     * @return whether the event was consumed
     */
    public boolean handleTouch(MotionEvent event, ItemView.ItemListener listener) {
        this.listener = listener;
        // Only sticker-type items are handled; for anything else the event is left unconsumed and
        // no state changes.
        GraphicsItem item = ItemUtils.getSelectedItem();
        if (!ItemUtils.isStickerItem(item)) {
            return false;
        }
        //a second pointer ends the stroke being drawn
        if (event.getPointerCount() > 1) {
            // The stroke ends at the first pointer's position. Because of the early return, the
            // detectors never see multi-finger events, and these events are always reported
            // unconsumed.
            if (dragMode == DRAW && !moving) {
                if (itemView != null) {
                    moving = true;
                    MeshStrokeItem mesh = (MeshStrokeItem) item;
                    PointF p = new PointF(event.getX(), event.getY());
                    mesh.endStroke(p);
                    dragMode = -1;
                    ViewCompat.postInvalidateOnAnimation(itemView);
                }
            }
            return false;
        }
        // Any single-finger event clears moving, so a later multi-finger event can end a new
        // stroke.
        moving = false;
        boolean consumed = false;
        final int action = MotionEventCompat.getActionMasked(event);
        MeshStrokeItem mesh = (MeshStrokeItem) item;
        // The detectors run before the switch, so on ACTION_MOVE onScroll acts on the dragMode
        // chosen at ACTION_DOWN, while on ACTION_DOWN itself the mode has not been picked yet.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (event == null || mesh == null || mesh.getMatrix() == null) break;
                final float x = event.getX();
                final float y = event.getY();
                // In this state the touch draws instead of dragging: startStrokeAt and startStroke
                // at the down point, startStroke again on each move, and endStroke on up.
                if (mesh.isRotating()) {
                    dragMode = DRAW;
                    mesh.startStrokeAt(x, y);
                    PointF p = new PointF(x, y);
                    mesh.startStroke(p);
                    consumed = true;
                    break;
                }
                // Corners sit in mappedPoints as x,y pairs, in the order the handles below use:
                // 0–1 top-left, 2–3 top-right, 4–5 bottom-right, 6–7 bottom-left.
                PointF tiltHandle = new PointF(mesh.mappedPoints[2], mesh.mappedPoints[3]);
                PointF origin = new PointF(mesh.mappedPoints[0], mesh.mappedPoints[1]);
                rotation = DimenUtil
                        .calculateAngle(tiltHandle, origin);
                // Java's % keeps the dividend's sign: an angle of 200 gives -200 % 180 = -20, and
                // -90 gives 90.
                rotation = -rotation % 180;
                RectF left = mesh.getLeftHandleRect();
                RectF top = mesh.getTopHandleRect();
                RectF right = mesh.getRightHandleRect();
                RectF bottom = mesh.getBottomHandleRect();
                RectF tl = mesh.getTopLeftCornerRect();
                RectF tr = mesh.getTopRightCornerRect();
                RectF br = mesh.getBottomRightCornerRect();
                RectF bl = mesh.getBottomLeftCornerRect();
                //in the case of circle handles, detect touching the specific corner
                if (mesh.isCircleHandles()) {
                    // Corners are tested top-left, top-right, bottom-right, bottom-left, so where
                    // rectangles overlap the first wins. A touch outside all of them leaves
                    // dragMode unchanged and the event unconsumed.
                    if (tl.contains(x, y)) {
                        dragMode = CIRCLE_TL;
                        consumed = true;
                    } else if (tr.contains(x, y)) {
                        dragMode = CIRCLE_TR;
                        consumed = true;
                    } else if (br.contains(x, y)) {
                        dragMode = CIRCLE_BR;
                        consumed = true;
                    } else if (bl.contains(x, y)) {
                        dragMode = CIRCLE_BL;
                        consumed = true;
                    }
                    //in the case of edge handles, detect touching the specific edge
                } else if (!mesh.isScaling()) {
                    // Edge handles are tested only when the item is not scaling, in the order
                    // left, top, right, bottom; with circle handles they are never tested.
                    if (left.contains(x, y)) {
                        dragMode = LEFT;
                        consumed = true;
                    } else if (top.contains(x, y)) {
                        dragMode = TOP;
                        consumed = true;
                    } else if (right.contains(x, y)) {
                        dragMode = RIGHT;
                        consumed = true;
                    } else if (bottom.contains(x, y)) {
                        dragMode = BOTTOM;
                        consumed = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the mode without ending a stroke in progress and without consuming
                // the event.
                dragMode = -1;
                break;
            case MotionEvent.ACTION_UP:
                // Up consumes the event only when a mode was active; a DRAW stroke is finished at
                // the lift point.
                if (dragMode != -1) {
                    if (dragMode == DRAW) {
                        final float cx = event.getX();
                        final float cy = event.getY();
                        PointF p = new PointF(cx, cy);
                        mesh.endStroke(p);
                    }
                    dragMode = -1;
                    consumed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only strokes are extended here; edge and corner drags are applied in onScroll,
                // but the move is still consumed while any mode is active.
                if (dragMode != -1) {
                    if (dragMode == DRAW) {
                        final float cx = event.getX();
                        final float cy = event.getY();
                        PointF p = new PointF(cx, cy);
                        mesh.startStroke(p);
                    }
                    consumed = true;
                }
        }
        if (itemView != null) {
            // A redraw is requested for every single-finger event, consumed or not.
            ViewCompat.postInvalidateOnAnimation(itemView);
        }
        return consumed;
    }

    @Override
    public void onScroll(MotionEvent event, float dx, float dy) {
        // The dragged corner or edge follows the absolute finger position; dx and dy only decide
        // whether a mode reacts at all.
        final float x = event.getX();
        final float y = event.getY();
        GraphicsItem item = ItemUtils.getSelectedItem();
        if (ItemUtils.isStickerItem(item)) {
            MeshStrokeItem mesh = (MeshStrokeItem) item;
            //only adjust if we're in one of the valid drag modes
            if (mesh.isCircleHandles()) {
                // A circle corner jumps to the finger. Top-left and bottom-right react only to
                // non-zero dx, top-right and bottom-left only to non-zero dy, so a purely vertical
                // scroll never moves the top-left corner.
                if (dragMode == CIRCLE_TL) {
                    if (dx != 0) {
                        mesh.mappedPoints[0] = x;
                        mesh.mappedPoints[1] = y;
                    }
                }
                if (dragMode == CIRCLE_TR) {
                    if (dy != 0) {
                        mesh.mappedPoints[2] = x;
                        mesh.mappedPoints[3] = y;
                    }
                }
                if (dragMode == CIRCLE_BR) {
                    if (dx != 0) {
                        mesh.mappedPoints[4] = x;
                        mesh.mappedPoints[5] = y;
                    }
                }
                if (dragMode == CIRCLE_BL) {
                    if (dy != 0) {
                        mesh.mappedPoints[6] = x;
                        mesh.mappedPoints[7] = y;
                    }
                }
                // Runs for any active mode, including DRAW, after the corner edits.
                if (dragMode != -1) {
                    mesh.syncPolygon();
                }
            } else {
                // Moves the left edge, corners 0 and 6, along the axis between the left and right
                // edge midpoints, and only for non-zero dx. Only one mode runs per call, so the
                // points read here are those from before this scroll.
                if (dragMode == LEFT) {
                    if (dx != 0) {
                        PointF o = new PointF(mesh.mappedPoints[0], mesh.mappedPoints[1]);
                        PointF p = new PointF(mesh.mappedPoints[6],
                                mesh.mappedPoints[7]);
                        double leftL = GeometryUtils.computeTriangleHeight(o, p,
                                new PointF(x, y));
                        PointF o2 = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        PointF p2 = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        double rightL = GeometryUtils.computeTriangleHeight(o2, p2,
                                new PointF(x, y));
                        double width =
                                DimenUtil.calculateDistance(
                                        mesh.mappedPoints[0],
                                        mesh.mappedPoints[1],
                                        mesh.mappedPoints[2],
                                        mesh.mappedPoints[3]);

                        // aa and bb are the left and right edge midpoints and o3 is the axis
                        // through them; rr is the left edge itself, the segment that will be
                        // translated.
                        PointF aa = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f);
                        PointF bb = new PointF((mesh.mappedPoints[2] + mesh.mappedPoints[4]) / 2.0f,
                                (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f);
                        PolygonHandle o3 = new PolygonHandle(aa, bb);

                        PointF p1 = new PointF(mesh.mappedPoints[0],
                                mesh.mappedPoints[1]);
                        PointF p3 = new PointF(mesh.mappedPoints[6],
                                mesh.mappedPoints[7]);
                        PolygonHandle rr = new PolygonHandle(p1, p3);

                        PointF cc = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f);
                        PointF dd = new PointF((mesh.mappedPoints[2] + mesh.mappedPoints[4]) / 2.0f,
                                (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f);
                        float ang = DimenUtil.angleBetweenVectors(cc, dd, new PointF((mesh.mappedPoints[0]
                                + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f), new PointF(x,
                                y));
                        // leng is the finger's offset from the left-edge midpoint projected on the
                        // axis: the distance times cos(ang), with ang taken as degrees. Example: a
                        // finger 10 px from the midpoint at ang = 60 gives leng = 10 × 0.5 = 5.
                        double leng = GeometryUtils
                                .distance((mesh.mappedPoints[0] + mesh.mappedPoints[6])
                                                / 2.0f, (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f,
                                        x, y) * Math.cos((ang / 180) * Math.PI);


                        double angle = GeometryUtils.getLineAngle(o3);
                        // Splits the projected length into x and y along the axis angle;
                        // getLineAngle(o3) is taken as radians since it is passed straight to cos and
                        // sin.
                        double x3d = leng * Math.cos(angle);
                        double y3d = leng * Math.sin(angle);
                        // Both ends of the edge get the same offset, so the edge keeps its length
                        // and direction; with an axis angle of 0 and leng 5 it shifts by (5, 0).
                        rr.translate((float) x3d, (float) y3d);
                        mesh.mappedPoints[0] = rr.getStartPoint().x;
                        mesh.mappedPoints[1] = rr.getStartPoint().y;
                        mesh.mappedPoints[6] = rr.getEndPoint().x;
                        mesh.mappedPoints[7] = rr.getEndPoint().y;
                    }
                }

                // Same method for the top edge, corners 0 and 2, moved along the axis between the
                // top and bottom midpoints; it reacts only to non-zero dy.
                if (dragMode == TOP) {

                    if (dy != 0) {

                        PointF o = new PointF(mesh.mappedPoints[0], mesh.mappedPoints[1]);
                        PointF p = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        double topL = GeometryUtils.computeTriangleHeight(o, p,
                                new PointF(x, y));
                        PointF o2 = new PointF(mesh.mappedPoints[6],
                                mesh.mappedPoints[7]);
                        PointF p2 = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        double bottomL = GeometryUtils.computeTriangleHeight(o2, p2,
                                new PointF(x, y));
                        double height =
                                DimenUtil.calculateDistance(
                                        mesh.mappedPoints[0],
                                        mesh.mappedPoints[1],
                                        mesh.mappedPoints[6],
                                        mesh.mappedPoints[7]);


                        PointF aa = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[2]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f);
                        PointF bb = new PointF((mesh.mappedPoints[4] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f);
                        // The axis runs from the top-edge midpoint to the bottom-edge midpoint; rr
                        // is the top edge that gets moved.
                        PolygonHandle o3 = new PolygonHandle(aa, bb);

                        PointF p1 = new PointF(mesh.mappedPoints[0],
                                mesh.mappedPoints[1]);
                        PointF p3 = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        PolygonHandle rr = new PolygonHandle(p1, p3);

                        PointF cc = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[2]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f);
                        PointF dd = new PointF((mesh.mappedPoints[4] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f);
                        float ang = DimenUtil.angleBetweenVectors(cc, dd, new PointF((mesh.mappedPoints[0]
                                + mesh.mappedPoints[2]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f), new PointF(x,
                                y));
                        double leng = GeometryUtils
                                .distance((mesh.mappedPoints[0] + mesh.mappedPoints[2])
                                                / 2.0f, (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f,
                                        x, y) * Math.cos((ang / 180) * Math.PI);


                        double angle = GeometryUtils.getLineAngle(o3);
                        double x3d = leng * Math.cos(angle);
                        double y3d = leng * Math.sin(angle);

                        rr.translate((float) x3d, (float) y3d);

                        mesh.mappedPoints[0] = rr.getStartPoint().x;
                        mesh.mappedPoints[1] = rr.getStartPoint().y;
                        mesh.mappedPoints[2] = rr.getEndPoint().x;
                        mesh.mappedPoints[3] = rr.getEndPoint().y;


                    }
                }
                // Same method for the right edge, corners 2 and 4, with the axis running from its
                // midpoint to the left-edge midpoint; it reacts only to non-zero dx.
                if (dragMode == RIGHT) {
                    if (dx != 0) {


                        PointF o2 = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        PointF p2 = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        double rightL = GeometryUtils.computeTriangleHeight(o2, p2,
                                new PointF(x, y));
                        PointF ot = new PointF(mesh.mappedPoints[6],
                                mesh.mappedPoints[7]);
                        PointF pt = new PointF(mesh.mappedPoints[0],
                                mesh.mappedPoints[1]);
                        double leftL = GeometryUtils.computeTriangleHeight(ot, pt,
                                new PointF(x, y));
                        double width =
                                DimenUtil.calculateDistance(
                                        mesh.mappedPoints[0],
                                        mesh.mappedPoints[1],
                                        mesh.mappedPoints[2],
                                        mesh.mappedPoints[3]);

                        PointF aa = new PointF((mesh.mappedPoints[2] + mesh.mappedPoints[4]) / 2.0f,
                                (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f);
                        PointF bb = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f);
                        PolygonHandle o3 = new PolygonHandle(aa, bb);

                        PointF p1 = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        PointF p3 = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        PolygonHandle rr = new PolygonHandle(p1, p3);

                        PointF cc = new PointF((mesh.mappedPoints[2] + mesh.mappedPoints[4]) / 2.0f,
                                (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f);
                        PointF dd = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[7]) / 2.0f);
                        float ang = DimenUtil.angleBetweenVectors(cc, dd, new PointF((mesh.mappedPoints[2]
                                + mesh.mappedPoints[4]) / 2.0f,
                                (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f), new PointF(x,
                                y));
                        double leng = GeometryUtils
                                .distance((mesh.mappedPoints[2] + mesh.mappedPoints[4])
                                                / 2.0f, (mesh.mappedPoints[3] + mesh.mappedPoints[5]) / 2.0f,
                                        x, y) * Math.cos((ang / 180) * Math.PI);


                        double angle = GeometryUtils.getLineAngle(o3);
                        double x3d = leng * Math.cos(angle);
                        double y3d = leng * Math.sin(angle);

                        // rr starts at corner 2 and ends at corner 4, so its start and end are
                        // written back to those slots.
                        rr.translate((float) x3d, (float) y3d);

                        mesh.mappedPoints[2] = rr.getStartPoint().x;
                        mesh.mappedPoints[3] = rr.getStartPoint().y;
                        mesh.mappedPoints[4] = rr.getEndPoint().x;
                        mesh.mappedPoints[5] = rr.getEndPoint().y;
                    }
                }
                // Same method for the bottom edge, corners 4 and 6, with the axis running from its
                // midpoint to the top-edge midpoint; it reacts only to non-zero dy.
                if (dragMode == BOTTOM) {
                    if (dy != 0) {
                        PointF o1m = new PointF(mesh.mappedPoints[6], mesh.mappedPoints[7]);
                        PointF p1m = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        double bottomL = GeometryUtils.computeTriangleHeight(o1m, p1m,
                                new PointF(x, y));
                        PointF ot1mm = new PointF(mesh.mappedPoints[0],
                                mesh.mappedPoints[1]);
                        PointF pt1mm = new PointF(mesh.mappedPoints[2],
                                mesh.mappedPoints[3]);
                        double topL = GeometryUtils.computeTriangleHeight(ot1mm, pt1mm,
                                new PointF(x, y));
                        double height =
                                DimenUtil.calculateDistance(
                                        mesh.mappedPoints[0],
                                        mesh.mappedPoints[1],
                                        mesh.mappedPoints[6],
                                        mesh.mappedPoints[7]);

                        PointF aa = new PointF((mesh.mappedPoints[4] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f);
                        PointF bb = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[2]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f);
                        PolygonHandle o3 = new PolygonHandle(aa, bb);

                        PointF p1 = new PointF(mesh.mappedPoints[4],
                                mesh.mappedPoints[5]);
                        PointF p3 = new PointF(mesh.mappedPoints[6],
                                mesh.mappedPoints[7]);
                        PolygonHandle rr = new PolygonHandle(p1, p3);

                        PointF cc = new PointF((mesh.mappedPoints[4] + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f);
                        PointF dd = new PointF((mesh.mappedPoints[0] + mesh.mappedPoints[2]) / 2.0f,
                                (mesh.mappedPoints[1] + mesh.mappedPoints[3]) / 2.0f);
                        float ang = DimenUtil.angleBetweenVectors(cc, dd, new PointF((mesh.mappedPoints[4]
                                + mesh.mappedPoints[6]) / 2.0f,
                                (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f), new PointF(x,
                                y));
                        double leng = GeometryUtils
                                .distance((mesh.mappedPoints[4] + mesh.mappedPoints[6])
                                                / 2.0f, (mesh.mappedPoints[5] + mesh.mappedPoints[7]) / 2.0f,
                                        x, y) * Math.cos((ang / 180) * Math.PI);


                        double angle = GeometryUtils.getLineAngle(o3);
                        double x3d = leng * Math.cos(angle);
                        double y3d = leng * Math.sin(angle);
                        rr.translate((float) x3d, (float) y3d);
                        // rr was built from corner 4 to corner 6, so its start point goes to slots
                        // 4–5 and its end to 6–7.
                        mesh.mappedPoints[4] = rr.getStartPoint().x;
                        mesh.mappedPoints[5] = rr.getStartPoint().y;
                        mesh.mappedPoints[6] = rr.getEndPoint().x;
                        mesh.mappedPoints[7] = rr.getEndPoint().y;
                    }
                }
                // All four edge modes share this call, made only after the corners have been
                // written.
                if (dragMode != -1) {
                    mesh.syncPolygon();
                }
            }


        }

    }

    /**
     * Scale and rotate results from the detector are ignored; only scrolls reshape the item.
     */
    @Override
    public void onScale(float scaleFactor, float focusX) {
    }

    @Override
    public void onRotate(MotionEvent e, float deltaX, float deltaY, float focusX) {
    }
}
