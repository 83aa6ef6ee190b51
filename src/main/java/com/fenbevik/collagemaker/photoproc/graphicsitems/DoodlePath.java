/*
 * A Path that records each accepted touch point and builds a smoothed curve through them. It
 * carries its own Paint and a Matrix that callers change in place to move the stroke. The color
 * and width setters update the paint directly, and the width is converted from dp to pixels
 * through the stored context. Drawing code reads the recorded points to choose between drawing a
 * dot and drawing a stroke.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fenbevik.collagemaker.utils.AppUtils2;


import java.util.ArrayList;

public final class DoodlePath extends Path{
	private Context context;
	/**
	 * Starts as the identity matrix; getMatrix returns this same object, so callers' changes apply
	 * to the stroke directly.
	 */
	private Matrix matrix;
	
	private int color;
	private float strokeWidth;
	private int alpha;
	
	private Paint paint;
	private ArrayList<PointF> points;
	/**
	 * The previous accepted point, used as the control point of the next curve segment.
	 */
	private PointF lastPoint;
	
	public DoodlePath(Context context) {
		super();
		color = Color.RED;
		strokeWidth = 12.f;
		alpha = 255;
		
		points = new ArrayList<PointF>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
	    paint.setStrokeCap(Paint.Cap.ROUND);
	    // The width is kept in dp, while the paint holds the pixel value.
	    paint.setStrokeWidth(AppUtils2.dpToPx(context, strokeWidth));
	    paint.setColor(color);
	    paint.setAlpha(alpha);
	    
	    this.lastPoint = null;
	    this.context = context;
	    this.matrix = new Matrix();
	}
	
	public final Matrix getMatrix() {
	    return this.matrix;
	}
	
	public final void setColor(int color) {
		this.color = color;
		paint.setColor(this.color);
	}
	
	public final void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		paint.setStrokeWidth(AppUtils2.dpToPx(this.context, this.strokeWidth));
	}

	/**
	 * Only true changes the paint, setting a transparent color with a multiply mode; passing false
	 * does not restore the earlier color.
	 */
	public final void setEraser(boolean flag) {
		if (flag) {
			paint.setColor(Color.TRANSPARENT);
	        paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	    }
	}
	
	public final ArrayList<PointF> getPoints() {
		return this.points;
	}
	
	/**
	 * The first point moves the pen. Each later point adds a curve that bends at the previous
	 * point and ends halfway between it and the new one. With a previous point of (0,0) and a new
	 * point of (10,4), the curve ends at (5,2).
	 */
	public final synchronized void addPoint(PointF point) {
        if (points.size() == 0) {
            this.lastPoint = point;
            this.moveTo(this.lastPoint.x, this.lastPoint.y);
            points.add(point);
        }
        else {
            float dx = Math.abs(point.x - this.lastPoint.x);
            float dy = Math.abs(point.y - this.lastPoint.y);
            // A point identical to the previous one is dropped, so it adds neither a segment nor a
            // recorded point.
            if (dx > 0 || dy > 0) {
                // Smooth the stroke by curving through the midpoint of the last two points
                this.quadTo(this.lastPoint.x, this.lastPoint.y, (point.x + this.lastPoint.x) / 2, (point.y + this.lastPoint.y) / 2);
                points.add(point);
                this.lastPoint = point;
            }
        }
    }
	
	public final int getPointCount() {
		return this.points.size();
	}
	
	public final Paint getPaint() {
		return paint;
	}
}
