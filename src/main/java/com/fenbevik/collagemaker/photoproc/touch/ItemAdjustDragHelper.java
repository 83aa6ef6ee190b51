/*
 * Lets the user drag the shared edges between photo cells of a collage grid, and moves every
 * connected cell's corner points with the edge. onDraw draws a handle on each snapped edge of the
 * selected cell and stores its hit rectangle. onActionDown records which handle the touch lands on
 * in dragMode. onActionMove turns the finger position into a new edge position, as a percentage of
 * the display region, and passes it to one of four edge-drag methods; onActionUp ends the gesture.
 * The group of cells that move together is worked out on the first move of each gesture and kept
 * in affectedItems until the next down event clears it. setDragRegionSize must be called first,
 * because displayRect gives both the touch bounds and the percentage scale.
 */
package com.fenbevik.collagemaker.photoproc.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.geometry.PolygonHandle;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.IrregularPolygonItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * One instance is shared. Its fields mix per-gesture state (down position, dragMode,
 * affectedItems) with handle rectangles and show flags, which onDraw rewrites on each draw and
 * onActionDown reads.
 */
public final class ItemAdjustDragHelper {
    private static ItemAdjustDragHelper sInstance;
    private Bitmap verticalHandleBitmap;
    private Bitmap horizontalHandleBitmap;
    /**
     * These hold the values of ItemUtils.getBorderSize and getFrameBorderSize, read on each down
     * event, and are passed to setupGrid in relayoutItems.
     */
    private float screenHeight;
    private float screenWidth;
    private ItemHolder itemManager;
    /**
     * Written during each move from where the offset touch lies against the cell bounds; 16 is
     * only its starting value.
     */
    private int dragDirection = 16;
    /**
     * The handle held by the gesture: 1 left, 2 right, 4 top, 8 bottom, as logged in onActionDown.
     * 16 means none, and onActionMove ignores the touch while it is 16.
     */
    private int dragMode = 16;
    private float downX;
    private float downY;
    private long downTime;
    private Context context;
    /**
     * Set by setDragRegionSize. Moves outside 0..width and 0..height are swallowed, and its width
     * and height turn touch coordinates into the percentages that the edge methods write into grid
     * points.
     */
    private RectF displayRect = new RectF();
    /**
     * The cells moved by the current gesture. It is emptied on each down event, filled by the
     * first edge-drag call and reused by later moves of the same drag, so the group stays the same
     * while the finger moves.
     */
    private HashSet<GridImageItem> affectedItems = new HashSet<>();
    private boolean enabled = true;
    private boolean showLeftHandle = false;
    private boolean showTopHandle = false;
    private boolean showRightHandle = false;
    private boolean showBottomHandle = false;
    /**
     * Hit rectangles of the four handles, written by onDraw as the unrotated bitmap bounds. A
     * rectangle counts only while its show flag is true.
     */
    private RectF leftHandleRect = new RectF();
    private RectF topHandleRect = new RectF();
    private RectF rightHandleRect = new RectF();
    private RectF bottomHandleRect = new RectF();

    /**
     * Rejects a null context, keeps the shared ItemHolder and decodes the handle bitmap from
     * resources once into both the vertical and the horizontal field.
     */
    private ItemAdjustDragHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        } else {
            this.context = context;
            this.itemManager = ItemHolder.getInstance();
            this.verticalHandleBitmap = ImageUtils.decodeResource(context.getResources(), R.drawable.handle_adjust);
            this.horizontalHandleBitmap = ImageUtils.decodeResource(context.getResources(), R.drawable.handle_adjust);
        }
    }

    /**
     * Creates the instance on the first call. It re-checks inside a lock on ItemHolder.class, so
     * two racing callers build only one instance. The context passed on later calls is ignored.
     */
    public static ItemAdjustDragHelper getInstance(Context context) {
        if(sInstance == null) {
            synchronized (ItemHolder.class) {
                if(sInstance == null) {
                    sInstance = new ItemAdjustDragHelper(context);
                    Logger.log("ItemAdjustDragHelper", "create sAdjustDragHelper");
                }
            }
        }

        return sInstance;
    }

    /**
     * A null argument keeps the old bounds and only logs. Until this is called the rectangle is
     * empty; with a width of 0 every x is either <= 0 or >= 0, so each move fails the bounds check
     * in onActionMove and returns early.
     */
    public final void setDragRegionSize(Rect displaySize) {
        if(this.displayRect != null && displaySize != null) {
            this.displayRect.set(displaySize);
            Logger.log("ItemAdjustDragHelper", "setAdjustDragRegionSize=" + this.displayRect);
        } else {
            Logger.log("ItemAdjustDragHelper", "setAdjustDragRegionSize failed, mDisplayRectF =" + this.displayRect + ", displaySize = " + displaySize);
        }

    }

    /**
     * Returns false when there are no collage cells or the current template does not allow adjust
     * drag. Otherwise, on ACTION_DOWN only, it resets the gesture state and tests the handles in
     * the order left, top, right, bottom, so where rectangles overlap the earlier one wins. It
     * returns true only when a handle is hit.
     */
    public final boolean onActionDown(MotionEvent event) {
        if(ItemUtils.getCollageCount() == 0) {
            return false;
        } else if(LayoutCalculator.isAdjustDragUnsupported(AppPreferences.getTemplateDrawableId(this.context, ItemUtils.getCollageCount()))) {
            Logger.log("ItemAdjustDragHelper", "The template is not supported adjust drag!");
            return false;
        } else {
            int actionMasked = MotionEventCompat.getActionMasked(event);
            // 0 is MotionEvent.ACTION_DOWN; any other action leaves all state as it was.
            if (actionMasked == 0) {
                this.downX = event.getX();
                this.downY = event.getY();
                // Clearing affectedItems makes the first move of this gesture work out again which
                // cells follow the edge.
                this.affectedItems.clear();
                this.downTime = System.currentTimeMillis();
                // The sizes read here are reused by relayoutItems for every move of this gesture.
                this.screenWidth = ItemUtils.getBorderSize(context);
                this.screenHeight = ItemUtils.getFrameBorderSize(context);
                GraphicsItem currentCollage = this.itemManager.getCurrentItem();
                boolean result;
                // With no collage item selected, no handle can be taken, and dragMode is reset so
                // that later moves do nothing.
                if(!ItemUtils.isCollageItem(currentCollage)) {
                    this.dragMode = 16;
                    result = false;
                } else if(this.showLeftHandle && this.leftHandleRect.contains(event.getX(), event.getY())) {
                    result = true;
                    Logger.log("ItemAdjustDragHelper", "drag left:1");
                    this.dragMode = 1;
                } else if(this.showTopHandle && this.topHandleRect.contains(event.getX(), event.getY())) {
                    result = true;
                    Logger.log("ItemAdjustDragHelper", "drag top:4");
                    this.dragMode = 4;
                } else if(this.showRightHandle && this.rightHandleRect.contains(event.getX(), event.getY())) {
                    result = true;
                    Logger.log("ItemAdjustDragHelper", "drag right:2");
                    this.dragMode = 2;
                } else if(this.showBottomHandle && this.bottomHandleRect.contains(event.getX(), event.getY())) {
                    result = true;
                    Logger.log("ItemAdjustDragHelper", "drag bottom:8");
                    this.dragMode = 8;
                } else {
                    this.dragMode = 16;
                    result = false;
                }
                return result;
            } else {
                return false;
            }
        }
    }

    /**
     * Converts the touch into the held edge's new position, in percent of displayRect, and calls
     * the edge method that matches dragMode. An edge with no change in x or y moves by one
     * coordinate. A sloped edge is moved as a line y = kx + b that keeps its slope. Returns false
     * when no photo is selected or no handle is held, and true otherwise.
     */
    public final boolean onActionMove(MotionEvent event) {
        boolean result;
        float mx = event.getX();
        float my = event.getY();
        int actionMasked = MotionEventCompat.getActionMasked(event);
        GridImageItem currentGraphicsItem = ItemUtils.getSelectedPhoto();
        if(ItemUtils.isPhotoItem(currentGraphicsItem) && this.dragMode != 16) {
            // A finger on or past the region's border is swallowed: the drag stays held but
            // nothing moves.
            if(mx <= 0.0F || mx >= this.displayRect.width() || my <= 0.0F || my >= this.displayRect.height()) {
                return true;
            }

            PointF first;
            PointF second;
            PointF third;
            PointF fourth;
            RectF itemRect;
            ItemUtils.suspended = true;
            boolean actionMoved;
            // 2 is MotionEvent.ACTION_MOVE; any other action moves nothing but is still reported
            // as handled.
            if(actionMasked == 2 && this.dragMode != 16) {
                IrregularPolygonItem polygonItem0 = currentGraphicsItem.getGridShape();
                itemRect = currentGraphicsItem.getBounds();
                // The shape must have at least four points, which onDraw requires before it draws
                // any handle. Points 0 and 3 serve as the left edge, 1 and 2 as the right, 0 and 1
                // as the top, and 3 and 2 as the bottom.
                List<PointF> vertices = polygonItem0.getPoints();
                first = vertices.get(0);
                second = vertices.get(1);
                third = vertices.get(2);
                fourth = vertices.get(3);
                switch(this.dragMode) {
                    case 1: {
                        // Half the corner distance is taken off the touch x to give the new edge
                        // x. The cell's vertical middle is the y that the moved line must pass
                        // through.
                        float handleX = event.getX() - polygonItem0.getCornerDistance() / 2;
                        float handleY = itemRect.top + itemRect.height() / 2;
                        // Records 1 when that x lies left of the cell's bounds, else 2.
                        if(handleX < itemRect.left) {
                            this.dragDirection = 1;
                        } else {
                            this.dragDirection = 2;
                        }
                        float deltaX = fourth.x - first.x;
                        float deltaY = fourth.y - first.y;
                        // An edge with no change in x or y is moved by x alone. Example: a
                        // displayRect width of 1000 and handleX 250 give newX0 = 25, so every
                        // corner at first.x moves to x = 25.
                        if(deltaX == 0 || deltaY == 0) {
                            float newX0 = handleX * 100 / displayRect.width();
                            actionMoved = this.dragVerticalEdge(first, fourth, first.x, newX0);
                            break;
                        }

                        // For a sloped edge the slope k is kept, and newY0 is the intercept of the
                        // parallel line through the handle point in percent. Example: k = 2 with
                        // the handle at 30% x and 50% y gives newY0 = 50 - 2*30 = -10, so the edge
                        // moves onto y = 2x - 10.
                        float k = deltaY / deltaX;
                        float b = first.y - k * first.x;
                        float tmpY0 = handleY * 100 / displayRect.height();
                        float tmpX0 = handleX * 100 / displayRect.width();
                        float newY0 = tmpY0 - k * tmpX0;
                        actionMoved = this.dragSlopedVerticalEdge(first, fourth, k, b, newY0);
                        break;
                    }
                    case 2: {
                        // The right edge mirrors the left: half the corner distance is added, and
                        // points 1 and 2 define the edge.
                        float handleX = event.getX() + polygonItem0.getCornerDistance() / 2;
                        float handleY = itemRect.top + itemRect.height() / 2;
                        if(handleX < itemRect.right) {
                            this.dragDirection = 1;
                        } else {
                            this.dragDirection = 2;
                        }
                        float deltaX = third.x - second.x;
                        float deltaY = third.y - second.y;
                        if(deltaX == 0 || deltaY == 0) {
                            float cEventX = handleX * 100 / displayRect.width();
                            actionMoved = this.dragVerticalEdge(second, third, second.x, cEventX);
                            break;
                        }

                        float k = deltaY / deltaX;
                        float b = second.y - k * second.x;
                        float tmpY0 = handleY * 100 / displayRect.height();
                        float tmpX0 = handleX * 100 / displayRect.width();
                        float newY0 = tmpY0 - k * tmpX0;
                        actionMoved = this.dragSlopedVerticalEdge(second, third, k, b, newY0);
                        break;
                    }
                    case 4: {
                        // For the top edge, half the corner distance is taken off the touch y. The
                        // cell's horizontal middle is the x that the moved line passes through.
                        float handleY = event.getY() - polygonItem0.getCornerDistance() / 2;
                        float handleX = itemRect.left + itemRect.width() / 2;
                        // Records 8 when that y lies above the cell's bounds, else 4.
                        if(handleY < itemRect.top) {
                            this.dragDirection = 8;
                        } else {
                            this.dragDirection = 4;
                        }
                        float deltaX = second.x - first.x;
                        float deltaY = second.y - first.y;
                        // A top edge with no change in x or y moves by y alone. With a display
                        // height of 800 and handleY 200, the new y is 25.
                        if(deltaX == 0 || deltaY == 0) {
                            float cEventY = handleY * 100 / displayRect.height();
                            actionMoved = this.dragHorizontalEdge(first, second, first.y, cEventY);
                            break;
                        }

                        // Uses the same intercept form as the sloped left edge: the new line
                        // through the handle point keeps slope k.
                        float k = deltaY / deltaX;
                        float b = first.y - k * first.x;
                        float tmpY1 = handleY * 100 / displayRect.height();
                        float tmpX1 = handleX * 100 / displayRect.width();
                        float newY1 = tmpY1 - k * tmpX1;
                        actionMoved = this.dragSlopedHorizontalEdge(first, second, k, b, newY1);
                        break;
                    }
                    case 8: {
                        // The bottom edge mirrors the top: half the corner distance is added, and
                        // points 3 and 2 define the edge.
                        float handleY = event.getY() + polygonItem0.getCornerDistance() / 2;
                        float handleX = itemRect.left + itemRect.width() / 2;
                        if(handleY < itemRect.bottom) {
                            this.dragDirection = 4;
                        } else {
                            this.dragDirection = 8;
                        }
                        float deltaX = fourth.x - third.x;
                        float deltaY = fourth.y - third.y;
                        if(deltaX == 0 || deltaY == 0) {
                            float cEventY = handleY * 100 / displayRect.height();
                            actionMoved = this.dragHorizontalEdge(fourth, third, third.y, cEventY);
                            break;
                        }

                        float k = deltaY / deltaX;
                        float b = third.y - k * third.x;
                        float tmpY1 = handleY * 100 / displayRect.height();
                        float tmpX1 = handleX * 100 / displayRect.width();
                        float newY1 = tmpY1 - k * tmpX1;
                        actionMoved = this.dragSlopedHorizontalEdge(fourth, third, k, b, newY1);
                        break;
                    }
                    default:
                        actionMoved = false;
                }
            } else {
                actionMoved = false;
            }

            // dragMode is not 16 on this path, so the move counts as handled even when a corner
            // came too close and nothing moved.
            result = !actionMoved || this.dragMode != 16;

            return result;
        } else {
            return false;
        }
    }

    /**
     * On ACTION_UP (1), clears dragMode and returns true, but only if a handle was held.
     * affectedItems is left as it is until the next down event clears it.
     */
    public final boolean onActionUp(MotionEvent event) {
        boolean result = true;
        if(MotionEventCompat.getActionMasked(event) == 1 && this.dragMode != 16) {
            this.dragMode = 16;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Moves every corner at x (within 0.5) in the affected cells to newX; pointF and pointF1 are
     * the ends of the dragged edge. On the first call of a gesture it builds affectedItems in
     * three steps. It gathers every cell with a vertex on x, counting those vertices by y. It
     * keeps only the cells reached from the edge's ends through shared vertices. It then drops
     * cells beyond a crossing. Returns true and moves nothing when a corner would come too close
     * to its neighbour.
     */
    private boolean dragVerticalEdge(PointF pointF, PointF pointF1, float x, float newX) {
        if(this.affectedItems.size() == 0) {
            // Keyed by the y of each vertex on the line. A count of 4 marks a crossing: with two
            // cells stacked on each side of the line, all four have a corner where they meet.
            HashMap<Float, Integer> valueCountMap = new HashMap<>();
            for (GridImageItem g : ItemUtils.getPhotoItems()) {
                for (PointF pointF2 : g.getGridShape().getPoints()) {
                    if(Math.abs(pointF2.x - x) < 0.5F) {
                        this.affectedItems.add(g);
                        if(valueCountMap.containsKey(pointF2.y)) {
                            int count = valueCountMap.get(pointF2.y);
                            valueCountMap.put(pointF2.y, count + 1);
                        } else {
                            valueCountMap.put(pointF2.y, 1);
                        }
                    }
                }
            }

            // vertices grows with every point of each linked cell, so the link spreads through
            // corners that match within 0.5 in both x and y.
            HashSet<GridImageItem> newAffectedItemSet = new HashSet<>();
            HashSet<PointF> vertices = new HashSet<>();
            vertices.add(pointF);
            vertices.add(pointF1);
            int affectedItemSize = this.affectedItems.size();
            int previousSize;
            int viewSize;
            // collect the items linked to the dragged edge through shared vertices
            do {
                // The loop stops once every candidate is linked or a pass adds no cell. Linked
                // cells are removed from the candidates after each pass, and the rest are scanned
                // again.
                previousSize = newAffectedItemSet.size();
                for (GridImageItem g : this.affectedItems) {
                    IrregularPolygonItem polygonItem = g.getGridShape();
                    boolean connected = false;
                    for (PointF pointF4 : polygonItem.getPoints()) {
                        if(!connected) {
                            for (PointF pointF3 : vertices) {
                                if(Math.abs(pointF4.x - pointF3.x) < 0.5F && Math.abs(pointF4.y - pointF3.y) < 0.5F) {
                                    newAffectedItemSet.add(g);
                                    connected = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(connected) {
                        vertices.addAll(polygonItem.getPoints());
                    }
                }
                viewSize = newAffectedItemSet.size();
                this.affectedItems.removeAll(newAffectedItemSet);
            } while(viewSize != affectedItemSize && previousSize != viewSize);

            // From here affectedItems holds only the linked cells; candidates that never linked
            // are dropped.
            this.affectedItems = newAffectedItemSet;
            // a coordinate shared by four vertices is a crossing; items beyond it stay unchanged
            for (float y1 : valueCountMap.keySet()) {
                // A crossing at or above the edge's first end drops linked regular cells that have
                // a corner at a smaller y. A crossing at or below its second end drops those with
                // a corner at a larger y. Example: an edge from y 50 to 100 with a crossing at 50,
                // and a vertex on the line at y 0, drops the cells with a corner at y 0. Irregular
                // shapes are never dropped here.
                if(valueCountMap.get(y1) == 4) {
                    for (float y2 : valueCountMap.keySet()) {
                        if(y1 <= pointF.y && y2 < y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                IrregularPolygonItem polygonItem = g.getGridShape();
                                if(!polygonItem.isIrregular()) {
                                    for (PointF pointF5 : polygonItem.getPoints()) {
                                        if(Math.abs(pointF5.y - y2) < 0.5F) {
                                            unchangedItems.add(g);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }

                        if(y1 >= pointF1.y && y2 > y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                IrregularPolygonItem polygonItem = g.getGridShape();
                                if(!polygonItem.isIrregular()) {
                                    for (PointF pointF5 : polygonItem.getPoints()) {
                                        if(Math.abs(pointF5.y - y2) < 0.5F) {
                                            unchangedItems.add(g);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }
                    }
                }
            }
        }

        // Each item is edited on a copy of its points; if any corner would come closer than 12 to
        // its neighbour, the method returns at once and every copy is dropped, so no item moves
        // and no relayout happens for that move. The copies are written only after all pass.
        HashMap<GridImageItem, List<PointF>> movedPoints = new HashMap<>();
        for (GridImageItem g : this.affectedItems) {
            IrregularPolygonItem p = g.getGridShape();
            List<PointF> ps = p.copyPoints();
            PointF ps0 = ps.get(0);
            PointF ps1 = ps.get(1);
            PointF ps2 = ps.get(2);
            PointF ps3 = ps.get(3);
            // Each corner on the line is paired with its neighbour along the top or bottom edge (0
            // with 1, 2 with 3), so it slides along that edge to newX.
            if(Math.abs(ps0.x - x) < 0.5F && movePointHorizontally(ps0, ps1, newX)) {
                return true;
            }

            if(Math.abs(ps1.x - x) < 0.5F && movePointHorizontally(ps1, ps0, newX)) {
                return true;
            }

            if(Math.abs(ps2.x - x) < 0.5F && movePointHorizontally(ps2, ps3, newX)) {
                return true;
            }

            if(Math.abs(ps3.x - x) < 0.5F && movePointHorizontally(ps3, ps2, newX)) {
                return true;
            }

            movedPoints.put(g, ps);
        }

        for (GridImageItem g : movedPoints.keySet()) {
            g.getGridShape().setPoints(movedPoints.get(g));
        }

        // The cells are rebuilt from their new points so that the image fill and position follow
        // the moved edge.
        this.relayoutItems(this.affectedItems);
        return false;
    }

    /**
     * Sloped counterpart of dragVerticalEdge. The edge is the line y = kx + b, and each corner on
     * it (within 0.5 in y) is moved onto the parallel line y = kx + newB. A cell becomes a
     * candidate only once two of its vertices lie on the line, so a cell that touches it at a
     * single corner is never moved.
     */
    private boolean dragSlopedVerticalEdge(PointF pointF, PointF pointF1, float k, float b, float newB) {
        if(this.affectedItems.size() == 0) {
            HashMap<Float, Integer> valueCountMap = new HashMap<>();
            for (GridImageItem g : ItemUtils.getPhotoItems()) {
                int equals = 0;
                for (PointF pointF2 : g.getGridShape().getPoints()) {
                    // Every vertex on the line is counted by its y, including vertices of cells
                    // that never become candidates.
                    if(Math.abs(pointF2.y - (pointF2.x * k + b)) < 0.5F) {
                        ++equals;
                        if(equals == 2) {
                            this.affectedItems.add(g);
                        }

                        if(valueCountMap.containsKey(pointF2.y)) {
                            int count = valueCountMap.get(pointF2.y);
                            valueCountMap.put(pointF2.y, count + 1);
                        } else {
                            valueCountMap.put(pointF2.y, 1);
                        }
                    }
                }
            }

            HashSet<GridImageItem> newAffectedItemSet = new HashSet<>();
            HashSet<PointF> vertices = new HashSet<>();
            vertices.add(pointF);
            vertices.add(pointF1);
            int affectedItemSize = this.affectedItems.size();
            int previousSize;
            int viewSize;
            do {
                previousSize = newAffectedItemSet.size();
                for (GridImageItem g : this.affectedItems) {
                    IrregularPolygonItem polygonItem = g.getGridShape();
                    boolean connected = false;
                    for (PointF pointF4 : polygonItem.getPoints()) {
                        if(!connected) {
                            for (PointF pointF3 : vertices) {
                                if(Math.abs(pointF4.x - pointF3.x) < 0.5F && Math.abs(pointF4.y - pointF3.y) < 0.5F) {
                                    newAffectedItemSet.add(g);
                                    connected = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(connected) {
                        vertices.addAll(polygonItem.getPoints());
                    }
                }
                viewSize = newAffectedItemSet.size();
                this.affectedItems.removeAll(newAffectedItemSet);
            } while(viewSize != affectedItemSize && previousSize != viewSize);

            this.affectedItems = newAffectedItemSet;
            // after this, pointF is the end with the larger y
            if(!(pointF.y > pointF1.y)) {
                PointF temp = pointF;
                pointF = pointF1;
                pointF1 = temp;
            }

            for (float y1 : valueCountMap.keySet()) {
                if(valueCountMap.get(y1) == 4) {
                    for (float y2 : valueCountMap.keySet()) {
                        // pointF1 is now the upper end (smaller y) and pointF the lower one. Here
                        // a cell is dropped only when a corner's y equals y2 exactly, and
                        // irregular shapes are not exempt.
                        if(y1 <= pointF1.y && y2 < y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                for (PointF controlPoint : g.getGridShape().getPoints()) {
                                    if(controlPoint.y == y2) {
                                        unchangedItems.add(g);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }

                        if(y1 >= pointF.y && y2 > y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                for (PointF controlPoint : g.getGridShape().getPoints()) {
                                    if(controlPoint.y == y2) {
                                        unchangedItems.add(g);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }
                    }
                }
            }
        }

        HashMap<GridImageItem, List<PointF>> movedPoints = new HashMap<>();
        for (GridImageItem g : this.affectedItems) {
            IrregularPolygonItem var7 = g.getGridShape();
            List<PointF> var8 = var7.copyPoints();
            PointF var9 = var8.get(0);
            PointF var10 = var8.get(1);
            PointF var11 = var8.get(2);
            PointF var12 = var8.get(3);
            // Each corner on the line moves along its top or bottom edge (0 with 1, 2 with 3) to
            // the point where that edge meets the new line.
            if(Math.abs(var9.y - (var9.x * k + b)) < 0.5F && moveOntoLineCheckX(var9, var10, k, newB)) {
                return true;
            }

            if(Math.abs(var10.y - (var10.x * k + b)) < 0.5F && moveOntoLineCheckX(var10, var9, k, newB)) {
                return true;
            }

            if(Math.abs(var11.y - (var11.x * k + b)) < 0.5F && moveOntoLineCheckX(var11, var12, k, newB)) {
                return true;
            }

            if(Math.abs(var12.y - (var12.x * k + b)) < 0.5F && moveOntoLineCheckX(var12, var11, k, newB)) {
                return true;
            }

            movedPoints.put(g, var8);
        }

        for (GridImageItem g : movedPoints.keySet()) {
            g.getGridShape().setPoints(movedPoints.get(g));
        }

        this.relayoutItems(this.affectedItems);
        return false;
    }

    /**
     * Sloped counterpart of dragHorizontalEdge, built like dragSlopedVerticalEdge. Candidates need
     * two vertices on y = kx + b, and both linking and crossing pruning go by vertex y. Corners
     * are moved onto y = kx + newB, and the method returns true with nothing moved when one comes
     * too close.
     */
    private boolean dragSlopedHorizontalEdge(PointF pointF, PointF pointF4, float k, float b, float newB) {
        if(this.affectedItems.size() == 0) {
            HashMap<Float, Integer> valueCountMap = new HashMap<>();
            for (GridImageItem g : ItemUtils.getPhotoItems()) {
                int equals = 0;
                for (PointF pointF2 : g.getGridShape().getPoints()) {
                    if(Math.abs(pointF2.y - (pointF2.x * k + b)) < 0.5F) {
                        ++equals;
                        if(equals == 2) {
                            this.affectedItems.add(g);
                        }

                        if(valueCountMap.containsKey(pointF2.y)) {
                            int count = valueCountMap.get(pointF2.y);
                            valueCountMap.put(pointF2.y, count + 1);
                        } else {
                            valueCountMap.put(pointF2.y, 1);
                        }
                    }
                }
            }

            HashSet<GridImageItem> newAffectedItemSet = new HashSet<>();
            HashSet<PointF> vertices = new HashSet<>();
            vertices.add(pointF);
            vertices.add(pointF4);
            int affectedItemSize = this.affectedItems.size();
            int previousSize;
            int viewSize;
            do {
                previousSize = newAffectedItemSet.size();
                for (GridImageItem g : this.affectedItems) {
                    IrregularPolygonItem polygonItem = g.getGridShape();
                    boolean connected = false;
                    for (PointF point : polygonItem.getPoints()) {
                        if(!connected) {
                            for (PointF pointF3 : vertices) {
                                if(Math.abs(point.x - pointF3.x) < 0.5F && Math.abs(point.y - pointF3.y) < 0.5F) {
                                    newAffectedItemSet.add(g);
                                    connected = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(connected) {
                        vertices.addAll(polygonItem.getPoints());
                    }
                }
                viewSize = newAffectedItemSet.size();
                this.affectedItems.removeAll(newAffectedItemSet);
            } while(viewSize != affectedItemSize && previousSize != viewSize);

            this.affectedItems = newAffectedItemSet;
            // after this, pointF is the end with the larger y
            if(!(pointF.y > pointF4.y)) {
                PointF temp = pointF4;
                pointF4 = pointF;
                pointF = temp;
            }

            for (float y1 : valueCountMap.keySet()) {
                if(valueCountMap.get(y1) == 4) {
                    for (float y2 : valueCountMap.keySet()) {
                        if(y1 <= pointF4.y && y2 < y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                for (PointF controlPoint : g.getGridShape().getPoints()) {
                                    if(controlPoint.y == y2) {
                                        unchangedItems.add(g);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }

                        if(y1 >= pointF.y && y2 > y1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                for (PointF controlPoint : g.getGridShape().getPoints()) {
                                    if(controlPoint.y == y2) {
                                        unchangedItems.add(g);
                                        break;
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }
                    }
                }
            }
        }

        HashMap<GridImageItem, List<PointF>> movedPoints = new HashMap<>();
        for (GridImageItem g : this.affectedItems) {
            IrregularPolygonItem var7 = g.getGridShape();
            List<PointF> var8 = var7.copyPoints();
            PointF var9 = var8.get(0);
            PointF var10 = var8.get(1);
            PointF var11 = var8.get(2);
            PointF var12 = var8.get(3);
            // Here the corners move along their left or right edge (0 with 3, 1 with 2), so the
            // closeness check is made in y.
            if(Math.abs(var9.y - (var9.x * k + b)) < 0.5F && moveOntoLineCheckY(var9, var12, k, newB)) {
                return true;
            }

            if(Math.abs(var10.y - (var10.x * k + b)) < 0.5F && moveOntoLineCheckY(var10, var11, k, newB)) {
                return true;
            }

            if(Math.abs(var11.y - (var11.x * k + b)) < 0.5F && moveOntoLineCheckY(var11, var10, k, newB)) {
                return true;
            }

            if(Math.abs(var12.y - (var12.x * k + b)) < 0.5F && moveOntoLineCheckY(var12, var9, k, newB)) {
                return true;
            }

            movedPoints.put(g, var8);
        }

        for (GridImageItem g : movedPoints.keySet()) {
            g.getGridShape().setPoints(movedPoints.get(g));
        }

        this.relayoutItems(this.affectedItems);
        return false;
    }

    /**
     * Moves every corner at y (within 0.5) in the affected cells to newY; it is the horizontal
     * counterpart of dragVerticalEdge. The count map is keyed by x. Crossings prune regular cells
     * that lie left of the edge's first end or right of its second. Each corner slides along its
     * left or right edge (0 with 3, 1 with 2). Returns true and moves nothing when a corner would
     * come too close.
     */
    private boolean dragHorizontalEdge(PointF pointF, PointF pointF1, float y, float newY) {
        if(this.affectedItems.size() == 0) {
            HashMap<Float, Integer> valueCountMap = new HashMap<>();
            for (GridImageItem g : ItemUtils.getPhotoItems()) {
                for (PointF pointF2 : g.getGridShape().getPoints()) {
                    if(Math.abs(pointF2.y - y) < 0.5F) {
                        this.affectedItems.add(g);
                        if(valueCountMap.containsKey(pointF2.x)) {
                            int count = valueCountMap.get(pointF2.x);
                            valueCountMap.put(pointF2.x, count + 1);
                        } else {
                            valueCountMap.put(pointF2.x, 1);
                        }
                    }
                }
            }

            HashSet<GridImageItem> newAffectedItemSet = new HashSet<>();
            HashSet<PointF> vertices = new HashSet<>();
            vertices.add(pointF);
            vertices.add(pointF1);
            int affectedItemSize = this.affectedItems.size();
            int previousSize;
            int viewSize;
            do {
                previousSize = newAffectedItemSet.size();
                for (GridImageItem g : this.affectedItems) {
                    IrregularPolygonItem polygonItem = g.getGridShape();
                    boolean connected = false;
                    for (PointF point : polygonItem.getPoints()) {
                        if(!connected) {
                            for (PointF pointF3 : vertices) {
                                if(Math.abs(point.x - pointF3.x) < 0.5F && Math.abs(point.y - pointF3.y) < 0.5F) {
                                    newAffectedItemSet.add(g);
                                    connected = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(connected) {
                        vertices.addAll(polygonItem.getPoints());
                    }
                }
                viewSize = newAffectedItemSet.size();
                this.affectedItems.removeAll(newAffectedItemSet);
            } while(viewSize != affectedItemSize && previousSize != viewSize);

            this.affectedItems = newAffectedItemSet;
            // Example: a top edge from x 50 to 100, with four corners meeting at x 50 and a vertex
            // on the line at x 0, drops the regular cells with a corner at x 0. Cells left of that
            // crossing are therefore not resized.
            for (float x1 : valueCountMap.keySet()) {
                if(valueCountMap.get(x1) == 4) {
                    for (float x2 : valueCountMap.keySet()) {
                        if(x1 <= pointF.x && x2 < x1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                IrregularPolygonItem polygonItem = g.getGridShape();
                                if(!polygonItem.isIrregular()) {
                                    for (PointF o2 : polygonItem.getPoints()) {
                                        if(Math.abs(o2.x - x2) < 0.5F) {
                                            unchangedItems.add(g);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }

                        if(x1 >= pointF1.x && x2 > x1) {
                            HashSet<GridImageItem> unchangedItems = new HashSet<>();
                            for (GridImageItem g : this.affectedItems) {
                                IrregularPolygonItem polygonItem = g.getGridShape();
                                if(!polygonItem.isIrregular()) {
                                    for (PointF o2 : polygonItem.getPoints()) {
                                        if(Math.abs(o2.x - x2) < 0.5F) {
                                            unchangedItems.add(g);
                                            break;
                                        }
                                    }
                                }
                            }
                            this.affectedItems.removeAll(unchangedItems);
                        }
                    }
                }
            }
        }

        HashMap<GridImageItem, List<PointF>> movedPoints = new HashMap<>();
        for (GridImageItem g : this.affectedItems) {
            IrregularPolygonItem var7 = g.getGridShape();
            List<PointF> var8 = var7.copyPoints();
            PointF var9 = var8.get(0);
            PointF var10 = var8.get(1);
            PointF var11 = var8.get(2);
            PointF var12 = var8.get(3);
            if(Math.abs(var9.y - y) < 0.5F && movePointVertically(var9, var12, newY)) {
                return true;
            }

            if(Math.abs(var10.y - y) < 0.5F && movePointVertically(var10, var11, newY)) {
                return true;
            }

            if(Math.abs(var11.y - y) < 0.5F && movePointVertically(var11, var10, newY)) {
                return true;
            }

            if(Math.abs(var12.y - y) < 0.5F && movePointVertically(var12, var9, newY)) {
                return true;
            }

            movedPoints.put(g, var8);
        }

        for (GridImageItem g : movedPoints.keySet()) {
            g.getGridShape().setPoints(movedPoints.get(g));
        }

        this.relayoutItems(this.affectedItems);
        return false;
    }

    /**
     * Records each cell's fill scale and shape centre, calls setupGrid with the new points, then
     * zooms by the ratio of new to old fill scale around the old centre and shifts the image by
     * the centre's movement. Example: a fill scale going from 1.2 to 1.5 zooms by 1.25 about the
     * old centre. A centre moving from (40, 50) to (45, 50) then shifts the image by 5 in x.
     */
    private void relayoutItems(HashSet<GridImageItem> items) {
        for (GridImageItem g : items) {
            IrregularPolygonItem polygonItem = g.getGridShape();
            int displayWidth = (int)this.displayRect.width();
            int displayHeight = (int)this.displayRect.height();
            float oldDrawScale = g.getFillScale();
            float maskPivotX = polygonItem.getCenter().x;
            float maskPivotY = polygonItem.getCenter().y;
            // setupGrid gets a copy of the points, the two border sizes read at touch-down, and
            // the region size truncated to whole numbers.
            g.setupGrid(polygonItem.copyPoints(), this.screenWidth, this.screenHeight, displayWidth, displayHeight);
            float newMaskPivotX = polygonItem.getCenter().x;
            float newMaskPivotY = polygonItem.getCenter().y;
            g.zoomAround(g.getFillScale() / oldDrawScale, maskPivotX, maskPivotY);
            g.translate(newMaskPivotX - maskPivotX, newMaskPivotY - maskPivotY);
        }

    }

    // returns true when the moved point comes closer than 12 to its neighbour
    private static boolean movePointHorizontally(PointF pt0, PointF pt1, float newX) {
        // The corner moves to newX along the line through itself and pt1. Float division by zero
        // gives infinity or NaN rather than throwing; k and b are used only when both deltas are
        // nonzero, and otherwise only x changes. The distance is measured toward the side pt1
        // started on, so passing pt1 gives a negative value. Example: pt0 (20, 0), pt1 (60, 0) and
        // newX 50 give a distance of 10, under 12, so the result is true.
        float deltaX = pt1.x - pt0.x;
        float deltaY = pt1.y - pt0.y;
        float k = deltaY / deltaX;
        float b = pt0.y - pt0.x * k;
        pt0.x = newX;
        if(deltaX != 0 && deltaY != 0) {
            pt0.y = pt0.x * k + b;
        }

        float distance = deltaX > 0 ? pt1.x - pt0.x : pt0.x - pt1.x;
        return distance < 12.0F;
    }

    /**
     * Moves pt0 onto the line y = kx + b along its edge toward pt1. An upright edge keeps x; a
     * level edge keeps y and solves for x. A sloped edge of slope rk meets the line where x =
     * (pt0.y - rk*pt0.x - b) / (k - rk). Example: k 2, b -10, pt0 (20, 40) and pt1 (70, 40) give x
     * = 25 and a distance of 45, so the result is false.
     */
    private static boolean moveOntoLineCheckX(PointF pt0, PointF pt1, float k, float b) {
        float deltaX = pt1.x - pt0.x;
        float deltaY = pt1.y - pt0.y;
        if(deltaX == 0) {
            pt0.y = pt0.x * k + b;
        } else if(deltaY == 0) {
            pt0.x = (pt0.y - b) / k;
        } else {
            float rk = deltaY / deltaX;
            float newX = (pt0.y - pt0.x * rk - b) / (k - rk);
            pt0.x = newX;
            pt0.y = k * newX + b;
        }

        float distance = deltaX > 0 ? pt1.x - pt0.x : pt0.x - pt1.x;
        return distance < 12.0F;
    }

    /**
     * Vertical counterpart of movePointHorizontally: y becomes newY, and on a sloped neighbour
     * edge x is solved from that edge's line. The y distance to pt1 decides the result. Example:
     * pt0 (0, 30), pt1 (0, 80) and newY 70 give a distance of 10, so the result is true.
     */
    private static boolean movePointVertically(PointF pt0, PointF pt1, float newY) {
        float deltaX = pt1.x - pt0.x;
        float deltaY = pt1.y - pt0.y;
        float k = deltaY / deltaX;
        float b = pt0.y - pt0.x * k;
        pt0.y = newY;
        if(deltaX != 0 && deltaY != 0) {
            pt0.x = (pt0.y - b) / k;
        }

        float distance = deltaY > 0 ? pt1.y - pt0.y : pt0.y - pt1.y;
        return distance < 12.0F;
    }

    /**
     * Makes the same move onto the line as moveOntoLineCheckX, but judges the result by the y
     * distance to pt1, for corners paired along left or right edges.
     */
    private static boolean moveOntoLineCheckY(PointF pt0, PointF pt1, float k, float b) {
        float deltaX = pt1.x - pt0.x;
        float deltaY = pt1.y - pt0.y;
        if(deltaX == 0) {
            pt0.y = pt0.x * k + b;
        } else if(deltaY == 0) {
            pt0.x = (pt0.y - b) / k;
        } else {
            float rk = deltaY / deltaX;
            float newX = (pt0.y - pt0.x * rk - b) / (k - rk);
            pt0.x = newX;
            pt0.y = k * newX + b;
        }

        float distance = deltaY > 0 ? pt1.y - pt0.y : pt0.y - pt1.y;
        return distance < 12.0F;
    }

    /**
     * Handles appear only when all of these hold: the helper is enabled, both bitmaps are loaded,
     * the item is a collage, a photo cell is selected, the template allows adjust drag and the
     * cell's shape has exactly four points. Otherwise all show flags are cleared.
     */
    public final void onDraw(Canvas canvas, GraphicsItem currentGraphicsItem) {
        boolean result = this.enabled && this.verticalHandleBitmap != null && this.horizontalHandleBitmap != null && ItemUtils.isCollageItem(currentGraphicsItem);
        if(result) {
            GridImageItem currentGridImage = ItemUtils.getSelectedPhoto();
            if(ItemUtils.isPhotoItem(currentGridImage)) {
                boolean isSquareTemplate = LayoutCalculator.isAdjustDragUnsupported(AppPreferences.getTemplateDrawableId(this.context, ItemUtils.getCollageCount()));
                IrregularPolygonItem polygonItem = currentGridImage.getGridShape();
                if(polygonItem != null && !isSquareTemplate && polygonItem.getPoints() != null && polygonItem.getPoints().size() == 4) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        if(result) {
            // Drawing also stores each handle's hit rectangle, which onActionDown tests. Handles
            // that are not drawn get their show flag false, so stale rectangles are ignored.
            GridImageItem currentGridImage = ((GridContainerItem)currentGraphicsItem).getSelectedGridImageItem();
            // A side gets a handle only when ItemUtils reports that edge as snapped and finds a
            // handle point for it; a null point clears the flag.
            this.showLeftHandle = ItemUtils.isLeftEdgeSnapped(currentGridImage);
            Matrix mMatrix;
            if(this.showLeftHandle) {
                PolygonHandle leftPolygonHandle = ItemUtils.findLeftSnapPoint(currentGridImage);
                this.showLeftHandle = leftPolygonHandle != null;
                if(leftPolygonHandle != null) {
                    leftPolygonHandle.getMidpoint();
                    mMatrix = new Matrix();
                    PointF pf = leftPolygonHandle.getMidpoint();
                    // The bitmap is centred on the handle midpoint and then rotated about that
                    // midpoint to the edge's angle, while the hit rectangle keeps the unrotated
                    // bounds. The halving is done in integers, so a 41-wide bitmap starts 20 left
                    // of the midpoint.
                    float x = pf.x - (float)(this.verticalHandleBitmap.getWidth() / 2);
                    float y = pf.y - (float)(this.verticalHandleBitmap.getHeight() / 2);
                    mMatrix.postTranslate(x, y);
                    mMatrix.postRotate(leftPolygonHandle.getAngleDegrees(), pf.x, pf.y);
                    canvas.drawBitmap(this.verticalHandleBitmap, mMatrix, null);
                    this.leftHandleRect.set(x, y, x + (float)this.verticalHandleBitmap.getWidth(), y + (float)this.verticalHandleBitmap.getHeight());
                }
            }

            // The top handle uses the same placement with the horizontal bitmap.
            this.showTopHandle = ItemUtils.isTopEdgeSnapped(currentGridImage);
            if(this.showTopHandle) {
                PolygonHandle topPolygonHandle = ItemUtils.findTopSnapPoint(currentGridImage);
                this.showTopHandle = topPolygonHandle != null;
                if(topPolygonHandle != null) {
                    topPolygonHandle.getMidpoint();
                    mMatrix = new Matrix();
                    PointF pf = topPolygonHandle.getMidpoint();
                    float x = pf.x - (float)(this.horizontalHandleBitmap.getWidth() / 2);
                    float y = pf.y - (float)(this.horizontalHandleBitmap.getHeight() / 2);
                    mMatrix.postTranslate(x, y);
                    mMatrix.postRotate(topPolygonHandle.getAngleDegrees(), pf.x, pf.y);
                    canvas.drawBitmap(this.horizontalHandleBitmap, mMatrix, null);
                    this.topHandleRect.set(x, y, x + (float)this.horizontalHandleBitmap.getWidth(), y + (float)this.horizontalHandleBitmap.getHeight());
                }
            }

            // The right handle uses the same placement as the left one, with the vertical bitmap.
            this.showRightHandle = ItemUtils.isRightEdgeSnapped(currentGridImage);
            if(this.showRightHandle) {
                PolygonHandle rightPolygonHandle = ItemUtils.findRightSnapPoint(currentGridImage);
                this.showRightHandle = rightPolygonHandle != null;
                if(rightPolygonHandle != null) {
                    rightPolygonHandle.getMidpoint();
                    mMatrix = new Matrix();
                    PointF pf = rightPolygonHandle.getMidpoint();
                    float x = pf.x - (float)(this.verticalHandleBitmap.getWidth() / 2);
                    float y = pf.y - (float)(this.verticalHandleBitmap.getHeight() / 2);
                    mMatrix.postTranslate(x, y);
                    mMatrix.postRotate(rightPolygonHandle.getAngleDegrees(), pf.x, pf.y);
                    canvas.drawBitmap(this.verticalHandleBitmap, mMatrix, null);
                    this.rightHandleRect.set(x, y, x + (float)this.verticalHandleBitmap.getWidth(), y + (float)this.verticalHandleBitmap.getHeight());
                }
            }

            // The bottom handle uses the same placement with the horizontal bitmap.
            this.showBottomHandle = ItemUtils.isBottomEdgeSnapped(currentGridImage);
            if(this.showBottomHandle) {
                PolygonHandle bottomPolygonHandle = ItemUtils.findBottomSnapPoint(currentGridImage);
                this.showBottomHandle = bottomPolygonHandle != null;
                if(bottomPolygonHandle != null) {
                    bottomPolygonHandle.getMidpoint();
                    mMatrix = new Matrix();
                    PointF pf = bottomPolygonHandle.getMidpoint();
                    float x = pf.x - (float)(this.horizontalHandleBitmap.getWidth() / 2);
                    float y = pf.y - (float)(this.horizontalHandleBitmap.getHeight() / 2);
                    mMatrix.postTranslate(x, y);
                    mMatrix.postRotate(bottomPolygonHandle.getAngleDegrees(), pf.x, pf.y);
                    canvas.drawBitmap(this.horizontalHandleBitmap, mMatrix, null);
                    this.bottomHandleRect.set(x, y, x + (float)this.horizontalHandleBitmap.getWidth(), y + (float)this.horizontalHandleBitmap.getHeight());
                }
            }
        } else {
            // When nothing qualifies, every flag is cleared, so a touch-down cannot start a drag.
            this.showLeftHandle = this.showTopHandle = this.showRightHandle = this.showBottomHandle = false;
        }

    }

    /**
     * Only onDraw reads this. Turning it off hides the handles and clears their flags on the next
     * draw, so no new drag can start, but a drag already under way goes on.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
