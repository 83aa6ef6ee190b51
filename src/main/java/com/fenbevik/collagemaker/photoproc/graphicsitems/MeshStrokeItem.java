/*
 * Holds one sticker bitmap that is drawn warped through a 5×5 mesh over four on-screen corners,
 * with freehand strokes painted on top that can be undone and redone. loadImage sets the item
 * matrix and the padded corner box in originalPoints. Every move, zoom, rotate, scale, flip or
 * matrix concat then updates matrix, remaps the corners into mappedPoints through updateVertices,
 * rebuilds meshVertices from those corners, and applies the same transform to each stroke's own
 * matrix. render, applyBitmap and drawToCanvas draw the mesh from meshVertices and each stroke
 * under its own matrix. syncPolygon goes the other way, rebuilding matrix from corners that were
 * edited directly.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.MatrixUtil;
import com.fenbevik.collagemaker.photoproc.touch.ItemStickerHelper;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MeshStrokeItem extends UriItem {
    /**
     * Together with selected3, decides canSelect.
     */
    private boolean locked2;
    private RectF bottomHandleBounds;
    private RectF leftHandleBounds;
    private PointF eraserPoint;
    private RectF rightHandleBounds;
    private RectF bottomLeftBounds;
    /**
     * Interleaved x,y pairs for the (meshColumns+1)×(meshRows+1) grid that drawBitmapMesh uses.
     * Index n = row*(meshColumns+1)+col, stored at 2n and 2n+1, in screen coordinates taken from
     * mappedPoints.
     */
    private float[] meshVertices;
    private float baseScaleY;
    /**
     * Pending adjustment that saveState folds into matrix as its inverse while adjustCommitted is
     * false.
     */
    private Matrix adjustMatrix;
    private float baseRotation;
    private RectF bottomRightBounds;
    /**
     * Strokes removed by undo, most recent last. They receive every geometric transform, just like
     * strokes, so a redone stroke still lines up with the image.
     */
    private List<SmoothPath> redoStrokes;
    private Paint bitmapPaint;
    private Bitmap bitmap;
    private int meshColumns;
    private boolean rotating;
    private boolean circleHandles;
    private float baseScaleX;
    /**
     * Once true, isEditable returns false and saveState no longer folds adjustMatrix.
     */
    private boolean adjustCommitted;
    /**
     * Vertical shift in pixels subtracted from touch points, so strokes land above the finger
     * rather than under it.
     */
    private float touchOffsetY;
    private float bitmapWidth;
    private Bitmap eraserIcon;
    private float alpha;
    private float strokeWidth;
    private RectF topHandleBounds;
    private float bitmapHeight;
    private int meshRows;
    private boolean selected3;
    private RectF topLeftBounds;
    /**
     * Flip state recorded by syncPolygon. updateVertices swaps left and right corners only while
     * isHFlip differs from this value.
     */
    private boolean mirrored;
    private RectF topRightBounds;
    private Paint handlePaint;
    private boolean scaling;
    private int handleRadius;
    private Bitmap scaleHandle;
    private boolean dragging;
    /**
     * Visible strokes in drawing order. The last entry is the one startStroke and endStroke
     * extend.
     */
    private List<SmoothPath> strokes;
    private int meshPointCount;

    public MeshStrokeItem() {
        this.alpha = 1.0f;
        this.leftHandleBounds = new RectF();
        this.topHandleBounds = new RectF();
        this.rightHandleBounds = new RectF();
        this.bottomHandleBounds = new RectF();
        this.topLeftBounds = new RectF();
        this.topRightBounds = new RectF();
        this.bottomRightBounds = new RectF();
        this.bottomLeftBounds = new RectF();
        this.rotating = false;
        this.scaling = false;
        this.circleHandles = false;
        this.mirrored = false;
        this.adjustCommitted = false;
        this.adjustMatrix = new Matrix();
        this.strokes = new ArrayList<SmoothPath>();
        this.redoStrokes = new ArrayList<SmoothPath>();
        // 5 columns and 5 rows give 6×6 = 36 vertices, so meshVertices holds 72 floats. Changing
        // either count after this point would leave the array the wrong size.
        this.meshColumns = 5;
        this.meshRows = 5;
        this.meshPointCount = (this.meshColumns + 1) * (this.meshRows + 1);
        this.meshVertices = new float[this.meshPointCount * 2];
        // Flag value 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, which smooths the warped bitmap.
        this.bitmapPaint = new Paint(3);
        this.handlePaint = new Paint(3);
        this.handlePaint.setColor(-8165889);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setAntiAlias(true);
        this.handleRadius = AppUtils2.dpToPx(context, 6.0f);
        this.strokeWidth = 37.5f;
        this.touchOffsetY = AppUtils2.dpToPx(context, 25.0f);
        this.scaleHandle = ImageUtils.decodeResource(context.getResources(), R.drawable.handle_scale);
        this.eraserIcon = ImageUtils.decodeResource(context.getResources(), R.drawable.icon_eraser_point);
    }

    /**
     * Returns false and leaves matrix untouched when the bitmap cannot be loaded. On success it
     * sets scale, matrix, the padded corner box and the mesh.
     */
    public final boolean loadImage(final Uri uri) {
        final boolean b = true;
        this.uri = uri;
        this.bitmap = ItemStickerHelper.loadStickerBitmap(this.context, this.uri);
        if (ImageUtils.isValidBitmap(this.bitmap)) {
            // Fits the longer bitmap side to a share of the layout width. Example: layoutWidth
            // 1080, sticker scale 0.5 and a 400×200 bitmap give 1080*0.5/400 = 1.35.
            this.scale = this.layoutWidth * ItemStickerHelper.getStickerScale(this.uri.toString()) / Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();
            // Converts the padding into bitmap units, so that after the matrix scales it back up
            // it has its original on-screen size.
            this.boundPadding = (int)(this.boundPadding / this.scale);
            this.matrix.reset();
            // Horizontal room left after placing the scaled bitmap. In the example above it is
            // |1080 − 540| = 540, and randomInt of this picks the x offset.
            final int abs = (int)Math.abs(this.layoutWidth - this.bitmapWidth * this.scale);
            this.matrix.postScale((float)this.scale, (float)this.scale);
            // The y offset puts the bitmap's vertical centre at a quarter of the layout height.
            this.matrix.postTranslate((float)DimenUtil.randomInt(abs), (float)(this.layoutHeight / 4 - this.bitmapHeight * this.scale / 2.0));
            // Saves the previous box width and height before the box is rebuilt. Both are zero on
            // a first load.
            final float n = this.originalPoints[2] - this.originalPoints[0];
            final float n2 = this.originalPoints[5] - this.originalPoints[1];
            // Box size is the bitmap size plus padding and border on both sides. Corners go in the
            // order top-left, top-right, bottom-right, bottom-left at indices 0–7, and the centre
            // at 8–9.
            final float n3 = this.bitmapWidth + (this.boundPadding + this.boundWidth) * 2;
            final float n4 = this.bitmapHeight + (this.boundPadding + this.boundWidth) * 2;
            this.originalPoints[0] = -(this.boundPadding + this.boundWidth);
            this.originalPoints[1] = -(this.boundPadding + this.boundWidth);
            this.originalPoints[2] = this.originalPoints[0] + n3;
            this.originalPoints[3] = -(this.boundPadding + this.boundWidth);
            this.originalPoints[4] = this.originalPoints[0] + n3;
            this.originalPoints[5] = this.originalPoints[1] + n4;
            this.originalPoints[6] = -(this.boundPadding + this.boundWidth);
            this.originalPoints[7] = this.originalPoints[1] + n4;
            this.originalPoints[8] = this.originalPoints[0] + n3 / 2.0f;
            this.originalPoints[9] = this.originalPoints[1] + n4 / 2.0f;
            // On a reload, shifts by half the size change so the box stays centred. Example: old
            // width 420 and new width 440 pretranslate x by −10.
            if (n != 0.0f && n2 != 0.0f) {
                this.matrix.preTranslate((n - n3) / 2.0f, (n2 - n4) / 2.0f);
            }

            // Maps the new box through matrix so mappedPoints and the mesh match before any draw.
            updateVertices();
        }
        else {
            Logger.log("EffectTextureItem", "Load Effect Texture Failed!");
            AnalyticsTracker.trackEventDefault(this.context, "EffectTextureItem", "LoadEffectBitmap", "Failed");
            return !b;
        }

        return b;
    }

    /**
     * True only when selected3 is set and locked2 is not.
     */
    public final boolean canSelect() {
        return this.selected3 && !this.locked2;
    }

    public final void setSelected3(final boolean selected3) {
        this.selected3 = selected3;
    }

    public final void setLocked2(final boolean locked2) {
        this.locked2 = locked2;
    }

    public final Matrix getAdjustMatrix() {
        return this.adjustMatrix;
    }

    public final boolean isAdjustCommitted() {
        return this.adjustCommitted;
    }

    public final void commitAdjust() {
        this.adjustCommitted = true;
    }

    /**
     * Also counts undone strokes, so it stays true after every stroke has been undone.
     */
    public final boolean hasStrokes() {
        return (this.strokes != null && this.strokes.size() > 0) || (this.redoStrokes != null && this.redoStrokes.size() > 0);
    }

    /**
     * Centre of the left edge, taken as the midpoint of corners 0 and 3, sized to the scale handle
     * bitmap. Each of these rect getters overwrites and returns the same RectF field, so a caller
     * that keeps it sees it change on the next call.
     */
    public final RectF getLeftHandleRect() {
        final float n = (this.mappedPoints[6] + this.mappedPoints[0]) / 2.0f - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = (this.mappedPoints[7] + this.mappedPoints[1]) / 2.0f - this.scaleHandle.getHeight() / 2.0f;
        this.leftHandleBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.leftHandleBounds;
    }

    public final RectF getTopHandleRect() {
        final float n = (this.mappedPoints[0] + this.mappedPoints[2]) / 2.0f - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = (this.mappedPoints[1] + this.mappedPoints[3]) / 2.0f - this.scaleHandle.getHeight() / 2.0f;
        this.topHandleBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.topHandleBounds;
    }

    public final RectF getRightHandleRect() {
        final float n = (this.mappedPoints[2] + this.mappedPoints[4]) / 2.0f - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = (this.mappedPoints[3] + this.mappedPoints[5]) / 2.0f - this.scaleHandle.getHeight() / 2.0f;
        this.rightHandleBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.rightHandleBounds;
    }

    public final RectF getBottomHandleRect() {
        final float n = (this.mappedPoints[6] + this.mappedPoints[4]) / 2.0f - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = (this.mappedPoints[7] + this.mappedPoints[5]) / 2.0f - this.scaleHandle.getHeight() / 2.0f;
        this.bottomHandleBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.bottomHandleBounds;
    }

    /**
     * Corner handle rects are centred directly on the mapped corner, not on an edge midpoint.
     */
    public final RectF getTopLeftCornerRect() {
        final float n = this.mappedPoints[0] - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = this.mappedPoints[1] - this.scaleHandle.getHeight() / 2.0f;
        this.topLeftBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.topLeftBounds;
    }

    public final RectF getTopRightCornerRect() {
        final float n = this.mappedPoints[2] - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = this.mappedPoints[3] - this.scaleHandle.getHeight() / 2.0f;
        this.topRightBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.topRightBounds;
    }

    public final RectF getBottomRightCornerRect() {
        final float n = this.mappedPoints[4] - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = this.mappedPoints[5] - this.scaleHandle.getHeight() / 2.0f;
        this.bottomRightBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.bottomRightBounds;
    }

    public final RectF getBottomLeftCornerRect() {
        final float n = this.mappedPoints[6] - this.scaleHandle.getWidth() / 2.0f;
        final float n2 = this.mappedPoints[7] - this.scaleHandle.getHeight() / 2.0f;
        this.bottomLeftBounds.set(n, n2, n + this.scaleHandle.getWidth(), n2 + this.scaleHandle.getHeight());
        return this.bottomLeftBounds;
    }

    @Override
    public final void render(final Canvas canvas) {
        // The mesh vertices are already in screen coordinates, so the bitmap needs no canvas
        // matrix. Each stroke then replaces the canvas matrix outright with its own, and restore
        // puts back the caller's matrix.
        canvas.save();
        canvas.setDrawFilter(this.drawFilter);
        if (ImageUtils.isValidBitmap(this.bitmap)) {
            // Example: alpha 0.5 gives (int)127.5 = 127.
            this.bitmapPaint.setAlpha((int)(this.alpha * 255.0f));
            canvas.drawBitmapMesh(this.bitmap, this.meshColumns, this.meshRows, this.meshVertices, 0, null, 0, this.bitmapPaint);
        }
        for (final SmoothPath path : this.strokes) {
            canvas.setMatrix(path.getMatrix());
            drawStroke(canvas, path);
        }
        canvas.restore();
    }

    public final void drawEraserIcon(final Canvas canvas) {
        if (this.eraserPoint != null && ImageUtils.isValidBitmap(this.eraserIcon)) {
            this.handlePaint.setAlpha(255);
            // Centres the icon on the point that startStroke last stored. endStroke clears that
            // point, which hides the icon.
            canvas.drawBitmap(this.eraserIcon, this.eraserPoint.x - this.eraserIcon.getWidth() / 2, this.eraserPoint.y - this.eraserIcon.getHeight() / 2, this.handlePaint);
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Draws the selection frame and handles only; the content itself is drawn by render.
        if (!this.selected) {
            return;
        }
        canvas.save();
        canvas.setDrawFilter(this.drawFilter);
        this.handlePaint.setAlpha(255);
        this.handlePaint.setStrokeWidth(this.boundWidth);
        canvas.drawLine(this.mappedPoints[0], this.mappedPoints[1], this.mappedPoints[2], this.mappedPoints[3], this.handlePaint);
        canvas.drawLine(this.mappedPoints[2], this.mappedPoints[3], this.mappedPoints[4], this.mappedPoints[5], this.handlePaint);
        canvas.drawLine(this.mappedPoints[4], this.mappedPoints[5], this.mappedPoints[6], this.mappedPoints[7], this.handlePaint);
        canvas.drawLine(this.mappedPoints[6], this.mappedPoints[7], this.mappedPoints[0], this.mappedPoints[1], this.handlePaint);
        // Handles are hidden while the item is rotating, being dragged or scaling. The border
        // lines are still drawn.
        if (ImageUtils.isValidBitmap(this.scaleHandle) && !this.rotating && !this.dragging && !this.scaling) {
            if (this.circleHandles) {
                canvas.drawCircle(this.mappedPoints[0], this.mappedPoints[1], this.handleRadius, this.handlePaint);
                canvas.drawCircle(this.mappedPoints[2], this.mappedPoints[3], this.handleRadius, this.handlePaint);
                canvas.drawCircle(this.mappedPoints[4], this.mappedPoints[5], this.handleRadius, this.handlePaint);
                canvas.drawCircle(this.mappedPoints[6], this.mappedPoints[7], this.handleRadius, this.handlePaint);
            } else {
                // Bitmap handles sit at the four edge midpoints, the same positions the
                // get*HandleRect methods compute.
                canvas.drawBitmap(this.scaleHandle, (this.mappedPoints[6] + this.mappedPoints[0]) / 2.0f - this.scaleHandle.getWidth() / 2.0f, (this.mappedPoints[7] + this.mappedPoints[1]) / 2.0f - this.scaleHandle.getHeight() / 2.0f, null);
                canvas.drawBitmap(this.scaleHandle, (this.mappedPoints[0] + this.mappedPoints[2]) / 2.0f - this.scaleHandle.getWidth() / 2.0f, (this.mappedPoints[1] + this.mappedPoints[3]) / 2.0f - this.scaleHandle.getHeight() / 2.0f, null);
                canvas.drawBitmap(this.scaleHandle, (this.mappedPoints[2] + this.mappedPoints[4]) / 2.0f - this.scaleHandle.getWidth() / 2.0f, (this.mappedPoints[3] + this.mappedPoints[5]) / 2.0f - this.scaleHandle.getHeight() / 2.0f, null);
                canvas.drawBitmap(this.scaleHandle, (this.mappedPoints[6] + this.mappedPoints[4]) / 2.0f - this.scaleHandle.getWidth() / 2.0f, (this.mappedPoints[7] + this.mappedPoints[5]) / 2.0f - this.scaleHandle.getHeight() / 2.0f, null);
            }
        }
        canvas.restore();
    }

    @Override
    public final void applyBitmap(final Bitmap bitmap) {
        ReportUtils.appendLog("EmojiItem/Save");
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Canvas canvas = new Canvas(bitmap);
        final Matrix matrix = new Matrix();
        // Aspect ratio of the layout, used to fit the layout inside the output with its centre
        // aligned.
        final float n = this.layoutWidth / (float)this.layoutHeight;
        float n2 = 0.0f;
        float n3 = 0.0f;
        float translateX = 0.0f;
        float translateY = 0.0f;
        // Landscape output fits the layout width. Example: layout 1080×1920 (ratio 0.5625) and a
        // 2000×1000 bitmap give scale 1.852 and layout height 2000/0.5625 ≈ 3555.6, so translateY
        // = −(3555.6−1000)/2 ≈ −1277.8.
        if (width > height) {
            final float n4 = width / (float)this.layoutWidth;
            matrix.postScale(n4, n4, 0.0f, 0.0f);
            n2 = width / n;
            translateY = -(n2 - height) / 2.0f;
            n3 = n4;
        } else {
            // Portrait or square output fits the layout height. Example: a 1000×2000 bitmap
            // against the same layout gives scale 1.042, and the layout width becomes 2000*0.5625
            // = 1125, so translateX = −62.5.
            final float n5 = height / (float)this.layoutHeight;
            matrix.postScale(n5, n5, 0.0f, 0.0f);
            n3 = n5;
            n2 = height;
            translateX = -(n2 * n - width) / 2.0f;
        }
        matrix.postTranslate(translateX, translateY);
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Clears the offscreen layer. restoreToCount later composites it back onto the bitmap.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.concat(matrix);
        canvas.setDrawFilter(this.drawFilter);
        if (ImageUtils.isValidBitmap(this.bitmap)) {
            this.bitmapPaint.setAlpha((int)(this.alpha * 255.0f));
            canvas.drawBitmapMesh(this.bitmap, this.meshColumns, this.meshRows, this.meshVertices, 0, null, 0, this.bitmapPaint);
        }
        for (final SmoothPath path : this.strokes) {
            // setMatrix discards the concatenated matrix, so each stroke's own matrix is rebuilt
            // with the same scale and offset. It is a copy, so the stroke's stored matrix is left
            // unchanged.
            final Matrix matrix2 = new Matrix(path.getMatrix());
            matrix2.postScale(n3, n3);
            matrix2.postTranslate(translateX, translateY);
            canvas.setMatrix(matrix2);
            drawStroke(canvas, path);
        }
        canvas.restoreToCount(saveLayer);
    }

    /**
     * Same mapping as applyBitmap, but draws straight onto the caller's canvas with no offscreen
     * layer. The canvas size takes the place of the bitmap size.
     */
    public final void drawToCanvas(final Canvas canvas) {
        ReportUtils.appendLog("EmojiItem/Save");
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final Matrix matrix = new Matrix();
        final float n = this.layoutWidth / (float)this.layoutHeight;
        float n2 = 0.0f;
        float n3 = 0.0f;
        float translateY = 0.0f;
        float translateX = 0.0f;
        if (width > height) {
            final float n4 = width / (float)this.layoutWidth;
            matrix.postScale(n4, n4, 0.0f, 0.0f);
            n2 = width / n;
            translateX = 0.0f;
            translateY = -(n2 - height) / 2.0f;
            n3 = n4;
        } else {
            final float n5 = height / (float)this.layoutHeight;
            matrix.postScale(n5, n5, 0.0f, 0.0f);
            n3 = n5;
            n2 = height;
            translateY = 0.0f;
            translateX = -(n2 * n - width) / 2.0f;
        }
        matrix.postTranslate(translateX, translateY);
        canvas.save();
        canvas.concat(matrix);
        canvas.setDrawFilter(this.drawFilter);
        if (ImageUtils.isValidBitmap(this.bitmap)) {
            this.bitmapPaint.setAlpha((int)(this.alpha * 255.0f));
            canvas.drawBitmapMesh(this.bitmap, this.meshColumns, this.meshRows, this.meshVertices, 0, null, 0, this.bitmapPaint);
        }
        // setMatrix replaces the caller's canvas transform while strokes are drawn. The restore
        // below brings it back.
        for (final SmoothPath path : this.strokes) {
            final Matrix matrix2 = new Matrix(path.getMatrix());
            matrix2.postScale(n3, n3);
            matrix2.postTranslate(translateX, translateY);
            canvas.setMatrix(matrix2);
            drawStroke(canvas, path);
        }
        canvas.restore();
    }

    @Override
    public final PointF getCenter() {
        return new PointF(this.mappedPoints[8], this.mappedPoints[9]);
    }

    @Override
    public final float getCenterX() {
        return this.mappedPoints[8];
    }

    @Override
    public final float getCenterY() {
        return this.mappedPoints[9];
    }

    @Override
    public final int getWidth() {
        // Top-edge length of the padded box times scale. It counts padding and border, and only
        // zoomAround updates scale.
        return (int)(distance(this.originalPoints[0], this.originalPoints[1], this.originalPoints[2], this.originalPoints[3]) * this.scale);
    }

    @Override
    public final int getHeight() {
        return (int)(distance(this.originalPoints[2], this.originalPoints[3], this.originalPoints[4], this.originalPoints[5]) * this.scale);
    }

    @Override
    public final RectF computeBounds() {
        // Axis-aligned box centred on the mapped centre. Width is the top edge's x span and height
        // the right edge's y span. Example, unrotated: corners at x 100 and 300 with centre 200
        // give left 100 and right 300.
        final float n = this.mappedPoints[8];
        final float n2 = this.mappedPoints[9];
        final float abs = Math.abs(this.mappedPoints[2] - this.mappedPoints[0]);
        final float abs2 = Math.abs(this.mappedPoints[5] - this.mappedPoints[3]);
        return new RectF(n - abs / 2.0f, n2 - abs2 / 2.0f, n + abs / 2.0f, n2 + abs2 / 2.0f);
    }

    @Override
    public final void refresh() {
        synchronized (EmojiItem.class) {
        }
    }

    @Override
    public final boolean isEditable() {
        // Editing stops once the adjustment has been committed, whatever editable says.
        return this.editable && !this.adjustCommitted;
    }

    @Override
    public final void saveState() {
        // Folds the inverse of the pending adjustment into matrix and every stroke, then resets
        // it, so the saved matrix no longer includes it. When invert fails, Android leaves the new
        // matrix as identity, so the concat changes nothing.
        if (!this.adjustCommitted && this.adjustMatrix != null && !this.adjustMatrix.isIdentity() && this.matrix != null) {
            final Matrix matrix = new Matrix();
            final boolean invert = this.adjustMatrix.invert(matrix);
            Logger.log("EffectTextureItem", "mAdjustMatrix.invert result=" + invert);
            this.concatMatrix(matrix);
            this.adjustMatrix.reset();
        }
        super.saveState();
        if (this.uri != null) {
            this.state.putString("StickerPath", this.uri.toString());
        }
        // Written after the fold above, so it stores the adjusted matrix as Arrays.toString text,
        // for example "[1.0, 0.0, …]".
        this.state.putString("matrix", Arrays.toString(MatrixUtil.getValues(this.matrix)));
    }

    @Override
    public final void restoreState() {
        super.restoreState();
        // Parses the text written by saveState or saveMatrix. mappedPoints and the mesh keep their
        // old values until a method that calls updateVertices runs.
        this.matrix.setValues(AppUtils2.parseMatrixValues(this.state.getString("matrix")));
        final String string = this.state.getString("StickerPath");
        // A missing or empty path leaves the current uri in place. The bitmap is not reloaded
        // here.
        if (!TextUtils.isEmpty(string)) {
            this.uri = Uri.parse(string);
        }
    }

    public final void saveMatrix() {
        // Writes only the matrix entry, in the same format saveState uses, without folding
        // adjustMatrix.
        this.state.putString("matrix", Arrays.toString(MatrixUtil.getValues(this.matrix)));
    }

    public final void setStrokeWidth(final float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Expects 0–1, scaled to the 0–255 paint range. The paint is set again before each mesh draw
     * anyway.
     */
    public final void setAlpha(final float alpha) {
        this.alpha = alpha;
        if (this.bitmapPaint != null) {
            this.bitmapPaint.setAlpha((int)(this.alpha * 255.0f));
        }
    }

    public final float getAlpha() {
        return this.alpha;
    }

    /**
     * Shifts the caller's PointF in place and keeps that same object as eraserPoint. Inside the
     * item, it extends the last stroke, or starts one when the list is empty. Outside, it appends
     * an empty stroke, which endStroke drops if it is still empty.
     */
    public final synchronized void startStroke(final PointF pointF) {
        pointF.offset(0.0f, -this.touchOffsetY);
        this.eraserPoint = pointF;
        if (this.hitTest(pointF.x, pointF.y)) {
            final SmoothPath stroke = this.currentStroke();
            if (stroke != null) {
                stroke.addPoint(pointF);
            } else {
                this.startStrokeAt(pointF.x, pointF.y + this.touchOffsetY);
            }
        } else {
            final SmoothPath smoothPath = new SmoothPath(this.strokeWidth);
            this.strokes.add(smoothPath);
        }
    }

    public final synchronized void endStroke(final PointF pointF) {
        // Uses the same upward shift as startStroke, so both ends of a gesture use one coordinate
        // space.
        pointF.offset(0.0f, -this.touchOffsetY);
        this.eraserPoint = null;
        final SmoothPath stroke = this.currentStroke();
        // Adds the release point only to a stroke that already has points and only when it lands
        // inside the item.
        if (this.hitTest(pointF.x, pointF.y) && stroke != null && stroke.getPointCount() > 0) {
            stroke.addPoint(pointF);
        }
        // Drops an empty last stroke, such as the one startStroke adds for a press outside the
        // item, so undo never pops an invisible entry.
        if (stroke != null && stroke.getPointCount() == 0) {
            this.strokes.remove(stroke);
        }
    }

    public final void startStrokeAt(final float n, final float n2) {
        final SmoothPath smoothPath = new SmoothPath(this.strokeWidth);
        // Applies the touch offset itself, so the caller passes raw touch coordinates. Because of
        // this, startStroke passes its point with its own shift taken back out, so the point is
        // shifted only once.
        final float n3 = n2 - this.touchOffsetY;
        // A stroke that starts outside the item is not added at all.
        if (this.hitTest(n, n3)) {
            smoothPath.moveTo(n, n3);
            this.strokes.add(smoothPath);
        }
    }

    /**
     * Returns the newest stroke, or null when there are none.
     */
    private SmoothPath currentStroke() {
        SmoothPath smoothPath;
        if (this.strokes.size() > 0) {
            smoothPath = this.strokes.get(this.strokes.size() - 1);
        } else {
            smoothPath = null;
        }
        return smoothPath;
    }

    /**
     * Moves the newest stroke onto the redo list. Returns the number of strokes left, or −1 when
     * there was nothing to undo.
     */
    public final int undo() {
        int size = -1;
        if (this.strokes == null || this.strokes.size() <= 0) {
            return size;
        }
        final SmoothPath smoothPath = this.strokes.remove(this.strokes.size() - 1);
        if (this.redoStrokes != null) {
            this.redoStrokes.add(smoothPath);
        }
        size = this.strokes.size();
        return size;
    }

    public final int redo() {
        int size = 0;
        if (this.redoStrokes.size() < size) {
            size = this.redoStrokes.size();
            return size;
        }
        // Moves the most recently undone stroke back to the end of strokes. Returns how many
        // undone strokes remain, so 0 means redo has nothing more to restore.
        if (this.redoStrokes != null && this.redoStrokes.size() > 0) {
            final SmoothPath smoothPath = this.redoStrokes.remove(this.redoStrokes.size() - 1);
            this.strokes.add(smoothPath);
        }
        size = this.redoStrokes.size();
        return size;
    }

    private static void drawStroke(final Canvas canvas, final SmoothPath smoothPath) {
        final ArrayList<PointF> points = smoothPath.getPoints();
        final Paint paint = smoothPath.getPaint();
        // Filled circles of half the stroke width at the first point and at the midpoint of the
        // last two points give the line round ends. The path itself is then stroked.
        if (points.size() > 1) {
            final PointF pointF = points.get(0);
            // This mutates the stroke's own paint style, which stays set after the draw.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointF.x, pointF.y, paint.getStrokeWidth() / 2.0f, paint);
            final PointF pointF2 = points.get(points.size() - 1);
            final PointF pointF3 = points.get(points.size() - 2);
            canvas.drawCircle((pointF2.x + pointF3.x) / 2.0f, (pointF2.y + pointF3.y) / 2.0f, paint.getStrokeWidth() / 2.0f, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(smoothPath, paint);
        }
        else if (points.size() == 1) {
            final PointF pointF4 = points.get(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointF4.x, pointF4.y, paint.getStrokeWidth() / 2.0f, paint);
            canvas.drawPath(smoothPath, paint);
        }
    }

    @Override
    public final void setHFlip(final boolean b) {
        super.setHFlip(b);
        // Swaps left and right corners: 0↔1 on top and 3↔2 on the bottom. Example: top-left
        // (100,50) and top-right (300,50) swap, so index 0 becomes (300,50). The centre is then
        // recomputed from the swapped corners.
        final float[] array = this.mappedPoints.clone();
        this.mappedPoints[0] = array[2];
        this.mappedPoints[1] = array[3];
        this.mappedPoints[2] = array[0];
        this.mappedPoints[3] = array[1];
        this.mappedPoints[4] = array[6];
        this.mappedPoints[5] = array[7];
        this.mappedPoints[6] = array[4];
        this.mappedPoints[7] = array[5];
        this.mappedPoints[8] = (this.mappedPoints[0] + this.mappedPoints[2] + this.mappedPoints[4] + this.mappedPoints[6]) / 4.0f;
        this.mappedPoints[9] = (this.mappedPoints[1] + this.mappedPoints[3] + this.mappedPoints[5] + this.mappedPoints[7]) / 4.0f;
        this.rebuildMesh();
        for (final SmoothPath path : this.strokes) {
            // Mirrors both visible and undone strokes about the new centre, so they flip together
            // with the image.
            path.getMatrix().postScale(-1.0f, 1.0f, this.mappedPoints[8], this.mappedPoints[9]);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postScale(-1.0f, 1.0f, this.mappedPoints[8], this.mappedPoints[9]);
        }
    }

    @Override
    public final void rotateAround(final float n, final float n2, final float n3) {
        // Each transform below follows the same pattern: update matrix, remap corners and mesh,
        // then apply the same operation to every stroke matrix, including undone ones.
        this.matrix.postRotate(n, n2, n3);
        this.updateVertices();
        for (final SmoothPath path : this.strokes) {
            path.getMatrix().postRotate(n, n2, n3);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postRotate(n, n2, n3);
        }
    }

    @Override
    public final void zoomAround(final float n, final float n2, final float n3) {
        // Only zoomAround keeps scale in step with the matrix. scaleXY does not change it.
        this.scale *= n;
        this.matrix.postScale(n, n, n2, n3);
        this.updateVertices();
        for (final SmoothPath path : this.strokes) {
            path.getMatrix().postScale(n, n, n2, n3);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postScale(n, n, n2, n3);
        }
    }

    public final void scaleXY(final float n, final float n2, final float n3, final float n4) {
        this.matrix.postScale(n, n2, n3, n4);
        this.updateVertices();
        for (final SmoothPath path : this.strokes) {
            path.getMatrix().postScale(n, n2, n3, n4);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postScale(n, n2, n3, n4);
        }
    }

    @Override
    public final void translate(final float n, final float n2) {
        this.matrix.postTranslate(n, n2);
        this.updateVertices();
        for (final SmoothPath path : this.strokes) {
            path.getMatrix().postTranslate(n, n2);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postTranslate(n, n2);
        }
    }

    private void concatMatrix(final Matrix matrix) {
        this.matrix.postConcat(matrix);
        this.updateVertices();
        for (final SmoothPath path : this.strokes) {
            path.getMatrix().postConcat(matrix);
        }
        for (final SmoothPath path2 : this.redoStrokes) {
            path2.getMatrix().postConcat(matrix);
        }
    }

    public final void syncPolygon() {
        // Rebuilds matrix from the four corner pairs at indices 0–7 of mappedPoints, so corners
        // moved directly become the item's transform. The centre at 8–9 is not recomputed here.
        this.matrix.setPolyToPoly(this.originalPoints, 0, this.mappedPoints, 0, (int)4);
        // Records the current flip so the next updateVertices does not swap corners again.
        this.mirrored = this.isHFlip();
        this.rebuildMesh();
    }

    private void updateVertices() {
        this.matrix.mapPoints(this.mappedPoints, this.originalPoints);
        // Swaps left and right corners only when the flip state differs from the one syncPolygon
        // recorded. Example: mirrored false with isHFlip true swaps, while both true leaves the
        // order as mapped.
        if (this.mirrored ^ this.isHFlip()) {
            final float[] array = this.mappedPoints.clone();
            this.mappedPoints[0] = array[2];
            this.mappedPoints[1] = array[3];
            this.mappedPoints[2] = array[0];
            this.mappedPoints[3] = array[1];
            this.mappedPoints[4] = array[6];
            this.mappedPoints[5] = array[7];
            this.mappedPoints[6] = array[4];
            this.mappedPoints[7] = array[5];
        }
        // The centre is the average of the four corners, not the mapped index-8/9 point, so it
        // reflects any swap.
        this.mappedPoints[8] = (this.mappedPoints[0] + this.mappedPoints[2] + this.mappedPoints[4] + this.mappedPoints[6]) / 4.0f;
        this.mappedPoints[9] = (this.mappedPoints[1] + this.mappedPoints[3] + this.mappedPoints[5] + this.mappedPoints[7]) / 4.0f;
        this.rebuildMesh();
    }

    // Fills the mesh: first the left and right edge vertices of each row, then the inner vertices between them.
    private void rebuildMesh() {
        int n = 0;
        for (int i = 0; i < this.meshRows + 1; i++) {
            int j = 0;
            while (j < this.meshColumns + 1) {
                // The first and last vertex of each row are set from the item's edges. Here the
                // left edge goes from corner 0 toward corner 3 by i/meshRows. Example with 5 rows:
                // row 2 is TL + (BL−TL)*2/5. Since i ≤ meshRows, i % (meshRows+1) is just i.
                if (n % (this.meshColumns + 1) == 0) {
                    n = (this.meshColumns + 1) * i;
                    this.meshVertices[n * 2] = this.mappedPoints[0] + (this.mappedPoints[6] - this.mappedPoints[0]) / this.meshRows * (i % (this.meshRows + 1));
                    this.meshVertices[n * 2 + 1] = this.mappedPoints[1] + (this.mappedPoints[7] - this.mappedPoints[1]) / this.meshRows * (i % (this.meshRows + 1));
                }
                else if (n % (this.meshColumns + 1) == this.meshColumns) {
                    n = (this.meshColumns + 1) * i + this.meshColumns;
                    this.meshVertices[n * 2] = this.mappedPoints[2] + (this.mappedPoints[4] - this.mappedPoints[2]) / this.meshRows * (i % (this.meshRows + 1));
                    this.meshVertices[n * 2 + 1] = this.mappedPoints[3] + (this.mappedPoints[5] - this.mappedPoints[3]) / this.meshRows * (i % (this.meshRows + 1));
                }
                ++j;
                ++n;
            }
        }
        final float[] array = new float[4];
        int i = 0;
        int n2 = 0;
        while (i < this.meshRows + 1) {
            // Loads this row's left and right end vertices. Inner vertices are interpolated along
            // the straight line between them.
            array[0] = this.meshVertices[(this.meshColumns + 1) * i * 2];
            array[1] = this.meshVertices[(this.meshColumns + 1) * i * 2 + 1];
            array[2] = this.meshVertices[((this.meshColumns + 1) * i + this.meshColumns) * 2];
            array[3] = this.meshVertices[((this.meshColumns + 1) * i + this.meshColumns) * 2 + 1];
            int n3 = 0;
            while (n3 < this.meshColumns + 1) {
                if (n2 % (this.meshColumns + 1) == 0 || n2 % (this.meshColumns + 1) == this.meshColumns) {
                    ++n2;
                    ++n3;
                }
                else {
                    // Example with 5 columns: column 3 sits at left + (right−left)*3/5. n2 runs
                    // over every vertex in order, so it equals the flat vertex index.
                    this.meshVertices[n2 * 2] = array[0] + (array[2] - array[0]) / this.meshColumns * (n3 % (this.meshColumns + 1));
                    this.meshVertices[n2 * 2 + 1] = array[1] + (array[3] - array[1]) / this.meshColumns * (n3 % (this.meshColumns + 1));
                    ++n2;
                    ++n3;
                }
            }
            ++i;
        }
    }

    // Inside only when the point lies on the same side of all four edges.
    private boolean hitTest(final float n, final float n2) {
        // Maps the corners afresh and stores the result as mappedPoints. Any left/right swap made
        // by updateVertices or setHFlip is not present afterward until updateVertices runs again.
        final float[] array = this.originalPoints.clone();
        this.matrix.mapPoints(array, this.originalPoints);
        final boolean hasNaN = hasNaN(array);
        final boolean b = false;
        // When the mapped corners contain NaN, every point is treated as inside.
        if (hasNaN) {
            return true;
        }
        this.mappedPoints = array;
        final PointF pointF = new PointF(this.mappedPoints[0], this.mappedPoints[1]);
        final PointF pointF2 = new PointF(this.mappedPoints[2], this.mappedPoints[3]);
        final PointF pointF3 = new PointF(this.mappedPoints[4], this.mappedPoints[5]);
        final PointF pointF4 = new PointF(this.mappedPoints[6], this.mappedPoints[7]);
        final PointF pointF5 = new PointF(n, n2);
        // Each edge is checked in corner order 0→1→2→3→0 against the test point.
        final boolean sameDirection = isSameDirection(pointF, pointF2, pointF5);
        final boolean sameDirection2 = isSameDirection(pointF2, pointF3, pointF5);
        final boolean sameDirection3 = isSameDirection(pointF3, pointF4, pointF5);
        final boolean sameDirection4 = isSameDirection(pointF4, pointF, pointF5);
        if (sameDirection && sameDirection2 && sameDirection3 && sameDirection4) {
            return true;
        }
        return b;
    }

    // Ray casting over the four corners; points on a corner or an edge count as inside.
    @Override
    public final boolean containsPoint(final float n, final float n2) {
        final float[] array = new float[8];
        // Uses only the four mapped corners, not the centre entries.
        System.arraycopy(this.mappedPoints, 0, array, 0, 8);
        boolean b = false;
        // Visits edges 0→1, 1→2, 2→3 and 3→0, with index j wrapping from 8 to 0.
        for (int i = 0; i < 7; i += 2) {
            int j = i + 2;
            if (j > 6) {
                j = 0;
            }
            final float n5 = array[i];
            final float n6 = array[i + 1];
            final float n7 = array[j];
            final float n8 = array[j + 1];
            if ((n5 == n && n6 == n2) || (n7 == n && n8 == n2)) {
                return true;
            }
            // The half-open y test counts a vertex shared by two edges only once.
            if ((n6 < n2 && n8 >= n2) || (n6 >= n2 && n8 < n2)) {
                // x where this edge crosses the horizontal line through the point. A crossing to
                // its right flips inside/outside. Example: for the square
                // (0,0),(10,0),(10,10),(0,10) and point (5,5), only the right edge at x=10 counts,
                // so the result is true.
                final float n9 = (n7 - n5) * (n2 - n6) / (n8 - n6) + n5;
                if (n9 == n) {
                    return true;
                }
                if (n9 > n) {
                    b = !b;
                }
            }
        }
        return b;
    }

    public final Bitmap reloadBitmap() {
        // Loads a fresh copy from uri and returns it without storing it on the item.
        return ItemStickerHelper.loadStickerBitmap(this.context, this.uri);
    }

    public final void setBitmap(final Bitmap bitmap) {
        // Does not update bitmapWidth, bitmapHeight or the mesh. The new bitmap is stretched over
        // the current corners.
        this.bitmap = bitmap;
    }

    /**
     * Base rotation and scale values are only stored here. Nothing in this class reads them.
     */
    public final float getBaseRotation() {
        return this.baseRotation;
    }

    public final void setBaseRotation(final float baseRotation) {
        this.baseRotation = baseRotation;
    }

    public final float getBaseScaleX() {
        return this.baseScaleX;
    }

    public final void setBaseScaleX(final float baseScaleX) {
        this.baseScaleX = baseScaleX;
    }

    public final float getBaseScaleY() {
        return this.baseScaleY;
    }

    public final void setBaseScaleY(final float baseScaleY) {
        this.baseScaleY = baseScaleY;
    }

    public final void setRotating(final boolean rotating) {
        this.rotating = rotating;
    }

    public final boolean isRotating() {
        return this.rotating;
    }

    public final boolean isScaling() {
        return this.scaling;
    }

    public final void setScaling(final boolean scaling) {
        this.scaling = scaling;
    }

    public final void setDragging(final boolean dragging) {
        this.dragging = dragging;
    }

    public final boolean isDragging() {
        return this.dragging;
    }

    public final boolean isCircleHandles() {
        return this.circleHandles;
    }

    public final void setCircleHandles(final boolean circleHandles) {
        // Picks filled circles at the corners instead of bitmap handles at edge midpoints in draw.
        this.circleHandles = circleHandles;
    }
}
