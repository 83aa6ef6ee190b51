/*
 * Places one photo inside a polygon cell of a collage grid. initGrid or setupGrid builds the
 * polygon first, which fixes the cell's clip path and hit area and the
 * originalWidth/originalHeight that loadSourceImage and reloadImage fit the bitmap to, refitting
 * through onLayoutChanged when dirty is set. In mesh mode transformMatrix follows every zoomAround
 * and translate, so the warped mesh, whose points pass through baseMatrix, moves with the photo.
 * render draws on screen clipped to the cell, while drawToCanvas redraws at output size through a
 * rescaled polygon and then recycles the filtered bitmap.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.fenbevik.baseutils.geometry.ClippablePolygon;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.filter.ISGPUFilter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.security.InvalidParameterException;
import java.util.List;

public class GridImageItem extends LayoutItem {
	private float offsetX;
	private float offsetY;
	private float savedScale;
	private int shapeStrokeWidth;
	protected IrregularPolygonItem gridShape;
	protected Path clipPath;
	protected Paint borderPaint = new Paint(3);
	protected Paint defaultPaint = new Paint(3);
	protected Paint drawPaint = new Paint(3);
	protected int filterId = -1;
	protected boolean locked = false;
	/**
	 * Each tattoo setter below follows the temp-folder rule noted at setTattooFlipH and reads
	 * imageUri, so imageUri has to be set first.
	 */
	private boolean tattooVisible;
	private boolean tattooLocked;
	private boolean tattooFlipV;
	private boolean tattooFlipH;
	private boolean tattooInverted;
	private boolean tattooEnabled;
	private float[] savedMatrixValues;

	public final boolean getTattooFlipH() {
		return this.tattooFlipH;
	}

	// Items loaded from the tattoo temp folder can only switch these flags on.
	public final void setTattooFlipH(boolean tattooFlipH) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooFlipH) {
			this.tattooFlipH = tattooFlipH;
		}
	}

	public final boolean getTattooFlipV() {
		return this.tattooFlipV;
	}

	public final void setTattooFlipV(boolean tattooFlipV) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooFlipV) {
			this.tattooFlipV = tattooFlipV;
		}
	}

	public final boolean getTattooLocked() {
		return this.tattooLocked;
	}

	public final void setTattooLocked(boolean tattooLocked) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooLocked) {
			this.tattooLocked = tattooLocked;
		}
	}

	public final boolean getTattooVisible() {
		return this.tattooVisible;
	}

	public final void setTattooVisible(boolean tattooVisible) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooVisible) {
			this.tattooVisible = tattooVisible;
		}
	}

	public final boolean getTattooInverted() {
		return this.tattooInverted;
	}

	public final void setTattooInverted(boolean tattooInverted) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooInverted) {
			this.tattooInverted = tattooInverted;
		}
	}

	public final boolean getTattooEnabled() {
		return this.tattooEnabled;
	}

	public final void setTattooEnabled(boolean tattooEnabled) {
		if(!this.imageUri.toString().contains("/.tattooTemp/") || tattooEnabled) {
			this.tattooEnabled = tattooEnabled;
		}
	}
	/**
	 * Chooses the mesh path in render, zoomAround, translate, getFitScale and getScaleLimit.
	 */
	private boolean meshMode;
	public final void setMeshMode(boolean meshMode) {
		this.meshMode = meshMode;
	}
	public final boolean getMeshMode() {
		return this.meshMode;
	}
	/**
	 * Post-concatenating the inverse of baseMatrix takes off a base transform applied last, and
	 * false applies it again, so true then false restores transformMatrix up to float error. If
	 * baseMatrix cannot be inverted, invert leaves tmp as identity and nothing changes.
	 */
	public final void toggleBaseTransform(boolean invert) {
		if(invert) {
			Matrix tmp = new Matrix();
			this.baseMatrix.invert(tmp);
			this.transformMatrix.postConcat(tmp);
		} else {
			this.transformMatrix.postConcat(this.baseMatrix);
		}
	}

	private Matrix baseMatrix = new Matrix();
	/**
	 * Canvas matrix for mesh drawing in render; it starts from the base matrix and gathers zoom
	 * and moves while meshMode is on.
	 */
	private Matrix transformMatrix = new Matrix();
	protected int borderWidth = AppUtils2.dpToPx(this.context, 2.0F);
	/**
	 * A null argument keeps baseMatrix and only resets transformMatrix to identity; otherwise both
	 * receive the argument's values.
	 */
	public final void setBaseMatrix(Matrix matrix) {
		if(matrix != null) {
			this.baseMatrix.set(matrix);
		} else {
			matrix = new Matrix();
		}
		this.transformMatrix.set(matrix);
	}
	public final void resetMatrices() {
		this.baseMatrix.reset();
		this.transformMatrix.reset();
	}

	public final void restoreBaseMatrix() {
		this.transformMatrix.set(this.baseMatrix);
	}

	/**
	 * Returns the field itself, so a caller's edits show in the next mesh render.
	 */
	public final Matrix getTransformMatrix() {
		return this.transformMatrix;
	}

	// The mesh is drawn straight from the holder's bitmap, so a new set of vertices needs only a
	// redraw.
	public final void refreshMeshCache() {
		this.setChanged(true);
	}

	/**
	 * In mesh mode the width of the warped photo is returned. Otherwise the image is fit inside the
	 * shape: a 2:1 image in a 100x100 shape gives 100, and a 1:2 image gives 0.5 x 100 = 50.
	 */
	public final float getFitScale() {
		float fitScale;
		if(this.meshMode) {
			fitScale = getMeshBounds().width();
		} else {
			float ratioBitmap = (float) this.width / (float) this.height;
			float ratioRect = (float) this.shapeWidth / (float) this.shapeHeight;
			fitScale = ratioBitmap > ratioRect ? (float) this.shapeWidth : ratioBitmap * (float) this.shapeHeight;
		}

		return fitScale;
	}

	/**
	 * Height of the fitted image, or of the warped photo in mesh mode: a 2:1 image in a 100x100
	 * shape gives 100 / 2 = 50, and a 1:2 image gives 100.
	 */
	public final float getScaleLimit() {
		if(this.meshMode) {
			return getMeshBounds().height();
		} else {
			float ratioBitmap = (float) this.width / (float) this.height;
			float ratioRect = (float) this.shapeWidth / (float) this.shapeHeight;
			return ratioBitmap > ratioRect ? (float) this.shapeWidth / ratioBitmap : (float) this.shapeHeight;
		}
	}
	/**
	 * The mesh points are in layout units: the base matrix is applied first, then the corner of the
	 * warped photo is moved to the origin, and the given matrix scales layout units to the output.
	 */
	public final void drawScaledMesh(Canvas canvas, Matrix matrix, Paint paint) {
		RectF bounds = getMeshBounds();
		// Both steps are prepended to the caller's matrix, which is changed in place.
		matrix.preTranslate(-bounds.left, -bounds.top);
		if (this.baseMatrix != null) {
			matrix.preConcat(this.baseMatrix);
		}
		// concat adds to the canvas's current transform and nothing is saved or restored here, so
		// a caller needing the old transform must save and restore around this call.
		canvas.concat(matrix);
		// A 100x100 mesh reads 101 x 101 vertices, so meshPoints must hold 20402 floats.
		canvas.drawBitmapMesh(this.filteredBitmap, 100, 100, meshPoints, 0, (int[])null, 0, paint);
	}
	/**
	 * Mesh vertices as x,y pairs, kept by reference; getMeshBounds needs it set before any
	 * mesh-mode scale query.
	 */
	private float[] meshPoints;
	public final void setMeshPoints(float[] values) {
		this.meshPoints = values;
	}

	// The box of the warped photo in layout units, as the mesh draws it through the base matrix.
	private RectF getMeshBounds() {
		float[] points = new float[this.meshPoints.length];
		this.baseMatrix.mapPoints(points, this.meshPoints);
		// Starting from the first point instead of an empty rect keeps union from pulling (0,0)
		// into the box.
		RectF bounds = new RectF(points[0], points[1], points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			bounds.union(points[i], points[i + 1]);
		}
		return bounds;
	}

	/**
	 * Size of the polygon's shape bounds, set by initGrid or setupGrid; images load at this size.
	 */
	protected int originalWidth;
	protected int originalHeight;
	protected int previousWidth;
	protected int previousHeight;
	/**
	 * Size of the whole grid; loading shrinks the image only when the inner cell is smaller than
	 * it on both axes.
	 */
	protected int gridHeight;
	protected int innerWidth;
	protected int innerHeight;
	protected int gridWidth;
	/**
	 * Set by initGrid(update) or markDirty; the next loadSourceImage or reloadImage refits the
	 * image through onLayoutChanged and then clears it.
	 */
	protected boolean dirty = false;

	public final boolean getDirty() {
		return this.dirty;
	}

	public final void markDirty() {
		this.dirty = true;
	}

	@Override
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * This records the centre offset from the shape centre and the longer of the first two edges of
	 * mappedPoints, so restoreOffsets can reapply the position and zoom after the shape changes.
	 */
	public final void saveOffsets() {
		float [] points = this.mappedPoints;
		this.offsetX = this.getCenterX() - this.shapeWidth / 2;
		this.offsetY = this.getCenterY() - this.shapeHeight / 2;
		// Points 0-1 and 1-2 are the top and right edges of the image corners in mappedPoints, so
		// the saved value is the longer displayed side.
		this.savedScale = Math.max(distance(points[0], points[1], points[2], points[3]), distance(points[2], points[3], points[4], points[5]));
	}

	public final void clearOffsets() {
		this.offsetX = this.offsetY = this.savedScale = 0.0f;
	}

	/**
	 * The zoom uses the ratio of saved length to current length and is skipped when nothing was saved,
	 * so a zero length never becomes the divisor. The translation is always applied.
	 */
	public final void restoreOffsets() {
		float scale;
		if(this.savedScale != 0.0f) {
			float [] points = this.mappedPoints;
			float originalArea = this.savedScale;
			float currentArea = Math.max(distance(points[0], points[1], points[2], points[3]), distance(points[2], points[3], points[4], points[5]));
			// E.g. a saved 400 over a current 200 gives 2, zooming that side back to 400 about the
			// centre.
			scale = originalArea / currentArea;
			zoomAround(scale, getCenterX(), getCenterY());
		}
		// The offset is added to the current position, not set as an absolute one.
		translate(this.offsetX, this.offsetY);
	}

	public final int getInnerWidth() {
		return this.innerWidth;
	}

	public final int getInnerHeight() {
		return this.innerHeight;
	}

	public final void setGridWidth(int value) {
		this.gridWidth = value;
	}

	public final int getGridHeight() {
		return this.gridHeight;
	}

	public final void setGridHeight(int value) {
		this.gridHeight = value;
	}

	public final int getGridWidth() {
		return this.gridWidth;
	}

	public final int getOriginalWidth() {
		return this.originalWidth;
	}

	public final int getOriginalHeight() {
		return this.originalHeight;
	}

	@Override
	public void render(Canvas canvas) {
		// Locks the class object, the same lock refresh takes, so no item draws while any refresh
		// is releasing bitmaps.
		synchronized(GridImageItem.class) {
			if(ImageUtils.isValidBitmap(this.filterHolder.getBitmap(this.preview))) {
				if(this.positionMode == 7) {
					canvas.drawColor(Color.TRANSPARENT);
				}

				canvas.save();
				applyClip(canvas, this.shapeWidth, this.shapeHeight);

				try {
					// Preview always draws the plain bitmap with the item matrix, even in mesh
					// mode.
					if (this.meshMode && !this.preview) {
						if(this.transformMatrix != null) {
							// setMatrix replaces the canvas's transform, including any the caller
							// set, until canvas.restore below.
							canvas.setMatrix(this.transformMatrix);
						}
						canvas.drawBitmapMesh(this.filterHolder.getMeshBitmap(), 100, 100, this.meshPoints, 0, (int[])null, 0, this.drawPaint);
					} else {
						canvas.drawBitmap(this.filterHolder.getBitmap(this.preview), this.matrix, this.drawPaint);
					}
				} catch (Exception e) {
					CrashFilter.reportCrash(this.context, e, "mBitmap=" + this.filterHolder);
				}

				canvas.restore();
			}

		}
	}

	@Override
	public final void onReset() {
	}

	@Override
	protected final void applyClip(Canvas canvas, int width, int height) {
		// Mode 7 draws unclipped; width and height go unused because clipPath already has the
		// shape's size.
		if(this.positionMode != 7 && this.clipPath != null) {
			canvas.clipPath(this.clipPath);
		}

	}

	@Override
	public final void zoomAround(float scaleFactor, float px, float py) {
		super.zoomAround(scaleFactor, px, py);
		// transformMatrix takes the same scale so the mesh drawn with it follows the item matrix;
		// translate does the same for moves.
		if(this.meshMode) {
			this.transformMatrix.postScale(scaleFactor, scaleFactor, px, py);
		}
	}

	@Override
	public void translate(float dx, float dy) {
		super.translate(dx, dy);
		if(this.meshMode) {
			this.transformMatrix.postTranslate(dx, dy);
		}
	}

	@Override
	protected final int getMaxDimension(int width, int height) {
		RectF gridRect;
			// At the original size the polygon is measured against the grid; otherwise it is
			// rescaled to width x height. Sides are rounded first: 120.4 x 80.6 gives 120.
			if(width == this.originalWidth && height == this.originalHeight) {
				gridRect = this.gridShape.measureBounds(this.gridWidth, this.gridHeight);
			} else {
				gridRect = this.gridShape.getScaledBounds(width, height);
			}

		return Math.max(Math.round(gridRect.width()), Math.round(gridRect.height()));
	}

	@Override
	public boolean containsPoint(float x, float y) {
		return this.gridShape != null && this.gridShape.contains(new PointF(x, y));
	}

	public final boolean overlaps(GridImageItem item) {
		// True only when this item's path bounds fully contain the other's, so a partial overlap
		// is false and a.overlaps(b) can differ from b.overlaps(a).
		return this.gridShape != null && item != null && item.gridShape != null && this.gridShape.getPathBounds().contains(item.gridShape.getPathBounds());
	}

	/**
	 * Reuses the polygon that initGrid created and always clears dirty.
	 */
	public final void setupGrid(List<PointF> points, float inset, float angle, int width, int height) {
		// inset is a percent of the shorter side, halved per edge: a 400x300 cell with inset 10
		// gives 30 / 2 = 15, so the inner size is 370x270.
		this.shapeStrokeWidth = (int)((float)Math.min(width, height) * inset / 100.0F) / 2;
		this.innerWidth = width - this.shapeStrokeWidth * 2;
		this.innerHeight = height - this.shapeStrokeWidth * 2;
		this.gridShape.setPolygon(points, this.innerWidth, this.innerHeight, inset, angle, this.gridWidth, this.gridHeight);
		// shapeWidth/Height come from the path bounds and originalWidth/Height from the shape
		// bounds.
		this.shapeWidth = Math.round(this.gridShape.getPathBounds().width());
		this.shapeHeight = Math.round(this.gridShape.getPathBounds().height());
		this.originalWidth = Math.round(this.gridShape.getShapeBounds().width());
		this.originalHeight = Math.round(this.gridShape.getShapeBounds().height());
		this.clipPath = this.gridShape.getPath();
		this.dirty = false;
	}

	/**
	 * Builds a fresh polygon and sets dirty to update, so true makes the next load refit the
	 * image.
	 */
	final void initGrid(List<PointF> points, float inset, float angle, int width, int height, boolean update) {
		this.shapeStrokeWidth = (int)((float)Math.min(width, height) * inset / 100.0F) / 2;
		this.innerWidth = width - this.shapeStrokeWidth * 2;
		this.innerHeight = height - this.shapeStrokeWidth * 2;
		this.gridShape = new IrregularPolygonItem(points, this.innerWidth, this.innerHeight, inset, angle, this.gridWidth, this.gridHeight);
		this.shapeWidth = Math.round(this.gridShape.getPathBounds().width());
		this.shapeHeight = Math.round(this.gridShape.getPathBounds().height());
		this.originalWidth = Math.round(this.gridShape.getShapeBounds().width());
		this.originalHeight = Math.round(this.gridShape.getShapeBounds().height());
		this.clipPath = this.gridShape.getPath();
		this.dirty = update;
	}

	/**
	 * Picks one axis ratio of target to source by comparing the target's aspect with the item's
	 * size, sides exchanged when swapped. With a 200x100 target and a 100x100 source and item,
	 * mode 2 returns scaleX 2 and other modes scaleY 1.
	 */
	public final float computeFitScale(RectF source, RectF target) {
		float baseWidth = this.getWidth();
		float baseHeight = this.getHeight();
		if (this.isSwapped()) {
			baseWidth = this.getHeight();
			baseHeight = this.getWidth();
		}

		float scaleX = target.width() / source.width();
		float scaleY = target.height() / source.height();
		float sourceAspect = baseWidth / baseHeight;
		float targetAspect = target.width() / target.height();

		float fitScale;
		if (getPositionMode() == 2) {
			fitScale = targetAspect > sourceAspect ? scaleX : scaleY;
		} else {
			fitScale = targetAspect > sourceAspect ? scaleY : scaleX;
		}

		return fitScale;
	}

	/**
	 * The same choice against the polygon's path bounds: a 100x50 item in a 200x200 cell gives 200
	 * / 50 = 4 in mode 2 and 200 / 100 = 2 otherwise.
	 */
	public final float getFillScale() {
		float baseWidth = this.getWidth();
		float baseHeight = this.getHeight();
		if (this.isSwapped()) {
			baseWidth = this.getHeight();
			baseHeight = this.getWidth();
		}

		RectF gridBounds = this.gridShape.getPathBounds();
		float sourceAspect = baseWidth / baseHeight;
		float targetAspect = gridBounds.width() / gridBounds.height();
		float filledScale;
		if (getPositionMode() == 2) {
			if (targetAspect > sourceAspect) {
				filledScale = gridBounds.width() / baseWidth;
			} else {
				filledScale = gridBounds.height() / baseHeight;
			}
		} else if (targetAspect > sourceAspect) {
			filledScale = gridBounds.height() / baseHeight;
		} else {
			filledScale = gridBounds.width() / baseWidth;
		}

		return filledScale;
	}

	/**
	 * Null before the polygon exists. When mirrored, the bounds are scaled by mirrorScale about
	 * the inner cell's centre into a new rect.
	 */
	public RectF getBounds() {
		RectF bounds = this.gridShape != null?this.gridShape.getPathBounds():null;
		if(this.mirrored && bounds != null) {
			float halfWidth = (float)this.innerWidth / 2.0F;
			float halfHeight = (float)this.innerHeight / 2.0F;
			RectF mirroredBounds = new RectF();
			Matrix mirrorMatrix = new Matrix();
			mirrorMatrix.postScale(this.mirrorScale, this.mirrorScale, halfWidth, halfHeight);
			mirrorMatrix.mapRect(mirroredBounds, bounds);
			return mirroredBounds;
		} else {
			return bounds;
		}
	}

	/**
	 * Copies the polygon path, applies any mirror scale, then shrinks it about the bounds' centre
	 * by half the border width per side, so the stroke's outer edge meets the bounding box: a
	 * 100-wide path with borderWidth 4 scales by 96 / 100.
	 */
	protected Path buildClipPath() {
		Path shapeClip = new Path(this.gridShape.getPath());
		Matrix transform = new Matrix();
		if(this.mirrored) {
			float halfWidth = (float)this.innerWidth / 2.0F;
			float halfHeight = (float)this.innerHeight / 2.0F;
			transform.postScale(this.mirrorScale, this.mirrorScale, halfWidth, halfHeight);
		}

		RectF pathBounds = this.gridShape.getPathBounds();
		RectF shrunkBounds = new RectF(pathBounds);
		shrunkBounds.inset((float)(this.borderWidth / 2), (float)(this.borderWidth / 2));
		float scaleX = shrunkBounds.width() / pathBounds.width();
		float scaleY = shrunkBounds.height() / pathBounds.height();
		transform.postScale(scaleX, scaleY, pathBounds.centerX(), pathBounds.centerY());
		shapeClip.transform(transform);
		return shapeClip;
	}

	public final IrregularPolygonItem getGridShape() {
		return this.gridShape;
	}

	@Override
	public final void draw(Canvas canvas) {
		// When both flags are set, highlighted decides the colour.
		if(this.selected || this.highlighted) {
			int strokeColor;
			if(this.selected && !this.highlighted) {
				strokeColor = Color.parseColor("#8365FF");
			} else {
				strokeColor = Color.parseColor("#ff7428");
			}

			this.borderPaint.setColor(strokeColor);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			this.borderPaint.setStrokeWidth((float)this.borderWidth);
			Path clipPath = this.buildClipPath();
			if(clipPath != null) {
				canvas.drawPath(clipPath, this.borderPaint);
			}

		}
	}

	@Override
	public final void applyBitmap(Bitmap targetBitmap) {
		ReportUtils.appendLog("GridImageItem/Save");
		Canvas canvas = new Canvas(targetBitmap);
		this.drawToCanvas(canvas);
	}
	/**
	 * Totals from rotateBy and scaleBy since clearTransformState, used by resetTransform to undo
	 * them.
	 */
	private float rotationDegrees;
	private float zoomScale = 1.0F;


	public final void drawToCanvas(Canvas targetCanvas) {
		ReportUtils.appendLog("GridImageItem/Save1");
		if(!ImageUtils.isValidBitmap(this.filteredBitmap)) {
			throw new InvalidParameterException("FilteredBitmap is not valid");
		} else {
			RectF shapeBounds = new RectF(this.gridShape.getShapeBounds());
			// The stroke is recomputed from the output size with the polygon's inset, replacing
			// the on-screen value.
			this.shapeStrokeWidth = (int)((float)Math.min(targetCanvas.getWidth(), targetCanvas.getHeight()) * this.gridShape.getInset() / 100.0F) / 2;
			ClippablePolygon shape = this.gridShape.getScaledShape(targetCanvas.getWidth() - this.shapeStrokeWidth * 2, targetCanvas.getHeight() - this.shapeStrokeWidth * 2);
			RectF shapeBounds2 = shape.getBounds();
			// scale is the output's longer side over the on-screen longer side: 500 on screen and
			// 2000 out gives 4.
			float boundsMaxShape = Math.max(shapeBounds.width(), shapeBounds.height());
			float boundsMaxScaled = Math.max(shapeBounds2.width(), shapeBounds2.height());
			Matrix matrix = new Matrix(this.matrix);
			// Maps filteredBitmap pixels into the width x height units that this.matrix expects: a
			// 2000-wide bitmap for width 1000 gives 0.5.
			matrix.preScale((float)this.width / (float)this.filteredBitmap.getWidth(), (float)this.height / (float)this.filteredBitmap.getHeight(), 0.0F, 0.0F);
			float scale = boundsMaxScaled / boundsMaxShape;
			// In mode 7 the canvas has the photo's own shape: its rect fills the canvas.
			if(this.positionMode == 7) {
				RectF bounds = computeBounds();
				scale = Math.max(targetCanvas.getWidth(), targetCanvas.getHeight()) / Math.max(bounds.width(), bounds.height());
			}
			matrix.postScale(scale, scale, 0.0F, 0.0F);
			adjustForMode(matrix, targetCanvas.getWidth(), targetCanvas.getHeight());
			if(this.positionMode == 7) {
				targetCanvas.drawColor(Color.TRANSPARENT);
			}

			targetCanvas.save();
			if(this.positionMode != 7) {
				targetCanvas.clipPath(shape);
			}

			// Unlike render, mesh drawing here uses filteredBitmap, meshPaint and the output
			// matrix, not transformMatrix.
			if(this.meshMode) {
				targetCanvas.concat(matrix);
				targetCanvas.drawBitmapMesh(this.filteredBitmap, 100, 100, this.meshPoints, 0, (int[])null, 0, this.meshPaint);
			} else {
				targetCanvas.drawBitmap(this.filteredBitmap, matrix, this.meshPaint);
			}

			targetCanvas.restore();
			// Both bitmaps are recycled after this one draw and cannot be drawn again.
			ImageUtils.recycleBitmap(this.filteredBitmap);
			ImageUtils.recycleBitmap(this.blurBgBitmap);
		}
	}

	@Override
	protected final void onDetach() {
	}

	/**
	 * Undoes the moveBy, scaleBy and rotateBy totals, restores the saveMatrixSnapshot values if
	 * any, then zeroes the totals. After scaleBy(2), zoomScale is 2, so setScale gets
	 * getScaleRatio() / 2 and the zoom by 1/2 reverses it.
	 */
	public final void resetTransform() {
		this.translate(-this.translateX, -this.translateY);
		float scaleToOne = this.getScaleRatio() / this.zoomScale;
		this.setScale((double)scaleToOne);
		this.zoomAround(1.0F / this.zoomScale, this.getCenterX(), this.getCenterY());
		this.setDegree(-this.rotationDegrees);
		this.rotateAround(-this.rotationDegrees, this.getCenterX(), this.getCenterY());
		if(this.savedMatrixValues != null) {
			this.setBackgroundMatrixValues(this.savedMatrixValues);
		}

		this.clearTransformState();
	}
	private float translateX;
	private float translateY;
	public final void clearTransformState() {
		this.translateX = 0.0F;
		this.translateY = 0.0F;
		this.rotationDegrees = 0.0F;
		this.zoomScale = 1.0F;
		this.savedMatrixValues = null;
	}

	public final void saveMatrixSnapshot() {
		// Keeps only the first snapshot since the last clear, so it holds the state from before
		// the edit.
		if(this.savedMatrixValues == null) {
			this.savedMatrixValues = this.getBackgroundMatrixValues();
		}
	}

	public final void rotateBy(float angle) {
		this.rotationDegrees += angle;
		// E.g. 350 + 20 gives 10, and -350 - 20 gives -10.
		this.rotationDegrees %= 360.0F;
	}

	public final float getRotation() {
		return this.rotationDegrees;
	}

	// rotateBy keeps the sign, so the angle is brought into [0, 360) before it is shown.
	public final void refreshRotation() {
		// One addition suffices because rotateBy keeps the value above -360: -90 becomes 270.
		if (this.rotationDegrees < 0.0F) {
			this.rotationDegrees += 360.0F;
		}
	}

	@Override
	public final void scaleBy(float factor) {
		super.scaleBy(factor);
		this.zoomScale *= factor;
	}

	/**
	 * Records the distance for resetTransform only; nothing moves here.
	 */
	public final void moveBy(float tx, float ty) {
		this.translateX += tx;
		this.translateY += ty;
	}
	protected boolean highlighted;
	public final void setHighlighted(boolean value) {
		this.highlighted = value;
	}

	public final boolean getLocked() {
		return this.locked;
	}

	public final void setLocked(boolean value) {
		this.locked = value;
	}

	public final void setDrawPaint(Paint paint) {
		this.drawPaint = paint;
	}

	public final void resetDrawPaint() {
		this.drawPaint = this.defaultPaint;
	}

	public final void initFilters() {
		this.cropFilter = new ISCropFilter();
		this.gpuFilter = new ISGPUFilter();
	}

	protected Paint meshBasePaint = new Paint(3);
	/**
	 * drawToCanvas draws with meshPaint; it starts as a copy of meshBasePaint, and after
	 * resetMeshPaint both fields hold the same object.
	 */
	protected Paint meshPaint = new Paint(this.meshBasePaint);
	public final void setMeshPaint(Paint paint) {
		this.meshPaint = paint;
	}
	public final void resetMeshPaint() {
		this.meshPaint = this.meshBasePaint;
	}
	public final int getFilterId() {
		return this.filterId;
	}
	public final void setFilterId(int value) {
		this.filterId = value;
	}
	@Override
	public final boolean isReady2() {
		return super.isReady2();
	}

	@Override
	protected final boolean loadSourceImage(Uri uri) {
		boolean b = super.loadImageForSize(uri, this.originalWidth, this.originalHeight);
		this.originalPoints[0] = 0.0F;
		this.originalPoints[1] = 0.0F;
		this.originalPoints[2] = (float)this.width;
		this.originalPoints[3] = 0.0F;
		this.originalPoints[4] = (float)this.width;
		this.originalPoints[5] = (float)this.height;
		this.originalPoints[6] = 0.0F;
		this.originalPoints[7] = (float)this.height;
		this.originalPoints[8] = (float)this.width / 2.0F;
		this.originalPoints[9] = (float)this.height / 2.0F;
		if(b && this.dirty) {
			this.onLayoutChanged();
		}

		// dirty is cleared even when the load fails.
		this.dirty = false;

		// scale compares path size to shape-bounds size: a 300-px path in 400-px bounds gives
		// 0.75.
		int maxSize = Math.max(this.originalWidth, this.originalHeight);
		int gridArea = Math.max(this.shapeWidth, this.shapeHeight);
		float scale = (float) gridArea / (float) maxSize;
		// Only when the path is smaller than the bounds and the inner cell smaller than the grid
		// is the image shrunk by that factor about the origin and then centred on the path bounds.
		if(b && Float.compare(scale, 1.0F) < 0 && this.innerHeight < this.gridHeight && this.innerWidth < this.gridWidth) {
			// The smaller path-to-image ratio: a 300x200 path and a 600x600 image give min(0.5,
			// 0.333) = 0.333.
			this.baseScale = (double)Math.min(this.gridShape.getPathBounds().width() * 1.0D / this.getWidth() * 1.0D, this.gridShape.getPathBounds().height() * 1.0F / this.getHeight() * 1.0F);

			this.getMatrix().postScale(scale,  scale, 0, 0);
			this.getMatrix().mapPoints(this.mappedPoints, this.originalPoints);

			// The centre uses the rounded width: left 10 with width 99.6 gives 10 + 100 / 2 = 60.
			float centerX = this.gridShape.getPathBounds().left + (float)Math.round(this.gridShape.getPathBounds().width()) / 2.0F;
			float centerY = this.gridShape.getPathBounds().top + (float)Math.round(this.gridShape.getPathBounds().height()) / 2.0F;
			this.getMatrix().postTranslate(centerX - this.getCenterX(), centerY - this.getCenterY());
			// mappedPoints is remapped after the shrink and again after the move, so the stored
			// corners match the matrix at each step.
			this.getMatrix().mapPoints(this.mappedPoints, this.originalPoints);
		}

		return b;
	}

	@Override
	public final void onLayoutChanged() {
		// When swapped the image is fitted with its width and height exchanged.
		if(this.isSwapped()) {
			this.fitMatrix(this.originalWidth, this.originalHeight, this.height, this.width);
		} else {
			this.fitMatrix(this.originalWidth, this.originalHeight, this.width, this.height);
		}

		// The fitted matrix is moved to the shape bounds' top-left corner and kept in savedMatrix.
		this.matrix.postTranslate(this.gridShape.getShapeBounds().left, this.gridShape.getShapeBounds().top);
		this.savedMatrix.set(this.matrix);
		// the corners and centre follow the new matrix (zoom, rotate and hit tests read them)
		this.matrix.mapPoints(this.mappedPoints, this.originalPoints);
	}

	@Override
	public final void setMaskShape(int rotation) {
	}

	@Override
	public final void setBgColor(int bgColor) {
	}

	@Override
	protected final boolean reloadImage(Uri uri) {
		this.previousWidth = this.originalWidth;
		this.previousHeight = this.originalHeight;
		boolean b = this.reloadImageForSize(uri, this.originalWidth, this.originalHeight);
		// A shape changed by initGrid (swap, markDirty) is fitted anew, as in loadSourceImage.
		if(b && this.dirty) {
			this.onLayoutChanged();
		}

		int max = Math.max(this.originalWidth, this.originalHeight);
		int maxLen = Math.max(this.shapeWidth, this.shapeHeight);
		float scale = (float)maxLen / (float)max;
		if(b && Float.compare(scale, 1)<0 && this.innerHeight < this.gridHeight && this.innerWidth < this.gridWidth) {
			this.baseScale = (double)Math.min(this.gridShape.getPathBounds().width() * 1.0D / this.getWidth() * 1.0D, this.gridShape.getPathBounds().height() * 1.0F / this.getHeight() * 1.0F);

			this.getMatrix().postScale(scale,  scale, 0, 0);
			this.getMatrix().mapPoints(this.mappedPoints, this.originalPoints);

			float centerX = this.gridShape.getPathBounds().left + (float)Math.round(this.gridShape.getPathBounds().width()) / 2.0F;
			float centerY = this.gridShape.getPathBounds().top + (float)Math.round(this.gridShape.getPathBounds().height()) / 2.0F;
			this.getMatrix().postTranslate(centerX - this.getCenterX(), centerY - this.getCenterY());
			this.getMatrix().mapPoints(this.mappedPoints, this.originalPoints);
		}

		this.dirty = false;
		return b;
	}

	@Override
	public final float getFullModeScale() {

		// The larger ratio of shape bounds to the image shown at base scale: 400x200 bounds and an
		// 800x800 image give base 0.25 and max(2, 1) = 2.
		float scale = (float) this.getBaseScaleValue();
		float scale2;
		if (this.isSwapped()) {
			scale2 = Math.max(originalWidth/(scale*height), originalHeight/(scale*width));
			Logger.log("GridImageItem", "swapWidthAndHeight:fullModeScale=" + scale2);
		} else {
			scale2 = Math.max(originalWidth/(scale*width), originalHeight/(scale*height));
			Logger.log("GridImageItem", "fullModeScale=" + scale2);
		}
		return scale2;
	}
	@Override
	public final double getBaseScaleValue() {
		return this.isSwapped()? Math.min((double)this.originalWidth * 1.0D / (double)this.height * 1.0D, this.originalHeight * 1.0F / this.width * 1.0F) : Math.min((double)this.originalWidth * 1.0D / (double)this.width * 1.0D, this.originalHeight * 1.0F / this.height * 1.0F);
	}

	/**
	 * As getBaseScaleValue with 5 added per side: 405/800 and 205/800 give 0.25625.
	 */
	public final double getScaleWithMargin() {
		return this.isSwapped()? Math.min((double)(this.originalWidth + 5) * 1.0D / (double)this.height * 1.0D, (this.originalHeight + 5) * 1.0F / this.width * 1.0F) : Math.min((double)(this.originalWidth + 5) * 1.0D / (double)this.width * 1.0D, (this.originalHeight + 5) * 1.0F / this.height * 1.0F);
	}

	@Override
	protected final boolean isDefaultState() {
		// A grid size different from the shape-bounds size always counts as changed.
		return this.gridWidth != this.originalWidth || this.gridHeight != this.originalHeight?false:super.isDefaultState();
	}

	public final void restoreFilterFromBundle() {
		ISGPUFilter filter = state.getParcelable("gpuFilter");
		if(filter != null) {
			this.gpuFilter = filter;
		}

	}

	@Override
	public final void refresh() {
		// Calls release on the holder, then recycles and drops the blur and solid-colour bitmaps,
		// under the same class lock as render.
		synchronized(GridImageItem.class) {
			if(this.filterHolder != null) {
				this.filterHolder.release();
			}

			boolean isRecycled = ImageUtils.recycleBitmap(this.blurBgBitmap);
			Object data = this.filterHolder.getBitmap() != null ? this.filterHolder : this.imageUri;

			Logger.log("GridImageItem", "mBlurBgBitmap " + data + " is recycled:" + isRecycled);
			Logger.log("GridImageItem", "mPureColorBitmap  is recycled:" + ImageUtils.recycleBitmap(this.solidBitmap));
			this.blurBgBitmap = null;
			this.solidBitmap = null;
		}
	}
}
