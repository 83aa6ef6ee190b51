/*
 * Draws a shape mask centred on the canvas and fills what lies outside it with a frame bitmap,
 * which setBgColor builds from a solid colour. The shape comes from a resource index read back
 * from saved state, and an index of 0 or below turns the mask off. render, refresh, restoreState
 * and setBgColor all lock on the class object. As a result, across all instances, none of them
 * recycles or replaces a bitmap while another is drawing it. The item writes nothing into the
 * saved output and returns no bounds.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.ResourceIds;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.ImageUtils;

public class MaskItem extends GraphicsItem {
	/**
	 * Fraction of the canvas width the mask spans when drawn.
	 */
	protected float maskScale = 0.9f;

	protected boolean maskEnabled = false;

	private int maskShapeIndex = 0;

	protected Bitmap frameBitmap;
	protected Bitmap maskBitmap;

	/**
	 * Set to the colour value passed to setBgColor; -1 until then.
	 */
	protected int frameResId = -1;

	private Paint paint;
	
	public MaskItem() {
		super();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The mask starts enabled, overriding the field's initial false.
		maskEnabled = true;
	}

	@Override
	public final void render(Canvas canvas) {
		synchronized (MaskItem.class) {
			if (maskEnabled) {
				Paint maskPaint = paint;
				float mScale = maskScale;

				// Nothing is drawn, frame included, unless a valid mask bitmap exists.
				if (maskEnabled && ImageUtils.isValidBitmap(maskBitmap)) {
					Bitmap mBitmap;
					float mScaleFinal;
					Matrix matrix;
					
					if (ImageUtils.isValidBitmap(maskBitmap)) {
						mBitmap = maskBitmap;
						// Example: on a 1080-wide canvas, a 500-wide mask with maskScale 0.9 gives
						// 1.944, so the mask spans 972 pixels.
						mScaleFinal = mScale * canvas.getWidth() / maskBitmap.getWidth();
						matrix = new Matrix();
						
						// Centre the mask on the canvas and scale it around the centre
						float tdx = canvas.getWidth() / 2;
						float tdy = canvas.getHeight() / 2;
						matrix.postTranslate(tdx - mBitmap.getWidth() / 2, tdy - mBitmap.getHeight() / 2);
						matrix.postScale(mScaleFinal, mScaleFinal, tdx, tdy);

						try {
							canvas.drawBitmap(mBitmap, matrix, maskPaint);
						} catch (Exception e) {
							// A failed draw is reported and swallowed, so the frame still gets
							// drawn.
							CrashFilter.reportCrash(context, e, "maskBitmap=" + mBitmap);
						}
					}
					
					// The frame is only drawn outside the mask shape
					maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
					
					// With SRC_OUT, frame pixels survive only where the mask left the canvas
					// transparent.
					if (ImageUtils.isValidBitmap(frameBitmap)) {
						mBitmap = frameBitmap;
						
						Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

						// Fit the frame to the canvas width through the background matrix
						int mframe_wh = Math.max(layoutWidth, layoutHeight);

						// A square as wide as the longer layout side, mapped through
						// backgroundMatrix to find how wide the background appears.
						RectF mframe_rect = new RectF(0, 0, mframe_wh, mframe_wh);
						matrix = new Matrix(backgroundMatrix);
						RectF mframe_rect_final = new RectF();

						matrix.mapRect(mframe_rect_final, mframe_rect);
						// Example: if the mapped square is 540 wide on a 1080 canvas, the matrix
						// is scaled by 2 and the square is remapped at its new size.
						mScaleFinal = canvas.getWidth() / Math.abs(mframe_rect_final.left - mframe_rect_final.right);

						matrix.postScale(mScaleFinal, mScaleFinal);
						matrix.mapRect(mframe_rect_final, mframe_rect);

						canvas.save();
						// Shifting by the remapped top-left brings the scaled square's corner to
						// the canvas origin before the frame is stretched into it.
						canvas.translate(-mframe_rect_final.left, -mframe_rect_final.top);
						canvas.concat(matrix);

						try {
							canvas.drawBitmap(mBitmap, src, mframe_rect, maskPaint);
						} catch (Exception e) {
							CrashFilter.reportCrash(context, e, "blurBitmap=" + mBitmap);
						}

						canvas.restore();
					}
				}
			}
		}
	}

	@Override
	public final void applyBitmap(Bitmap bitmap) {
		// Do nothing
	}

	@Override
	public final RectF computeBounds() {
		return null;
	}

	@Override
	public final void refresh() {
		synchronized (MaskItem.class) {
			// Each field is nulled after recycling so later validity checks see no bitmap.
			if (ImageUtils.isValidBitmap(frameBitmap)) {
				frameBitmap.recycle();
				frameBitmap = null;

				Logger.log("", "mFrameBitmap is recycled:");
			}

			if (ImageUtils.isValidBitmap(maskBitmap)) {
				maskBitmap.recycle();
				maskBitmap = null;

				Logger.log("", "mMaskBitmap is recycled:");
			}
		}
	}

	@Override
	public final void saveState() {
		super.saveState();

		state.putFloat("MaskScale", maskScale);
		state.putInt("MaskShapeIndex", maskShapeIndex);
		state.putBoolean("MaskShapeEnabled", maskEnabled);
	}

	@Override
	public final void restoreState() {
		super.restoreState();

		// Each value falls back to its current field when the state lacks it.
		maskScale = state.getFloat("MaskScale", maskScale);
		maskShapeIndex = state.getInt("MaskShapeIndex", maskShapeIndex);
		maskEnabled = state.getBoolean("MaskShapeEnabled", maskEnabled);

		// A disabled mask keeps its old bitmap; only an enabled one is rebuilt from the index.
		if (maskEnabled) {
			int shapeIndex = maskShapeIndex;
			
			synchronized (MaskItem.class) {
				if (ImageUtils.isValidBitmap(maskBitmap)) {
					maskBitmap.recycle();
					maskBitmap = null;
				}

				// Index 0 or below means no shape, so the mask is switched off and no resource is
				// loaded.
				if (shapeIndex <= 0) {
					maskEnabled = false;
					maskShapeIndex = shapeIndex;
				} else {
					maskEnabled = true;
					maskShapeIndex = shapeIndex;

					int resId = ResourceIds.maskShapeDrawables[maskShapeIndex];
					maskBitmap = ImageUtils.loadBitmapFromResource(context, resId);
				}
			}
		}
	}
	
	@Override
	public final void setBgColor(int color) {
		super.setBgColor(color);
		
		frameResId = color;
		
		// The frame bitmap is rebuilt only while the mask is on; otherwise the old frame stays.
		if (maskEnabled) {
			synchronized (MaskItem.class) {
				if (ImageUtils.isValidBitmap(frameBitmap)) {
					frameBitmap.recycle();
					frameBitmap = null;
				}
				
				frameBitmap = ImageUtils.createSolidColorBitmap(color);
			}
		}
	}
}
