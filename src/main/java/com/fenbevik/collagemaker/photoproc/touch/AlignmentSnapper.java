package com.fenbevik.collagemaker.photoproc.touch;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Snaps a dragged item to the center and the edges of a guideline rect.
 */
public final class AlignmentSnapper {

    /**
     * The accumulators sum the drag made while an axis is locked, and release the item once the
     * sum exceeds releaseDistance.
     */
    private float accumulatedX = 0, accumulatedY = 0, edgeAccumX = 0, edgeAccumY = 0;
    private boolean verticalCenterLocked = false, horizontalCenterLocked = false;
    private boolean leftEdgeLocked = false, rightEdgeLocked = false;
    private boolean topEdgeLocked = false, bottomEdgeLocked = false;

    /**
     * Whether the item moves freely along each axis, i.e. isn't held by a center guideline
     */
    private boolean horizontalFree = true, verticalFree = true;

    /**
     * Whether the item moves freely along each axis, i.e. isn't held by an edge guideline
     */
    private boolean horizontalMoveAllowed = true, verticalMoveAllowed = true;

    private final int snapDistance, releaseDistance;

    /**
     * Creates new instance
     * @param  snapDistance distance between item and guideline
     *                      that will trigger a snap to the guideline
     * @param  releaseDistance move distance that will trigger a release of the item from the guideline
     */
    public AlignmentSnapper(final int snapDistance, final int releaseDistance) {
        this.snapDistance = snapDistance;
        this.releaseDistance = releaseDistance;
        reset();
    }

    /**
     * Can item be moved in horizontal direction
     * @return <code>true</code> if in horizontal direction movement is possible
     */
    public boolean isHorizontalFree() {
        return this.horizontalFree;
    }

    /**
     * Can item be moved in vertical direction
     * @return <code>true</code> if in vertical direction movement is possible
     */
    public boolean isVerticalFree() {
        return this.verticalFree;
    }

    /**
     * Sets all snap flags to their initial state and clears the accumulated movement
     */
    public void reset() {
        horizontalFree = verticalFree = true;
        // All lock flags start as true, so the first call on each axis takes the locked branch;
        // with the free flags still true, the raw movement passes through until the gap grows
        // beyond snapDistance and clears the lock.
        horizontalMoveAllowed = verticalMoveAllowed = verticalCenterLocked = horizontalCenterLocked = leftEdgeLocked = rightEdgeLocked = topEdgeLocked = bottomEdgeLocked = true;
        accumulatedX = accumulatedY = edgeAccumX = edgeAccumY = 0;
    }

    /**
     * Compute the movement of an item dragged near the guidelines
     * @param movementX horizontal movement of the item
     * @param movementY vertical movement of the item
     * @param movingCenterAndEdges current bounds of the item
     * @param centersAndEdges bounds of the guidelines
     * @return movement corrected by snapping
     */
    public PointF computeSnapOffset(final float movementX, final float movementY,
                                    final RectF movingCenterAndEdges, final RectF centersAndEdges) {
        // Compute item center to guideline center difference
        final float diffX = centersAndEdges.centerX() - movingCenterAndEdges.centerX();
        final float diffY = centersAndEdges.centerY() - movingCenterAndEdges.centerY();
        final PointF positionAlignedToGuidelines = new PointF(0, 0);

        // The center snap is tried first; edges are only checked on an axis whose center is not
        // locked.
        if (!horizontalCenterLocked) {
            if (Math.abs(diffX + movementX) < this.snapDistance) {
                // If movement with center-center distance crosses snapping distance then we lock
                // this position
                positionAlignedToGuidelines.x = -diffX;
                horizontalCenterLocked = true;
                accumulatedX = 0;
                horizontalFree = false;
            } else {
                horizontalFree = true;
            }
        } else {
            accumulatedX += movementX;
            // Without a new snap the lock can also end as the item moves away.
            if (Math.abs(diffX + movementX) > this.snapDistance) {
                horizontalCenterLocked = false;
            }
            if (Math.abs(accumulatedX) > this.releaseDistance) {
                horizontalFree = true;
            }
        }
        if (!verticalCenterLocked) {
            if (Math.abs(diffY + movementY) < this.snapDistance) {
                // If movement with center-center distance crosses snapping distance then we lock
                // this position
                positionAlignedToGuidelines.y = -diffY;
                verticalCenterLocked = true;
                accumulatedY = 0;
                verticalFree = false;
            } else {
                verticalFree = true;
            }
        } else {
            accumulatedY += movementY;
            if (Math.abs(diffY + movementY) > this.snapDistance) {
                verticalCenterLocked = false;
            }
            if (Math.abs(accumulatedY) > this.releaseDistance) {
                verticalFree = true;
            }
        }
        // Free axes take the movement unchanged
        if (horizontalFree) {
            positionAlignedToGuidelines.x = movementX;
        }
        if (verticalFree) {
            positionAlignedToGuidelines.y = movementY;
        }

        // On any axis left unlocked, the edge rules below may replace the result computed from the
        // center rule.
        if (!verticalCenterLocked || !horizontalCenterLocked) { // Edge snapping while a center isn't locked
            if (!horizontalCenterLocked) {
                // Compute difference item left edge - guideline left edge
                float diff = centersAndEdges.left - movingCenterAndEdges.left;
                if (!leftEdgeLocked) {
                    if (Math.abs(diff + movementX) < this.snapDistance) {
                        // If movement with edge-edge distance crosses snapping distance then we lock
                        // this position
                        positionAlignedToGuidelines.x = -diff;
                        leftEdgeLocked = true;
                        edgeAccumX = 0;
                        horizontalMoveAllowed = false;
                    } else {
                        if (!rightEdgeLocked) {
                            horizontalMoveAllowed = true;
                        }
                    }
                } else {
                    // A held edge keeps the item still on this axis until horizontalMoveAllowed is
                    // set again.
                    positionAlignedToGuidelines.x = 0;
                    edgeAccumX += movementX;
                    if (Math.abs(diff + movementX) > this.snapDistance) {
                        leftEdgeLocked = false;
                    }
                    if (Math.abs(edgeAccumX) > this.releaseDistance) {
                        horizontalMoveAllowed = true;
                    }
                }
                // With equal widths, the left and right edges align together, so the right edge
                // adds nothing.
                if (centersAndEdges.width() != movingCenterAndEdges.width()) {
                    // The right edge is only checked when the widths differ
                    if (!leftEdgeLocked) {
                        // Compute difference item right edge - guideline right edge
                        diff = centersAndEdges.right - movingCenterAndEdges.right;
                        if (!rightEdgeLocked) {
                            if (Math.abs(diff + movementX) < this.snapDistance) {
                                // If movement with edge-edge distance crosses snapping distance then we lock
                                // this position
                                positionAlignedToGuidelines.x = -diff;
                                rightEdgeLocked = true;
                                edgeAccumX = 0;
                                horizontalMoveAllowed = false;
                            } else {
                                horizontalMoveAllowed = true;
                            }
                        } else {
                            positionAlignedToGuidelines.x = 0;
                            edgeAccumX += movementX;
                            if (Math.abs(diff + movementX) > this.snapDistance) {
                                rightEdgeLocked = false;
                            }
                            if (Math.abs(edgeAccumX) > this.releaseDistance) {
                                horizontalMoveAllowed = true;
                            }
                        }
                    }
                }
            }
            if (!verticalCenterLocked) {
                // Compute difference item top edge - guideline top edge
                float diff = centersAndEdges.top - movingCenterAndEdges.top;
                if (!topEdgeLocked) {
                    if (Math.abs(diff + movementY) < this.snapDistance) {
                        // If movement with edge-edge distance crosses snapping distance then we lock
                        // this position
                        positionAlignedToGuidelines.y = -diff;
                        topEdgeLocked = true;
                        edgeAccumY = 0;
                        verticalMoveAllowed = false;
                    } else {
                        if (!bottomEdgeLocked) {
                            verticalMoveAllowed = true;
                        }
                    }
                } else {
                    positionAlignedToGuidelines.y = 0;
                    edgeAccumY += movementY;
                    if (Math.abs(diff + movementY) > this.snapDistance) {
                        topEdgeLocked = false;
                    }
                    if (Math.abs(edgeAccumY) > this.releaseDistance) {
                        verticalMoveAllowed = true;
                    }
                }
                if (centersAndEdges.height() != movingCenterAndEdges.height()) {
                    // The bottom edge is only checked when the heights differ
                    if (!topEdgeLocked) {
                        // Compute difference item bottom edge - guideline bottom edge
                        diff = centersAndEdges.bottom - movingCenterAndEdges.bottom;
                        if (!bottomEdgeLocked) {
                            if (Math.abs(diff + movementY) < this.snapDistance) {
                                // If movement with edge-edge distance crosses snapping distance then we lock
                                // this position
                                positionAlignedToGuidelines.y = -diff;
                                bottomEdgeLocked = true;
                                edgeAccumY = 0;
                                verticalMoveAllowed = false;
                            } else {
                                verticalMoveAllowed = true;
                            }
                        } else {
                            positionAlignedToGuidelines.y = 0;
                            edgeAccumY += movementY;
                            if (Math.abs(diff + movementY) > this.snapDistance) {
                                bottomEdgeLocked = false;
                            }
                            if (Math.abs(edgeAccumY) > this.releaseDistance) {
                                verticalMoveAllowed = true;
                            }
                        }
                    }
                }
            }
            // Once a snap is released, free movement on that axis replaces the zero or the snap
            // offset.
            if (this.horizontalMoveAllowed && !this.horizontalCenterLocked) {
                positionAlignedToGuidelines.x = movementX;
            }
            if (this.verticalMoveAllowed && !this.verticalCenterLocked) {
                positionAlignedToGuidelines.y = movementY;
            }
        }
        return positionAlignedToGuidelines;
    }
}
