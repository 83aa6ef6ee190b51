/*
 * Rotates and crops a bitmap on the CPU and carries both settings through parcels and clones. The
 * matrix is applied first, so the crop fractions refer to the rotated bitmap. apply recycles its
 * input whenever it returns a different bitmap, and recycles the rotated intermediate once the
 * crop replaces it. CREATOR reads the fields in the order writeToParcel writes them: matrix values
 * or null, then the rectangle, then the ratio.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop step run before the GPU filter: the EXIF rotation matrix set on first load, then an
 * optional crop rectangle in 0..1 of the rotated image. ratio is the width / height after the crop.
 */
public class ISCropFilter implements ISFilter, Cloneable {

    private Matrix matrix;
    private RectF cropRect;
    /**
     * -1 until setCropRect gives a ratio.
     */
    private float ratio = -1f;

    public ISCropFilter() {
    }

    public boolean hasMatrix() {
        return matrix != null;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    // The rotation matrix is set on the first full load, so until then a reload must init.
    public boolean needsInit() {
        return matrix == null;
    }

    public boolean hasCrop() {
        return cropRect != null;
    }

    public float getRatio() {
        return ratio;
    }

    // The crop as a matrix that maps the whole photo (the unit square) onto the crop rectangle.
    public Matrix getCropMatrix() {
        Matrix frame = new Matrix();
        if (cropRect != null) {
            // Example: a crop of (0.25, 0, 0.75, 1) gives x scaled by 0.5 and shifted by 0.25,
            // with y unchanged.
            frame.setRectToRect(new RectF(0f, 0f, 1f, 1f), cropRect, Matrix.ScaleToFit.FILL);
        }
        return frame;
    }

    public void setCropRect(RectF cropRect, float ratio) {
        this.cropRect = cropRect;
        this.ratio = ratio;
    }

    public Bitmap apply(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap result = bitmap;
        // An identity matrix is skipped, so no copy is made when there is nothing to rotate.
        if (matrix != null && !matrix.isIdentity()) {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (cropRect != null) {
            // Example: a 1000 px wide rotated bitmap with left 0.25 and width 0.5 crops from x 250
            // over 500 px; the width is capped at 1000 - 250 so the crop stays inside, and is at
            // least 1 px.
            int left = Math.round(cropRect.left * result.getWidth());
            int top = Math.round(cropRect.top * result.getHeight());
            int width = Math.max(1, Math.min(result.getWidth() - left, Math.round(cropRect.width() * result.getWidth())));
            int height = Math.max(1, Math.min(result.getHeight() - top, Math.round(cropRect.height() * result.getHeight())));
            Bitmap cropped = Bitmap.createBitmap(result, left, top, width, height);
            // The rotated intermediate is recycled only when it is not the input and createBitmap
            // did not hand it back unchanged, which happens when the crop covers all of it.
            if (result != bitmap && cropped != result) {
                result.recycle();
            }
            result = cropped;
        }
        // The caller's bitmap is recycled whenever a new one is returned, so callers must not use
        // the input afterwards.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array stands for no matrix; createFloatArray in CREATOR reads it back as null.
        float[] values = null;
        if (matrix != null) {
            values = new float[9];
            matrix.getValues(values);
        }
        dest.writeFloatArray(values);
        dest.writeParcelable(cropRect, flags);
        dest.writeFloat(ratio);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies ratio; Matrix and RectF are mutable, so they are copied to keep the
        // clone independent of this filter.
        ISCropFilter filter = (ISCropFilter) super.clone();
        filter.matrix = matrix != null ? new Matrix(matrix) : null;
        filter.cropRect = cropRect != null ? new RectF(cropRect) : null;
        return filter;
    }

    @Override
    public String toString() {
        return "ISCropFilter{matrix=" + matrix + ", cropRect=" + cropRect + ", ratio=" + ratio + '}';
    }

    public static final Parcelable.Creator<ISCropFilter> CREATOR = new Parcelable.Creator<ISCropFilter>() {
        @Override
        public ISCropFilter createFromParcel(Parcel in) {
            ISCropFilter filter = new ISCropFilter();
            float[] values = in.createFloatArray();
            if (values != null) {
                filter.matrix = new Matrix();
                filter.matrix.setValues(values);
            }
            filter.cropRect = in.readParcelable(RectF.class.getClassLoader());
            filter.ratio = in.readFloat();
            return filter;
        }

        @Override
        public ISCropFilter[] newArray(int size) {
            return new ISCropFilter[size];
        }
    };
}
