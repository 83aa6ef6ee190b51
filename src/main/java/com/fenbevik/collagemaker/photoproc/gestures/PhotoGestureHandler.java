/*
 * Makes an ImageView zoomable by owning its image matrix: baseMatrix fits the drawable to the
 * view, suppMatrix holds the user's pan and zoom, and drawMatrix, base followed by supp, is what
 * the view draws. Touches go to a GestureController that calls back onMove and onScale. Each
 * change is clamped by checkBounds before applyMatrix pushes it to the view. A layout change
 * refits through update; a new drawable set without a layout change needs an explicit update call.
 */
package com.fenbevik.collagemaker.photoproc.gestures;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom and drag for an ImageView: the drawable is fitted into the view and then scaled
 * between 1x and MAX_SCALE about the fingers, always kept covering the view where it can; a tap
 * reports onPhotoClick.
 */
public class PhotoGestureHandler implements GestureListener, View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final GestureController gestureController;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scale here is relative to the fitted size, so 1 means fitted and MAX_SCALE is three times
     * that.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array that getScale fills on each call.
     */
    private final float[] values = new float[9];
    private OnPhotoClickListener photoClickListener;

    public PhotoGestureHandler(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type is what makes the view draw with setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureController = GestureDetectorFactory.create(imageView.getContext(), this, new MultiTouchDetector.SimpleGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick();
                }
                return true;
            }
        });
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * Fits the current drawable into the view, centred, and drops any zoom.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable or a measured size, baseMatrix stays identity and the zoom is still
        // cleared.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale is read, since every scale applied here is uniform.
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    // Keeps the image on screen: centred when smaller than the view, edges flush when larger.
    private void checkBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(rect);
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        // Example: in a 1080 px view, an image drawn 2160 px wide and dragged to left 50 gets dx
        // -50, pinning its left edge. An image 800 px wide is centred, so its left edge goes to
        // 140.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public void onMove(MotionEvent event, float distanceX, float distanceY) {
        // Translate first, then clamp, so a drag past an edge stops with the edge flush.
        suppMatrix.postTranslate(distanceX, distanceY);
        checkBounds();
        applyMatrix();
        if (imageView.getParent() != null) {
            // Inside a pager the parent may scroll once the image is back at its fitted size.
            imageView.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f);
        }
    }

    @Override
    public void onScrollStop(float distanceX, float distanceY) {
    }

    @Override
    public void onScale(MotionEvent event, float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Steps that would go past a limit are ignored. At scale 3 only a factor below 1 applies;
        // at scale 1 only a factor above 1 applies.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
            // Example: scale 2.8 with factor 1.2 would give 3.36, which is clamped to 3, so 3 /
            // 2.8, about 1.071, is applied about the fingers' focus.
            float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkBounds();
            applyMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the touch is not consumed and passes on to other listeners.
        if (imageView.getDrawable() == null) {
            return false;
        }
        return gestureController.handleMotion(event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout-change callbacks can fire without any move or resize; refitting only on real
        // bound changes avoids dropping the zoom each time.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
