/*
 * Draws a watermark bitmap from resources as a graphics item, placed at the bottom right of the
 * layout. loadWatermark decodes the bitmap, scales it to 89.5 dp wide and places it 6 dp in from
 * the right and bottom edges. It also resets originalPoints to the bitmap's corners and centre and
 * maps them into mappedPoints. render draws through the item matrix on the preview canvas, while
 * applyBitmap draws onto the saved image after rescaling that matrix to the output size. saveState
 * folds the inverse of adjustMatrix into the matrix before the base class saves.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

public final class WaterMarkItem extends GraphicsItem {
    private Matrix adjustMatrix = new Matrix();
    private Bitmap watermark;
    /**
     * Flag 7 adds Paint's ANTI_ALIAS, FILTER_BITMAP and DITHER to every draw, and Paint(3) turns
     * on ANTI_ALIAS and FILTER_BITMAP.
     */
    protected DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 7);
    private float watermarkWidth;
    /**
     * Only read and reset in this class; nothing here applies it to the matrix.
     */
    private float userScale = 1.0f;
    private float watermarkHeight;
    private Paint paint = new Paint(3);

    public WaterMarkItem() {
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public final boolean loadWatermark() {
        this.watermark = ImageUtils.decodeResource(this.context.getResources(), R.drawable.watermark);
        if (!ImageUtils.isValidBitmap(this.watermark)) {
            Logger.log("WaterMarkItem", "Load Water Mark Failed!");
            return false;
        }
        // Example: at density 2, 89.5 dp is 179 px, so a bitmap 358 px wide gets a scale of 0.5.
        this.scale=((float) AppUtils2.dpToPx(this.context, 89.5f)) / ((float) this.watermark.getWidth());
        this.watermarkWidth = (float) this.watermark.getWidth();
        this.watermarkHeight = (float) this.watermark.getHeight();
        this.matrix.reset();
        // Puts the scaled right edge 6 dp from the layout's right edge. With layoutWidth 1080, a
        // scaled width of 179 and a 12 px margin, x = 889.
        float dpToPx = (float) (((double) this.layoutWidth) - (((double) this.watermarkWidth) * ((double) this.scale)) - ((double) AppUtils2.dpToPx(this.context, 6.0f)));
        float dpToPx2 = (float) (((double) this.layoutHeight) - (((double) this.watermarkHeight) * ((double) this.scale)) - ((double) AppUtils2.dpToPx(this.context, 6.0f)));
        this.matrix.postScale((float) this.scale, (float) this.scale);
        this.matrix.postTranslate(dpToPx, dpToPx2);
        // These are the previous width and height, read before originalPoints is overwritten
        // below.
        float f = this.originalPoints[2] - this.originalPoints[0];
        float f2 = this.originalPoints[5] - this.originalPoints[1];
        float f3 = this.watermarkWidth;
        float f4 = this.watermarkHeight;
        // The layout is four corners clockwise from the top left in indices 0 to 7, then the
        // centre in 8 and 9, which render uses as the flip pivot.
        this.originalPoints[0] = 0.0f;
        this.originalPoints[1] = 0.0f;
        this.originalPoints[2] = this.originalPoints[0] + f3;
        this.originalPoints[3] = 0.0f;
        this.originalPoints[4] = this.originalPoints[0] + f3;
        this.originalPoints[5] = this.originalPoints[1] + f4;
        this.originalPoints[6] = 0.0f;
        this.originalPoints[7] = this.originalPoints[1] + f4;
        this.originalPoints[8] = this.originalPoints[0] + (f3 / 2.0f);
        this.originalPoints[9] = this.originalPoints[1] + (f4 / 2.0f);
        // When an earlier size exists, the new bitmap is centred on the old rectangle. For
        // example, an old width of 200 and a new width of 100 shift it by 50.
        if (!(f == 0.0f || f2 == 0.0f)) {
            this.matrix.preTranslate((f - f3) / 2.0f, (f2 - f4) / 2.0f);
        }
        this.matrix.mapPoints(this.mappedPoints, this.originalPoints);
        return true;
    }

    @Override
    public final void render(Canvas c) {
        c.save();
        Matrix matrix = new Matrix(this.matrix);
        // The flip is applied in bitmap coordinates about the bitmap's centre, before the item
        // matrix.
        matrix.preScale(this.hFlip ? -1.0f : 1.0f, this.vFlip ? -1.0f : 1.0f, this.originalPoints[8], this.originalPoints[9]);
        c.concat(matrix);
        c.setDrawFilter(this.drawFilter);
        if (ImageUtils.isValidBitmap(this.watermark)) {
            c.drawBitmap(this.watermark, 0.0f, 0.0f, this.paint);
        }
        c.restore();
    }

    @Override
    public final void applyBitmap(Bitmap result) {
        ReportUtils.appendLog("WaterMarkItem/Save");
        int width = result.getWidth();
        int height = result.getHeight();
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix(this.matrix);
        matrix.preScale(this.hFlip ? -1.0f : 1.0f, this.vFlip ? -1.0f : 1.0f, this.originalPoints[8], this.originalPoints[9]);
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = ((float) this.layoutWidth) / ((float) this.layoutHeight);
        // Scales by the output's longer dimension and centres along the other one. Example: a 1000
        // x 500 layout on a 2000 x 1200 output gives a scale of 2 and f2 = -(1000 - 1200) / 2 =
        // 100.
        if (width > height) {
            float f4 = ((float) width) / ((float) this.layoutWidth);
            matrix.postScale(f4, f4, 0.0f, 0.0f);
            f2 = (-(((float) width) / f3 - ((float) height))) / 2.0f;
        } else {
            float f5 = ((float) height) / ((float) this.layoutHeight);
            matrix.postScale(f5, f5, 0.0f, 0.0f);
            f = (-((f3 * ((float) height)) - ((float) width))) / 2.0f;
        }
        matrix.postTranslate(f, f2);
        // Draws into an offscreen layer that is cleared first; restoreToCount then composites the
        // layer onto result.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // setMatrix replaces the canvas matrix rather than concatenating with it.
        canvas.setMatrix(matrix);
        canvas.setDrawFilter(this.drawFilter);
        if (ImageUtils.isValidBitmap(this.watermark)) {
            canvas.drawBitmap(this.watermark, 0.0f, 0.0f, this.paint);
        }
        canvas.restoreToCount(saveLayer);
    }

    @Override
    public final RectF computeBounds() {
        float centerX = getCenterX();
        float centerY = getCenterY();
        // Width comes from the x values of the top edge and height from the y values of the right
        // edge, centred on the item centre.
        float abs = Math.abs(this.mappedPoints[2] - this.mappedPoints[0]);
        float abs2 = Math.abs(this.mappedPoints[5] - this.mappedPoints[3]);
        return new RectF(centerX - (abs / 2.0f), centerY - (abs2 / 2.0f), centerX + (abs / 2.0f), centerY + (abs2 / 2.0f));
    }

    @Override
    public final void refresh() {
        // Once recycled, render and applyBitmap skip drawing until loadWatermark or restoreState
        // decodes the bitmap again.
        if (this.watermark != null && !this.watermark.isRecycled()) {
            this.watermark.recycle();
            this.watermark = null;
        }
    }

    @Override
    public final boolean isActiveAt(long time) {
        return true;
    }

    public final float getUserScale() {
        return this.userScale;
    }

    public final void resetUserScale() {
        this.userScale = 1.0f;
    }

    @Override
    public final void saveState() {
        // If invert fails, Android leaves the target matrix at identity, so postConcat then leaves
        // this.matrix unchanged.
        if (this.adjustMatrix != null && !this.adjustMatrix.isIdentity() && this.matrix != null) {
            Matrix matrix = new Matrix();
            StringBuilder sb = new StringBuilder("mAdjustMatrix.invert result=");
            sb.append(this.adjustMatrix.invert(matrix));
            Logger.log("WaterMarkItem", sb.toString());
            this.matrix.postConcat(matrix);
            this.matrix.mapPoints(this.mappedPoints, this.originalPoints);
            // Reset so the same adjustment is not undone twice.
            this.adjustMatrix.reset();
        }
        super.saveState();
    }

    @Override
    public final void restoreState() {
        super.restoreState();
        // Decodes the bitmap again but keeps the restored matrix and points instead of placing it
        // anew as loadWatermark does.
        this.watermark = ImageUtils.decodeResource(getContext().getResources(), R.drawable.watermark);
    }
}
