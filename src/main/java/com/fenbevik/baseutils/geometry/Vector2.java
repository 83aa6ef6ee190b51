/*
 * Immutable vector from a start point to an end point, with dx and dy computed once at
 * construction.
 */
package com.fenbevik.baseutils.geometry;

import android.graphics.PointF;

/**
 * Vector from a start point to an end point.
 */
public final class Vector2 {
	public final float dx;
	public final float dy;

	/**
	 * The endpoints are copied with set, so later changes to the caller's points do not affect
	 * getStart or getEnd.
	 */
	private final PointF startCopy = new PointF();
	private final PointF endCopy  = new PointF();

	public Vector2(PointF start, PointF end) {
		startCopy.set(start);
		endCopy.set(end);

		dx = end.x - start.x;
		dy = end.y - start.y;
	}

	public final PointF getStart() {
		return startCopy;
	}

	public final PointF getEnd() {
		return endCopy;
	}
}
