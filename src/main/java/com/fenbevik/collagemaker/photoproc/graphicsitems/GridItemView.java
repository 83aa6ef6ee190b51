/*
 * An ImageView that shows one grid cell's image and lets the user pinch-zoom and scroll it.
 * setItemData loads the image through ImageLoaderManager, at a size capped by both the view and
 * the device limit. onSizeChanged posts a DeferredUpdate through a new Handler instead of running
 * work during the size change. applyZoom switches to a matrix scale and restores the scroll
 * position stored in itemData's scaleX/scaleY as fractions of the scroll range. scrollTo clamps to
 * that range and writes the new fractions back. fitSize stays null until a zoom is applied, and
 * while it is null pinch gestures are ignored and scrolling is unclamped.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageLoaderManager;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageSizeLimits;

public class GridItemView extends ImageView {

	private GestureDetectorCompat gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private Rect clipRect;
	float scale;
	ScrollRange fitSize;
	GridItemState itemData;
	/**
	 * True until refreshImage gets a non-zero size to load at. It is set again when new data
	 * arrives or when the size changes from a non-zero one.
	 */
	boolean needsLayout = true;
	/**
	 * setOnClickListener stores the listener here instead of passing it to View, so View's own
	 * click handling never receives it.
	 */
	View.OnClickListener clickListener;

	public GridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public GridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initGestures(context);
	}

	private void initGestures(Context context) {
		this.scaleDetector = new ScaleGestureDetector(context,
				new GridScaleListener(this));
		this.gestureDetector = new GestureDetectorCompat(context,
				new GridGestureListener(this));
	}

	/**
	 * The scale detector sees events only once fitSize is set. The result is true when either
	 * detector handled the event, and super.onTouchEvent is never called.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean redraw = false;
		if (fitSize != null) {
			redraw = scaleDetector.onTouchEvent(event);
		}

		redraw |= gestureDetector.onTouchEvent(event);

		return redraw;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a change from a non-zero size re-arms loading; the first measurement leaves the
		// flag as it was.
		if (oldw != 0 && oldh != 0) {
			needsLayout = true;
		}
		new Handler().post(new DeferredUpdate(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (clipRect != null) {
			canvas.clipRect(clipRect);
		}
		super.onDraw(canvas);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public final void setItemData(final GridItemState itemData) {

		// Passing the same object again with no pending layout does nothing, so rebinding doesn't
		// reload.
		if (this.itemData != itemData) { // If it's a new one...
			this.needsLayout = true;
			this.itemData = itemData; // Store it
			this.refreshImage(); // And load the image

		} else if (this.needsLayout) {// If it's the current data, but it needs
										// layout.
			this.refreshImage(); // Then try to load it anyway.
		}
	}

	private void refreshImage() {
		// Clearing fitSize turns off pinch zoom and scroll clamping until applyZoom runs for the
		// new image.
		fitSize = null;

		// Reset the initial state
		this.setImageMatrix(null);
		this.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (this.itemData == null) {
			needsLayout = false;
			return;
		}

		// Maximum size
		int dW;
		int dH;
		// Each side is the view size capped at three times ImageSizeLimits.getMaxSize. Example: a
		// 1200 px wide view with a max size of 300 loads at 900.
		dW = Math.min(this.getWidth(),
				ImageSizeLimits.getMaxSize(this.getContext()) * 3);
		dH = Math.min(this.getHeight(),
				ImageSizeLimits.getMaxSize(this.getContext()) * 3);

		// Before the first layout the size is 0, so needsLayout stays true and a later setItemData
		// with the same data tries again.
		if (dW == 0 || dH == 0) {
			return;
		}

		needsLayout = false;
		Logger.debug("GridItemView", "[width, height] = [" + dW + ", " + dH
				+ "]");
		ImageLoaderManager.getInstance().loadPath(itemData.getItemKey(), this,
				dW, dH);
	}

	static ScrollRange fitSizeOf(GridItemView view, float scale) {
		return view.computeFitSize(scale);
	}

	// Applies the item's zoom, then restores its saved scroll position or centres the image.
	static void applyZoom(GridItemView view) {
		float zoom = view.scale * view.itemData.getRotation();
		view.fitSize = view.computeFitSize(zoom);
		Matrix matrix = new Matrix();
		matrix.setScale(zoom, zoom);
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(matrix);
		// Saved fractions become pixels again, e.g. 0.5 of a 400 px range scrolls to 200. The
		// unclamped scroll avoids rewriting the stored fractions. With no saved values, the image
		// is centred in its range.
		if (view.itemData.getScaleX() != null && view.itemData.getScaleY() != null) {
			view.scrollToUnclamped((int) (view.itemData.getScaleX() * view.fitSize.width),
					(int) (view.itemData.getScaleY() * view.fitSize.height));
		} else {
			view.scrollTo(view.fitSize.width / 2, view.fitSize.height / 2);
		}
	}

	/**
	 * Returns how far the scaled image differs from the view on each axis. Example: a 1000x800
	 * image at 0.5 in a 400x300 view gives |400−500| = 100 by |300−400| = 100. A zero-size view,
	 * no drawable, or a negative intrinsic size (as a colour drawable reports) gives ZERO.
	 */
	private ScrollRange computeFitSize(float scale) {

		int vW = this.getWidth();
		int vH = this.getHeight();

		if (vW == 0 || vH == 0)
			return ScrollRange.ZERO;

		Drawable d = this.getDrawable();
		if (d == null) {
			return ScrollRange.ZERO;
		}

		int iW = d.getIntrinsicWidth();
		int iH = d.getIntrinsicHeight();

		if (iW < 0 || iH < 0) {
			return ScrollRange.ZERO;
		}

		int w = Math.abs(Math.round(vW - iW * scale));
		int h = Math.abs(Math.round(vH - iH * scale));

		return new ScrollRange(w, h);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (fitSize != null) {
			if (x > fitSize.width) {
				x = fitSize.width;
			}
			if (x < 0) {
				x = 0;
			}

			if (y > fitSize.height) {
				y = fitSize.height;
			}
			if (y < 0) {
				y = 0;
			}

			// The clamped position is saved as a fraction of the range, or 0 when the range is 0,
			// so applyZoom can map it onto a new range.
			itemData.setScaleX(fitSize.width == 0 ? 0 : (x * 1.0f)
					/ fitSize.width);
			itemData.setScaleY(fitSize.height == 0 ? 0 : (y * 1.0f)
					/ fitSize.height);
		}

		super.scrollTo(x, y);
	}

	static final class ScrollRange {
		int width;
		int height;

		ScrollRange(int w, int h) {
			this.width = w;
			this.height = h;
		}

		ScrollRange() {
		}

		static final ScrollRange ZERO = new ScrollRange();
	}

	private void scrollToUnclamped(int x, int y) {
		super.scrollTo(x, y);
	}

}
