/*
 * Builds a freehand stroke from touch points, smoothed with quadratic curves, and carries the
 * paint for drawing it. The paint is a round-capped stroke of the given width, blurred by half
 * that width, blended with MULTIPLY, with corners rounded at radius 10 and colour 0. The matrix is
 * created here and handed out, but the path never applies it itself.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.BlurMaskFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;

public final class SmoothPath extends Path {
	private PointF lastPoint = null;
	private RectF bounds;
	private Paint paint;
	private Matrix matrix;
	
	/**
	 * Every accepted point in order; getPoints returns this list itself, so callers see later
	 * additions and can change it.
	 */
	private ArrayList<PointF> points;
	
	public SmoothPath(float width) {
		super();
		
		points = new ArrayList<PointF>();
		
		bounds = new RectF();
		matrix = new Matrix();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(width);
		paint.setColor(0);
		paint.setPathEffect(new CornerPathEffect(10));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		paint.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));
	}

	public final Paint getPaint() {
		return paint;
	}

	public final Matrix getMatrix() {
		return matrix;
	}
	
	/**
	 * The first point only starts the path with moveTo. Later points add a curve unless they
	 * repeat the last point, in which case they are dropped and not counted.
	 */
	public final synchronized void addPoint(PointF point) {
		if (points.size() == 0) {
			lastPoint = point;
			moveTo(lastPoint.x, lastPoint.y);
			points.add(point);
		} else {
			float dx = Math.abs(point.x - lastPoint.x);
			float dy = Math.abs(point.y - lastPoint.y);
			
			// Example: with the last point at (0,0), a new point (10,4) curves to (5,2) using
			// (0,0) as control. The half segment up to the newest point stays undrawn until
			// another point arrives.
			if (dx > 0 || dy > 0) {
				// Smooth the stroke by curving through the midpoint of the last segment
				quadTo(lastPoint.x, lastPoint.y, (point.x + lastPoint.x) / 2, (point.y + lastPoint.y) / 2);
				
				points.add(point);
				lastPoint = point;
			}
		}
	}
	
	public final int getPointCount() {
		return points.size();
	}
	
	public final ArrayList<PointF> getPoints() {
		return points;
	}
}
