/*
 * Loads a photo from a Uri, runs it through a crop filter and a GPU filter, and draws it onto a
 * canvas through a transform matrix, with a solid color, a blurred picture or a shape mask behind
 * it. Loading goes from initialize to loadSourceImage to loadImageForSize: a bounds decode, then
 * the pixels or a cached copy, then filterBitmap, setBitmapAndUpdate and resetFit, which together
 * fill width, height, matrix, originalPoints, mappedPoints and baseScale. render draws the
 * on-screen preview from the FilterBitmapHolder. For saving, getMode decodes again at output size
 * and applyBitmap draws onto the output bitmap, then recycles what it used. saveState and
 * restoreState carry the settings and the matrix through the inherited state bundle, and bitmap
 * release, swap and preview drawing lock on the class object so they do not overlap.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcelable;

import com.fenbevik.baseutils.util.DimenUtil;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.MemoryInfo;
import com.fenbevik.baseutils.logging.TimeRecorder;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.ResourceIds;
import com.fenbevik.collagemaker.photoproc.filter.BitmapCache;
import com.fenbevik.collagemaker.photoproc.filter.FilterBitmapHolder;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.filter.ISGPUFilter;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.security.InvalidParameterException;

/**
 * Works on fields it inherits: matrix, backgroundMatrix, layoutWidth and layoutHeight,
 * originalPoints, mappedPoints, baseScale, scale, degree, the flip flags, bgColor, context and the
 * state bundle.
 */
public class ImageItem extends GraphicsItem {

    /**
     * Set by setImageUri or restoreState. loadImageForSize calls toString and getPath on it, so it
     * must be non-null before initialize.
     */
    protected Uri imageUri;

    /**
     * Size of the bitmap in use after sampling and cropping, not the file size. The matrix is
     * built for this size, which is why applyBitmap and the reload paths rescale against it.
     */
    protected int height;

    protected int width;

    /**
     * Read by fitMatrix, render, applyClip and adjustForMode. Mode 7 clears to transparent and
     * skips the clip, and mode 2 scales the image up to cover the canvas.
     */
    protected int positionMode;

    /**
     * Nine-value buffer that saveState fills from the matrix. restoreState swaps in the saved
     * array.
     */
    private float[] matrixValues;

    protected boolean edited;

    protected boolean bgChanged;

    /**
     * Shape taken from ResourceIds.maskShapeDrawables by maskShapeIndex. drawMaskedBitmap draws it
     * first so that the SRC_IN pass keeps only the pixels inside the shape.
     */
    protected Bitmap maskBitmap;

    /**
     * Single-color backdrop used behind a masked image when blurLevel is -1. getMaskBitmap
     * recycles and rebuilds it.
     */
    protected Bitmap solidBitmap;

    protected int maskShapeIndex;

    /**
     * Fraction of the canvas width the mask spans. At 0.75 on a 1080 px canvas the mask is 810 px
     * wide.
     */
    protected float maskScale;

    protected boolean maskShapeEnabled;

    protected boolean blurEnabled;

    /**
     * Rotation read from the source Uri. It is turned into the crop filter's matrix when that
     * filter has none.
     */
    protected int exifDegree;

    /**
     * Picture used to build the blurred background when saving. getMode fills it from the blur
     * background Uri or points it at filteredBitmap.
     */
    protected Bitmap blurSource;

    /**
     * Cropped and filtered bitmap at output resolution, made by getMode. applyBitmap requires it
     * and recycles it at the end.
     */
    protected Bitmap filteredBitmap;

    /**
     * When true, render draws the holder's filtered bitmap over blurFilteredBitmap; otherwise it
     * draws the source over blurBgBitmap.
     */
    protected boolean showFiltered;

    /**
     * Blurred background made from the holder's source by updateBlurBg, or from the separate
     * background file when one exists.
     */
    protected Bitmap blurBgBitmap;

    /**
     * Blurred copy of the filtered image, made in filterBitmap only when blurEnabled is set. The
     * old one is recycled before it is replaced.
     */
    protected Bitmap blurFilteredBitmap;

    /**
     * Long side divided by short side of the loaded bitmap. For a 2000x1500 bitmap this is 1.333.
     */
    protected float fullModeScale;

    /**
     * -1 means a plain bgColor background; any other value is handed to AppUtils2.renderBitmap as
     * the blur strength. With 0, getMode decodes the blur source at full screen size.
     */
    protected int blurLevel;

    /**
     * Pixel size of the file, read by a bounds-only decode. A negative value marks a file whose
     * bounds could not be read.
     */
    protected int orgImageWidth;

    protected int orgImageHeight;

    protected ISCropFilter cropFilter;

    protected ISGPUFilter gpuFilter;

    /**
     * Rotation and size of the separate blur background. Each image load resets the size to the
     * main image's size, and createBlurBackground replaces it.
     */
    protected int blurBgExifDegree;

    protected int blurBgOrgWidth;

    protected int blurBgOrgHeight;

    /**
     * Snapshot that isMatrixChanged compares against and resetMatrix copies back.
     */
    protected Matrix savedMatrix;

    protected Uri blurBgUri;

    /**
     * Any nonzero value makes applyClip clip drawing to the target rectangle, except in mode 7.
     */
    protected int clipMode = 0;

    /**
     * Holds the source bitmap and its filtered result; render draws from it. release() empties it.
     */
    protected FilterBitmapHolder filterHolder;

    /**
     * inSampleSize of the last decode. A cache hit reuses it because the cached copy comes with no
     * sample size of its own.
     */
    protected int sampleSize;

    public boolean selectable = true;

    /**
     * Needs the application context to exist, because the blur level comes from shared
     * preferences.
     */
    public ImageItem() {
        maskShapeIndex = 0;
        maskScale = 0.75f;
        maskShapeEnabled = false;
        orgImageWidth = 0;
        orgImageHeight = 0;
        positionMode = 1;
        matrixValues = new float[9];
        edited = false;
        bgChanged = false;
        exifDegree = 0;
        fullModeScale = 1.0f;
        blurLevel = -1;
        cropFilter = new ISCropFilter();
        gpuFilter = new ISGPUFilter();
        savedMatrix = new Matrix();
        blurBgExifDegree = 0;
        blurBgOrgWidth = 0;
        blurBgOrgHeight = 0;

        // Overwrites the -1 set above, so a new item starts with the stored blur level, or 2 when
        // none is stored.
        blurLevel = AppPreferences.getCollagePrefs(CollageMakerApplication.getAppContext())
                .getInt("imageBgBlurLevel", 2);

        filterHolder = new FilterBitmapHolder();
    }

    public final boolean hasImageUri() {
        return imageUri != null;
    }

    public void setCropFilter(ISCropFilter cropFilter) {
        this.cropFilter = cropFilter;
    }

    public final ISGPUFilter getGpuFilter() {
        return gpuFilter;
    }

    public final ISCropFilter getCropFilter() {
        return cropFilter;
    }

    /**
     * Draws the preview inside the class lock, so refresh and getMode cannot release the holder's
     * bitmaps in the middle of a frame. The order is background, then clip, then image; the masked
     * path does its own background.
     */
    @Override
    public void render(Canvas canvas) {
        synchronized (ImageItem.class) {
            Bitmap bitmapForDraw;
            if (showFiltered) {
                bitmapForDraw = filterHolder.getFilteredBitmap();
            } else {
                bitmapForDraw = filterHolder.getSourceBitmap();
            }

            // After refresh or getMode has released the holder this is invalid, and the frame
            // draws nothing for this item.
            if (!ImageUtils.isValidBitmap(bitmapForDraw)) {
                return;
            }

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Uses the live matrix. applyBitmap works on a copy and rescales that copy to output
            // size.
            Matrix matForDraw = matrix;

            if (maskShapeEnabled) {
                drawMaskedBitmap(canvas, bitmapForDraw, matForDraw, paint, maskScale);
            } else {

                if (positionMode == 7) {
                    canvas.drawColor(Color.TRANSPARENT);
                } else if (blurLevel == -1) {
                    canvas.drawColor(bgColor);
                } else {
                    // Chooses the blur that matches the bitmap being shown. If that blur is
                    // invalid, no background is drawn.
                    Bitmap blurBitmap = showFiltered ? blurFilteredBitmap : blurBgBitmap;
                    if (ImageUtils.isValidBitmap(blurBitmap)) {
                        drawBlurBackground(blurBitmap, canvas, paint);
                    }
                }

                applyClip(canvas, layoutWidth, layoutHeight);

                // A failing draw is reported through CrashFilter rather than thrown, so one bad
                // bitmap does not stop the frame.
                try {
                    canvas.drawBitmap(bitmapForDraw, matForDraw, paint);
                } catch (Exception e) {
                    CrashFilter.reportCrash(context, e, "mBitmap=" + bitmapForDraw);
                }
            }
        }
    }

    /**
     * Receives the layout size on screen and the output size when saving. The clip is not saved
     * and restored here, so it stays in force for later draws on the same canvas.
     */
    protected void applyClip(Canvas canvas, int canvasWidth, int canvasHeight) {
        if (clipMode != 0 && positionMode != 7) {
            canvas.clipRect(new RectF(0, 0, canvasWidth, canvasHeight));
        }
    }

    // Returns 0 on success, otherwise an error code.
    @Override
    public int getMode(int screenWidth, int screenHeight) {

        // Rebuilds the output-size bitmaps that applyBitmap needs, so it must run first. Example:
        // a 1080x1920 screen gives 1920 as the bound on both sides, and the original size gives
        // the sample factor. Filtering refills the holder that was just released.
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                filterHolder.release();
            }
        }
        int screenMaxDimension = getMaxDimension(screenWidth, screenHeight);
        int inSampleSizeForGlide = ImageUtils.calculateInSampleSize(screenMaxDimension, screenMaxDimension, orgImageWidth, orgImageHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSizeForGlide;
        Bitmap bitmap = ImageUtils.decodeUriWithRetry(context, imageUri, options, 1);

        // Decode failure and filter failure return different codes, so the caller can tell which
        // step failed.
        if (!ImageUtils.isValidBitmap(bitmap)) {
            return 773;
        }
        filteredBitmap = filterBitmap(bitmap);
        if (!ImageUtils.isValidBitmap(filteredBitmap)) {
            return 262;
        }

        blurSource = null;

        if (blurLevel != -1) {
            if (blurLevel == 0) {
                options.inSampleSize = ImageUtils.calculateInSampleSize(screenWidth, screenHeight, blurBgOrgWidth, blurBgOrgHeight);
            } else {
                // Blur levels above 0 ask for at most 320 px per side: a 1920 screen gives 320, a
                // 240 screen gives 240.
                int blurScreenMaxDimension = Math.min(320, screenMaxDimension);
                options.inSampleSize = ImageUtils.calculateInSampleSize(blurScreenMaxDimension, blurScreenMaxDimension, blurBgOrgWidth,
                        blurBgOrgHeight);
            }

            if (getBlurBgUri() != null) {
                blurSource = ImageUtils.decodeUriWithRetry(context, getBlurBgUri(), options, 1);
            } else {
                // With no separate background, blurSource is the same object as filteredBitmap.
                // applyBitmap recycles both names, which means the same bitmap.
                blurSource = filteredBitmap;
            }
        }

        return 0;
    }

    /**
     * Paints the item at full size onto fullMaterialBitmap. It throws unless getMode produced a
     * valid filteredBitmap, and it recycles filteredBitmap, blurSource and blurBgBitmap, so each
     * save needs getMode to run again.
     */
    @Override
    public void applyBitmap(Bitmap fullMaterialBitmap) {
        ReportUtils.appendLog("ImageItem/Save");
        Canvas canvas = new Canvas(fullMaterialBitmap);
        if (!ImageUtils.isValidBitmap(filteredBitmap)) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }

        final int maxDimension = getMaxDimension(fullMaterialBitmap.getWidth(), fullMaterialBitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Matrix matForDraw = new Matrix(matrix);
        // Matches the larger output bitmap to the width and height the matrix was built for. Width
        // 1000 with a 2000 px wide filtered bitmap gives 0.5 on each axis.
        matForDraw.preScale(width * 1.0f / filteredBitmap.getWidth(), height * 1.0f / filteredBitmap.getHeight(), 0, 0);

        // Converts layout coordinates to output coordinates around the origin. A 1080 px layout
        // with a 3240 px long output side gives 3.0.
        float zoomRadio = maxDimension * 1.0f / layoutWidth;
        matForDraw.postScale(zoomRadio, zoomRadio, 0, 0);

        adjustForMode(matForDraw, fullMaterialBitmap.getWidth(), fullMaterialBitmap.getHeight());

        if (maskShapeEnabled) {
            drawMaskedBitmap(canvas, filteredBitmap, matForDraw, paint, maskScale);
        } else {
            if (positionMode == 7) {
                canvas.drawColor(Color.TRANSPARENT);
            } else if (blurLevel == -1) {
                canvas.drawColor(bgColor);
            } else {

                // A square filtered bitmap at blur level 0 with no separate background is used as
                // the background as it is, without blurring.
                if (filteredBitmap.getWidth() == filteredBitmap.getHeight() && blurLevel == 0 && getBlurBgUri() == null) {
                    blurBgBitmap = filteredBitmap;
                }

                // Builds the blur only when missing, and prefers blurSource over the image itself.
                if (!ImageUtils.isValidBitmap(blurBgBitmap)) {
                    if (ImageUtils.isValidBitmap(blurSource)) {
                        blurBgBitmap = createBlurBitmap(blurSource);
                    } else {
                        blurBgBitmap = createBlurBitmap(filteredBitmap);
                    }
                }

                if (ImageUtils.isValidBitmap(blurBgBitmap)) {
                    Rect src = new Rect(0, 0, blurBgBitmap.getWidth(), blurBgBitmap.getHeight());
                    RectF dst = new RectF(0, 0, fullMaterialBitmap.getWidth(), fullMaterialBitmap.getHeight());
                    Matrix blurMat = new Matrix(backgroundMatrix);
                    // A separate background file's own EXIF rotation is turned around the layout
                    // centre.
                    if (blurBgExifDegree != 0 && getBlurBgUri() != null) {
                        blurMat.postRotate(blurBgExifDegree, layoutWidth / 2.0f, layoutHeight / 2.0f);
                    }

                    // Maps the output rectangle through the background matrix and scales it so its
                    // width equals the canvas width. A mapped width of 540 on a 3240 canvas gives
                    // a scale of 6. The second mapping gives the new top-left, which the translate
                    // cancels, so the background starts at the canvas origin.
                    RectF tempRect = new RectF();
                    blurMat.mapRect(tempRect, dst);
                    float scale = canvas.getWidth() / Math.abs(tempRect.left - tempRect.right);
                    blurMat.postScale(scale, scale);
                    blurMat.mapRect(tempRect, dst);
                    canvas.save();
                    canvas.translate(-tempRect.left, -tempRect.top);
                    canvas.concat(blurMat);
                    canvas.drawBitmap(blurBgBitmap, src, dst, paint);
                    canvas.restore();
                }
            }

            applyClip(canvas, fullMaterialBitmap.getWidth(), fullMaterialBitmap.getHeight());
            canvas.drawBitmap(filteredBitmap, matForDraw, paint);
        }

        canvas.save();
        // blurBgBitmap can be filteredBitmap itself (see the square case above), and blurSource
        // can be too.
        ImageUtils.recycleBitmap(filteredBitmap);
        ImageUtils.recycleBitmap(blurSource);
        ImageUtils.recycleBitmap(blurBgBitmap);
    }

    /**
     * In mode 7, moves the output matrix so the item's on-screen bounds start at the output
     * origin. Bounds at left 40, top 100, 1000x800, on a 3000x2400 output give a scale of 3 and a
     * shift of (-120, -300). The parameters are the output size and hide the fields of the same
     * name.
     */
    protected final void adjustForMode(Matrix matForDraw, int width, int height) {
        if (positionMode == 7) {

            RectF fitRect = computeBounds();
            float fitWidth = Math.abs(fitRect.right - fitRect.left);
            float fitHeight = Math.abs(fitRect.top - fitRect.bottom);

            float scale = Math.max(width, height) / Math.max(fitWidth, fitHeight);
            matForDraw.postTranslate(-scale * fitRect.left, -scale * fitRect.top);
        }
    }

    /**
     * Called by applyGpuFilter when the holder has lost its source. It reloads at the current
     * layout size.
     */
    public boolean reloadCurrentImage() {
        return reloadImage(imageUri);
    }

    protected boolean reloadImage(Uri imageUri) {
        return reloadImageForSize(imageUri, layoutWidth, layoutHeight);
    }

    /**
     * Decodes again, from the cache when possible, and runs both filters. Unlike loadImageForSize
     * it keeps the current placement: the matrix is only prescaled when the new bitmap's width
     * differs, and it is not refit. An OutOfMemoryError anywhere is logged and yields false.
     */
    protected final boolean reloadImageForSize(Uri imageUri, int layoutWidth, int layoutHeight) {
        try {
            ReportUtils.appendLog("ImageItem/ReloadImage");
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = null;

            int maxDimension = getMaxDimension(layoutWidth, layoutHeight);

            Bitmap cachedBitmap = BitmapCache.getInstance().get(imageUri.getPath());
            if (ImageUtils.isValidBitmap(cachedBitmap)) {
                // A mutable copy, so that filtering leaves the cached entry untouched.
                bitmap = cachedBitmap.copy(cachedBitmap.getConfig(), true);

                options.inSampleSize = sampleSize;
                Logger.info("ImageItem", "Load from cache");
            }

            if (bitmap == null) {
                // Bounds-only decode. It also resets the blur background size to the image's size.
                options.inJustDecodeBounds = true;
                ImageUtils.decodeUriStream(context, imageUri, options);

                orgImageHeight = options.outHeight;
                orgImageWidth = options.outWidth;
                blurBgOrgHeight = orgImageHeight;
                blurBgOrgWidth = orgImageWidth;

                // Compares references. For the item's own Uri the size just read is used; any
                // other Uri is measured again, and a negative size ends the reload with false.
                if (this.imageUri == imageUri) {
                    options.inSampleSize = ImageUtils.calculateSampleSize(maxDimension, maxDimension, orgImageWidth, orgImageHeight);
                } else {
                    options.inJustDecodeBounds = true;
                    ImageUtils.decodeUriStream(context, imageUri, options);

                    final int srcHeight = options.outHeight;
                    final int srcWidth = options.outWidth;

                    if (srcWidth < 0 || srcHeight < 0) {
                        return false;
                    }
                    options.inSampleSize = ImageUtils.calculateSampleSize(maxDimension, maxDimension, srcWidth, srcHeight);
                }

                options.inJustDecodeBounds = false;

                bitmap = ImageUtils.decodeUriWithRetry(context, imageUri, options, 1);

                // Stores an immutable copy under the file path, so later loads of the same path
                // skip decoding.
                if (bitmap != null && BitmapCache.getInstance().isEnabled()) {
                    BitmapCache.getInstance()
                            .put(imageUri.getPath(), bitmap.copy(bitmap.getConfig(), false));
                }
            }

            if (ImageUtils.isValidBitmap(bitmap)) {

                try {
                    Logger.debug("ImageItem", "doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
                    bitmap = filterBitmap(bitmap);
                    Logger.debug("ImageItem", "after doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
                } catch (OutOfMemoryError e) {
                    Logger.debug("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
                    ImageUtils.recycleBitmap(bitmap);
                    System.gc();
                    System.gc();
                    options.inSampleSize *= 2;
                    Logger.debug("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",decrease sampleSize=" + options.inSampleSize
                            + ",then retry doFilter");
                    bitmap = ImageUtils.decodeUriWithRetry(context, imageUri, options, 1);
                    if (!ImageUtils.isValidBitmap(bitmap)) {
                        return false;
                    }
                    if (BitmapCache.getInstance().isEnabled()) {
                        BitmapCache.getInstance()
                                .put(imageUri.getPath(), bitmap.copy(bitmap.getConfig(), false));
                    }
                    bitmap = filterBitmap(bitmap);
                    Logger.debug("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",after retry doFilter, bmp is null?" + (bitmap == null));
                }

                if (ImageUtils.isValidBitmap(bitmap)) {
                    sampleSize = options.inSampleSize;
                    setBitmapAndUpdate(bitmap);
                    // The ratio is old width over new width, which keeps the on-screen size: going
                    // from 1000 to 500 prescales by 2.
                    if (this.width != bitmap.getWidth()) {
                        float ratio = this.width * 1.0f / bitmap.getWidth();
                        matrix.preScale(ratio, ratio);
                    }

                    this.width = bitmap.getWidth();
                    this.height = bitmap.getHeight();
                    // The fit scale: a 1080x1080 layout with a 2000x1000 bitmap gives min(0.54,
                    // 1.08) = 0.54.
                    baseScale = Math.min(layoutWidth * 1.0 / this.width * 1.0, layoutHeight * 1.0f / this.height * 1.0f);
                    return true;
                }
            }

            return false;
        } catch (OutOfMemoryError e) {
            AnalyticsTracker.trackEventWithSetup(context, "ImageItem", "ReInit", "OOM");
            ReportUtils.appendLog("ReInit_OOM");
            Logger.log("", "ReInit_OOM MaxMemory:" + MemoryInfo.getMaxMemory() + ",TotalMemory:" + MemoryInfo.getTotalMemory()
                    + ",FreeMemory:" + MemoryInfo.getFreeMemory());
        }

        return false;
    }

    /**
     * Returns false for an exception or a failed load and marks the item ready only on success.
     * Errors such as OutOfMemoryError are not caught here.
     */
    public boolean initialize() {
        try {

            // Set before loading, so the holder already carries the flag when filterBitmap fills
            // it.
            filterHolder.setBlurEnabled(ItemUtils.isMainItemEditable());

            if (!loadSourceImage(imageUri)) {
                return false;
            }
            markReady();
            return true;
        } catch (Exception exception) {
            Logger.debug("ImageItem", "InitException", exception);
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps the field and the holder in step. The field decides whether filterBitmap builds
     * blurFilteredBitmap.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        this.filterHolder.setBlurEnabled(this.blurEnabled);
    }

    /**
     * Runs the GPU filter again after its settings change, or reloads the whole image if the
     * source is gone. It resizes the matrix the way reload does and recomputes the points and
     * baseScale. It also returns true when gpuFilter is null.
     */
    public final boolean applyGpuFilter() {
        if (gpuFilter != null) {
            Logger.log("ImageItem", "Do filter start" + filterHolder);

            if (!filterHolder.isSourceValid()) {

                return reloadCurrentImage();
            }

            // Filters a copy of the source, so a new config replaces the last one instead of
            // stacking on it; the holder then keeps the result.
            Bitmap bitmap = gpuFilter.filter(copyBitmap(filterHolder.getSourceBitmap()));

            // The holder keeps the result, so render with showFiltered picks it up.
            filterHolder.setFilteredBitmap(bitmap);

            if (this.width != bitmap.getWidth()) {
                float ratio = this.width * 1.0f / bitmap.getWidth();
                matrix.preScale(ratio, ratio);
            }

            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();

            // The four corners, clockwise from the top-left, then the centre, stored as x,y pairs.
            // mappedPoints receives their positions after the matrix.
            originalPoints[0] = 0;
            originalPoints[1] = 0;
            originalPoints[2] = width;
            originalPoints[3] = 0;
            originalPoints[4] = width;
            originalPoints[5] = height;
            originalPoints[6] = 0;
            originalPoints[7] = height;
            originalPoints[8] = width / 2f;
            originalPoints[9] = height / 2f;

            baseScale = Math.min(layoutWidth * 1.0 / width * 1.0, layoutHeight * 1.0f / height * 1.0f);

            matrix.mapPoints(mappedPoints, originalPoints);

            Logger.log("ImageItem", "Do filter end" + filterHolder);
        }
        return true;
    }

    /**
     * Applies the crop, stores the result as the holder's source, builds blurFilteredBitmap if
     * enabled, then applies the GPU filter and stores that result as the holder's filtered bitmap.
     * It returns the GPU result, or the holder's filtered bitmap when gpuFilter is null.
     */
    private Bitmap filterBitmap(Bitmap bitmap) {
        if (cropFilter != null) {
            bitmap = cropFilter.apply(bitmap);
            Logger.log("ImageItem", "mCropFilter=" + bitmap);
        }

        if (ImageUtils.isValidBitmap(bitmap)) {
            filterHolder.setSourceBitmap(bitmap);
            // From here the GPU filter works on whatever the holder reports as filtered, not on
            // the crop result directly.
            bitmap = filterHolder.getFilteredBitmap();
        }

        if (blurEnabled) {
            if (ImageUtils.isValidBitmap(filterHolder.getFilteredBitmap())) {
                if (ImageUtils.isValidBitmap(filterHolder.getFilteredBitmap())) {

                    if (ImageUtils.isValidBitmap(blurFilteredBitmap)) {
                        ImageUtils.recycleBitmap(blurFilteredBitmap);
                    }
                    if (getBlurBgUri() != null && FileUtils.fileExists(getBlurBgUri().getPath())) {
                        blurFilteredBitmap = createBlurBackground(getBlurBgUri());
                    } else {
                        blurFilteredBitmap = createBlurBitmap(filterHolder.getFilteredBitmap());
                    }
                }
            }
        }

        if (gpuFilter != null) {
            // Bitmap.getConfig returns null for internal formats that are not public. Such a
            // bitmap is copied to RGB_565 and the original is recycled before the GPU filter runs.
            if (ImageUtils.isValidBitmap(bitmap) && bitmap.getConfig() == null) {
                Bitmap oldBitmap = bitmap;
                bitmap = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.RGB_565 : bitmap.getConfig(), true);
                ImageUtils.recycleBitmap(oldBitmap);
            }
            bitmap = gpuFilter.filter(bitmap);
            Logger.log("ImageItem", "mGPUFilter=" + bitmap);
            filterHolder.setFilteredBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Overridable hook that initialize uses to load at the layout size.
     */
    protected boolean loadSourceImage(Uri imageUri) {
        return loadImageForSize(imageUri, layoutWidth, layoutHeight);
    }

    /**
     * Full first load: EXIF rotation, bounds, cache or decode, crop rotation, filters, then size,
     * fullModeScale, points, baseScale and a fresh fit that discards any earlier placement.
     */
    protected final boolean loadImageForSize(Uri imageUri, int layoutWidth, int layoutHeight) {

        TimeRecorder.getInstance().start();

        exifDegree = ImageUtils.getUriRotation(context, imageUri);

        TimeRecorder.getInstance();

        TimeRecorder.record("get exifDegree");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ImageUtils.decodeUriStream(context, imageUri, options);

        orgImageHeight = options.outHeight;
        orgImageWidth = options.outWidth;
        blurBgOrgHeight = orgImageHeight;
        blurBgOrgWidth = orgImageWidth;

        Logger.log("ImageItem", "imageUri=" + imageUri.toString());
        Logger.log("ImageItem", "orgImageHeight=" + orgImageHeight + ", orgImageWidth=" + orgImageWidth);

        // A negative size means the bounds could not be read. The code is left in a thread-local
        // for a caller on the same thread.
        if (orgImageWidth < 0 || orgImageHeight < 0) {
            AppState.threadLocalId.set(772);
            return false;
        }

        Bitmap bitmap = null;

        Bitmap cachedBitmap = BitmapCache.getInstance().get(imageUri.getPath());
        if (ImageUtils.isValidBitmap(cachedBitmap)) {
            Logger.info("ImageItem", "load from cache");
            bitmap = cachedBitmap.copy(cachedBitmap.getConfig(), true);
            options.inSampleSize = sampleSize;
        }

        if (bitmap == null) {
            Logger.info("ImageItem", "No bitmap cache find, reload from file");
            // The longer layout side bounds both sides: a 1080x1920 layout asks for 1920x1920.
            int requiredWidth = getMaxDimension(layoutWidth, layoutHeight);
            options.inSampleSize = ImageUtils.calculateSampleSize(requiredWidth, requiredWidth, orgImageWidth, orgImageHeight);
            options.inJustDecodeBounds = false;
            bitmap = ImageUtils.decodeUriWithRetry(context, imageUri, options, 1);

            sampleSize = options.inSampleSize;
            if (bitmap != null && BitmapCache.getInstance().isEnabled()) {
                BitmapCache.getInstance().put(imageUri.getPath(), bitmap.copy(bitmap.getConfig(), false));
            }
        }

        if (bitmap == null) {
            return false;
        }

        sampleSize = options.inSampleSize;

        if (cropFilter == null) {
            Logger.log("ImageItem", "mCropFilter is Null");
        }

        // Apply the EXIF rotation when the crop filter has no matrix yet.
        if (cropFilter != null && !cropFilter.hasMatrix()) {
            int degree = exifDegree;
            Matrix matrix = new Matrix();
            // Turns around the layout centre, not the bitmap centre.
            matrix.postRotate(degree, layoutWidth / 2f, layoutHeight / 2f);
            cropFilter.setMatrix(matrix);
        }

        try {
            Logger.log("ImageItem", "doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
            bitmap = filterBitmap(bitmap);
            Logger.log("ImageItem", "after doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
        } catch (OutOfMemoryError e) {
            Logger.log("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",sampleSize=" + options.inSampleSize);
            ImageUtils.recycleBitmap(bitmap);
            System.gc();
            System.gc();
            options.inSampleSize *= 2;
            Logger.log("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",decrease sampleSize=" + options.inSampleSize
                    + ",then retry doFilter");

            bitmap = ImageUtils.decodeUriWithRetry(context, imageUri, options, 1);
            if (bitmap == null) {
                Logger.log("ImageItem", "again create bitmap failed, bmp == null");
                return false;
            }

            if (BitmapCache.getInstance().isEnabled()) {
                BitmapCache.getInstance().put(imageUri.getPath(), bitmap.copy(bitmap.getConfig(), false));
            }
            bitmap = filterBitmap(bitmap);
            Logger.log("ImageItem", "OutOfMemoryError in doFilter, uri=" + imageUri + ",after retry doFilter, bmp is null ? " + (bitmap == null));
        }

        setBitmapAndUpdate(bitmap);

        // At this point width and height still hold the previous bitmap's size while the holder
        // holds the new source, so a change between portrait and landscape sends the mode back to
        // 1.
        if (shouldResetMode()) {
            positionMode = 1;
        }

        if (matrix == null) {
            Logger.log("ImageItem", "matrix=null");
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        if (width > 0 && height > 0) {
            // Guarded so that a zero size does not divide by zero.
            fullModeScale = Math.max(width, height) * 1.0f / Math.min(width, height);
        }

        originalPoints[0] = 0;
        originalPoints[1] = 0;
        originalPoints[2] = width;
        originalPoints[3] = 0;
        originalPoints[4] = width;
        originalPoints[5] = height;
        originalPoints[6] = 0;
        originalPoints[7] = height;
        // Integer division: a width of 1001 gives 500.
        originalPoints[8] = width / 2;
        originalPoints[9] = height / 2;

        baseScale = Math.min(layoutWidth * 1.0 / width * 1.0, layoutHeight * 1.0f / height * 1.0f);

        // The points are mapped again so mappedPoints follow the refit matrix.
        resetFit();
        matrix.mapPoints(mappedPoints, originalPoints);

        return true;
    }

    // True when the image orientation differs from the source orientation.
    protected boolean shouldResetMode() {
        // Modes 2 and 7, and a zero size (no earlier load), give false. A 1600x900 item with a
        // 900x1600 source gives true; a square item gives false.
        boolean shouldResetMode = false;

        if (filterHolder != null && width != 0 && height != 0) {
            if (positionMode != 7) {
                if (positionMode == 2) {
                    return false;
                }

                if (!((width <= height || filterHolder.getSourceWidth() >= filterHolder.getSourceHeight())
                        && (width >= height || filterHolder.getSourceWidth() <= filterHolder.getSourceHeight()))) {
                    shouldResetMode = true;
                }
            }
        }
        return shouldResetMode;
    }

    /**
     * restoreState brings back only the mask index and flag, so this reloads the mask bitmap and,
     * with a solid background, the color bitmap.
     */
    protected void syncMaskState() {
        if (maskShapeEnabled) {
            if (blurLevel == -1) {
                setBgColor(bgColor);
            }

            setMaskShape(maskShapeIndex);
        }
    }

    /**
     * Refits the current bitmap size into the layout.
     */
    public void resetFit() {
        fitMatrix(layoutWidth, layoutHeight, width, height);
    }

    /**
     * Rebuilds the matrix from nothing: an optional flip and rotation about the content centre,
     * then fit scale, centring and the mode adjustment. It overwrites the inherited scale. For a
     * 1080x1080 canvas and 2000x1000 content: scale 0.54, size 1080x540, offsets rx 0 and ry 270.
     */
    public final void fitMatrix(int canvasWidth, int canvasHeight, int contentWidth, int contentHeight) {

        if (filterHolder != null) {
            getMatrix().reset();

            scale = Math.min(canvasHeight * 1.0f / contentHeight, canvasWidth * 1.0f / contentWidth);

            // The centre is moved to the origin, flipped, rotated, then moved by half the rotated
            // size, so the rotated content's top-left is back at the origin. At 90° the swapped
            // sizes are used.
            if (degree != 0 || hFlip || vFlip) {
                int contentWidth90;
                int contentHeight90;
                if (isRotated90()) {
                    contentWidth90 = getHeight();
                    contentHeight90 = getWidth();
                } else {
                    contentWidth90 = getWidth();
                    contentHeight90 = getHeight();
                }

                float px = getWidth() / 2f;
                float py = getHeight() / 2f;
                matrix.postTranslate(-px, -py);

                if (hFlip) {
                    matrix.postScale(-1, 1, 0, 0);
                }
                if (vFlip) {
                    matrix.postScale(1, -1, 0, 0);
                }

                matrix.postRotate(degree);
                matrix.postTranslate(contentWidth90 / 2f, contentHeight90 / 2f);
            }

            matrix.postScale((float) scale, (float) scale, 0, 0);

            float rx = (float) (canvasWidth - contentWidth * scale) / 2f;

            float ry = (float) (canvasHeight - contentHeight * scale) / 2f;

            // In mode 7, offsets under one pixel become 0.
            if (positionMode == 7) {
                if (rx < 1) {
                    rx = 0;
                }

                if (ry < 1) {
                    ry = 0;
                }
            }

            matrix.postTranslate(rx, ry);

            RectF mappedRect = new RectF();
            RectF baseRect = new RectF(0, 0, contentWidth, contentHeight);
            matrix.mapRect(mappedRect, baseRect);

            switch (positionMode) {
                case 2:
                    // Scale up until the content covers the canvas plus a small margin.
                    double ratio = (canvasWidth + 5.0f) / (scale * contentWidth);
                    // Continuing the example: 1085/1080 = 1.005 and 1085/540 = 2.009, so the image
                    // is scaled by 2.009 about the canvas centre and scale becomes about 1.085.
                    double ratio2 = (canvasHeight + 5.0f) / (scale * contentHeight);
                    matrix.postScale((float) Math.max(ratio, ratio2), (float) Math.max(ratio, ratio2), canvasWidth / 2f, canvasHeight / 2f);
                    scale *= Math.max(ratio, ratio2);
                    break;
                case 3:

                    // mappedRect was taken before this switch. Modes 3 and 4 move the content to
                    // the top-left corner; modes 5 and 6 move it to the bottom-right.
                    matrix.postTranslate(-mappedRect.left, -mappedRect.top);
                    break;
                case 4:

                    matrix.postTranslate(-mappedRect.left, -mappedRect.top);
                    break;
                case 5:

                    matrix.postTranslate(canvasWidth - mappedRect.right, canvasHeight - mappedRect.bottom);
                    break;
                case 6:

                    matrix.postTranslate(canvasWidth - mappedRect.right, canvasHeight - mappedRect.bottom);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matrix.equals compares values, not identity.
     */
    public final boolean isMatrixChanged() {
        return !savedMatrix.equals(matrix);
    }

    public final void resetMatrix() {
        matrix.set(savedMatrix);
    }

    /**
     * Scales about the item's centre, then remaps the points so the bounds follow.
     */
    public void scaleBy(float scale) {
        matrix.postScale(scale, scale, getCenterX(), getCenterY());
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    /**
     * Does nothing without a valid source. Otherwise it prefers the separate background file when
     * that file exists on disk.
     */
    protected void updateBlurBg() {
        if (ImageUtils.isValidBitmap(filterHolder.getSourceBitmap())) {

            if (getBlurBgUri() != null && FileUtils.fileExists(getBlurBgUri().getPath())) {

                blurBgBitmap = createBlurBackground(getBlurBgUri());
            } else {
                blurBgBitmap = createBlurBitmap(filterHolder.getSourceBitmap());
            }

        }
    }

    /**
     * Returns a mutable copy, ARGB_8888 when the config is null, or null for an invalid bitmap.
     */
    protected static Bitmap copyBitmap(Bitmap bitmap) {
        if (!ImageUtils.isValidBitmap(bitmap)) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Items that refit themselves after a layout change (the grid cells) take the flag; the
     * others ignore it.
     */
    public void setDirty(boolean dirty) {
    }

    public void onReset() {
    }

    public void onResumeItems() {
    }

    // The kind of image is its position mode (1 fit, 2 fill, 7 original); the sub type its mask.
    public int getItemType() {
        // Reflects the current mode, so it changes whenever setPositionMode does.
        return positionMode;
    }

    public int getItemSubType() {
        return maskShapeIndex;
    }

    /**
     * Passes the blur level, the item's rotation cut to an int (89.9 becomes 89), backgroundMatrix
     * and the template ratio to renderBitmap.
     */
    protected final Bitmap createBlurBitmap(Bitmap bitmap) {
        float ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMainItemEditable());
        return AppUtils2.renderBitmap(bitmap, blurLevel, (int) degree, backgroundMatrix, ratio);
    }

    /**
     * The axis-aligned box around the matrix-mapped image. For a rotated image it is larger than
     * the image.
     */
    @Override
    public RectF computeBounds() {
        RectF maskRectF = new RectF(0, 0, width, height);
        RectF retRectF = new RectF();
        matrix.mapRect(retRectF, maskRectF);
        return retRectF;
    }

    /**
     * Frees the holder and both blur backgrounds under the lock and nulls the blur fields, so
     * render skips them until they are built again.
     */
    @Override
    public void refresh() {
        synchronized (ImageItem.class) {
            if (filterHolder != null) {
                filterHolder.release();
            }

            Logger.log("ImageItem", "mBlurBgBitmap is recycled:" + ImageUtils.recycleBitmap(blurBgBitmap));
            blurBgBitmap = null;

            ImageUtils.recycleBitmap(blurFilteredBitmap);
            blurFilteredBitmap = null;
        }
    }

    public int getPositionMode() {
        return positionMode;
    }

    public void setPositionMode(int positionMode) {
        this.positionMode = positionMode;
    }

    public final Bitmap getBlurBgBitmap() {
        return blurBgBitmap;
    }

    public final Bitmap getFilteredBitmap() {
        return filteredBitmap;
    }

    public final Bitmap getOriginalBitmap() {
        return filterHolder.getSourceBitmap();
    }

    /**
     * Stores the bitmap and rebuilds the blur in one locked step, so render never pairs a new
     * image with an old blur.
     */
    private void setBitmapAndUpdate(Bitmap bitmap) {
        synchronized (ImageItem.class) {
            filterHolder.setFilteredBitmap(bitmap);
            updateBlurBg();
        }
    }

    public final Uri getImageUri() {
        return imageUri;
    }

    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getHeight() {
        return height;
    }

    // Size of the image file before any sampling.
    public int getOriginalWidth() {
        return orgImageWidth;
    }

    public int getOriginalHeight() {
        return orgImageHeight;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The same value does nothing. A new value rebuilds the blur, refreshes the solid bitmap if a
     * mask with a plain color is active, and marks the item changed.
     */
    public void setBlurLevel(int blurLevel) {
        if (blurLevel != this.blurLevel) {
            this.blurLevel = blurLevel;

            updateBlurBg();
            getMaskBitmap(this.bgColor);
            setChanged(true);
        }
    }

    /**
     * Also rebuilds the solid bitmap that masked items draw behind themselves.
     */
    @Override
    public void setBgColor(int bgColor) {
        super.setBgColor(bgColor);
        getMaskBitmap(bgColor);
    }

    /**
     * An index of 0 or less turns the mask off and keeps the old maskBitmap. A positive index must
     * fit in maskShapeDrawables. On OutOfMemoryError the mask is null, and drawMaskedBitmap then
     * draws nothing for a masked item.
     */
    public void setMaskShape(int maskShapeIndex) {
        if (maskShapeIndex <= 0) {
            maskShapeEnabled = false;
            this.maskShapeIndex = maskShapeIndex;
        } else {
            maskShapeEnabled = true;

            if (ImageUtils.isValidBitmap(maskBitmap)) {
                maskBitmap.recycle();
                maskBitmap = null;
            }

            this.maskShapeIndex = maskShapeIndex;
            int id = ResourceIds.maskShapeDrawables[this.maskShapeIndex];
            try {
                maskBitmap = ImageUtils.loadBitmapFromResource(context, id);
            } catch (OutOfMemoryError e1) {
                maskBitmap = null;
            }
        }
    }

    public final int getMaskShapeIndex() {
        return maskShapeIndex;
    }

    public void setMaskScale(float maskScale) {
        this.maskScale = maskScale;
    }

    public final float getMaskScale() {
        return maskScale;
    }

    public int getBlurLevel() {
        return blurLevel;
    }

    public float getFullModeScale() {
        return fullModeScale;
    }

    /**
     * Rebuilds only when a mask is on and blurLevel is -1; otherwise it returns the existing
     * bitmap, which may be null.
     */
    public final Bitmap getMaskBitmap(int color) {
        if (maskShapeEnabled && blurLevel == -1) {

            ImageUtils.recycleBitmap(solidBitmap);
            solidBitmap = ImageUtils.createSolidColorBitmap(color);
        }

        return solidBitmap;
    }

    /**
     * Draws the mask centred, then with SRC_IN the background and the image, which show only where
     * the mask has alpha, then the background again with DST_ATOP. Nothing is drawn if the mask
     * bitmap is invalid.
     */
    private void drawMaskedBitmap(Canvas canvas, Bitmap bitmap, Matrix matrixForDraw, Paint paint, float maskScale) {
        if (maskShapeEnabled && ImageUtils.isValidBitmap(maskBitmap)) {

            if (bitmap.getWidth() == bitmap.getHeight() && blurLevel == 0 && getBlurBgUri() == null) {
                blurBgBitmap = bitmap;
            }

            if (!ImageUtils.isValidBitmap(blurBgBitmap)) {
                if (ImageUtils.isValidBitmap(blurSource)) {
                    blurBgBitmap = createBlurBitmap(blurSource);
                } else if (ImageUtils.isValidBitmap(filteredBitmap)) {
                    blurBgBitmap = createBlurBitmap(filteredBitmap);
                }
            }

            Bitmap backBmp = null;
            if (blurLevel == -1 && ImageUtils.isValidBitmap(solidBitmap)) {
                backBmp = solidBitmap;
            } else if (blurLevel != -1) {
                backBmp = blurBgBitmap;
            }

            Bitmap bmp = maskBitmap;

            // A 1080 px canvas at 0.75 gives 810 px; a 405 px mask gives bmpScale 2. The mask is
            // centred first and then scaled about the centre.
            float scaledWidth = canvas.getWidth() * maskScale;
            float bmpScale = scaledWidth / maskBitmap.getWidth();
            Matrix bmpMatrix = new Matrix();
            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;
            bmpMatrix.postTranslate(centerX - bmp.getWidth() / 2, centerY - bmp.getHeight() / 2);
            bmpMatrix.postScale(bmpScale, bmpScale, centerX, centerY);
            try {
                canvas.drawBitmap(bmp, bmpMatrix, paint);
            } catch (Exception e) {
                CrashFilter.reportCrash(context, e, "maskBitmap=" + bmp);
            }

            // Draw only inside the mask shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            if (ImageUtils.isValidBitmap(backBmp)) {
                drawBlurBackground(backBmp, canvas, paint);
            }

            applyClip(canvas, layoutWidth, layoutHeight);
            try {
                canvas.drawBitmap(bitmap, matrixForDraw, paint);
            } catch (Exception e) {
                CrashFilter.reportCrash(context, e, "bitmap=" + bitmap);
            }

            // Fill the area outside the mask with the background.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

            if (ImageUtils.isValidBitmap(backBmp)) {
                drawBlurBackground(backBmp, canvas, paint);
            }
        }

    }

    /**
     * Stretches the whole bitmap to the layout rectangle without keeping its aspect ratio.
     */
    protected void drawBlurBackground(Bitmap blurBmp, Canvas canvas, Paint paint) {
        Rect src = new Rect(0, 0, blurBmp.getWidth(), blurBmp.getHeight());
        float blurScale = Math.max(layoutWidth, layoutHeight);
        RectF dst = new RectF(0, 0, layoutWidth, layoutHeight);
        try {
            canvas.drawBitmap(blurBmp, src, dst, paint);
        } catch (Exception e) {
            CrashFilter.reportCrash(context, e, "blurBitmap=" + blurBmp);
        }
    }

    public final boolean isMaskShapeEnabled() {
        return maskShapeEnabled;
    }

    public void setMaskShapeEnabled(boolean maskShapeEnabled) {
        this.maskShapeEnabled = maskShapeEnabled;
    }

    /**
     * Unlike resetFit, this also remaps the points.
     */
    public void refreshMatrix() {
        resetFit();
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    /**
     * Filters are cloned and stored as Parcelables. If cloning fails, both filters are left out
     * while the other keys are still written.
     */
    @Override
    public void saveState() {
        super.saveState();

        if (imageUri != null) {
            this.state.putString("OrgFileUri", imageUri.toString());
        }

        this.state.putInt("Width", this.width);
        this.state.putInt("Height", this.height);
        this.state.putInt("PositionMode", this.positionMode);
        this.state.putInt("BlurLevel", this.blurLevel);
        this.state.putInt("OrgImageWidth", this.orgImageWidth);
        this.state.putInt("OrgImageHeight", this.orgImageHeight);
        this.state.putFloat("MaskScale", this.maskScale);
        this.state.putInt("MaskShapeIndex", this.maskShapeIndex);
        this.state.putBoolean("MaskShapeEnabled", this.maskShapeEnabled);

        try {
            this.state.putParcelable("gpuFilter", (Parcelable) gpuFilter.clone());
            this.state.putParcelable("cropFilter", (Parcelable) cropFilter.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        this.state.putInt("BlurBgOrgImageWidth", blurBgOrgWidth);
        this.state.putInt("BlurBgOrgImageHeight", blurBgOrgHeight);
        getMatrix().getValues(matrixValues);
        this.state.putFloatArray("OldMatrixValues", matrixValues);
        this.state.putFloat("fullModeScale", fullModeScale);
    }

    /**
     * setBlurLevel runs before the mask fields are restored, so its getMaskBitmap call sees the
     * old mask flag; syncMaskState later rebuilds the mask with the restored values.
     */
    @Override
    public void restoreState() {
        super.restoreState();
        String path = state.getString("OrgFileUri");
        if (path != null) {
            this.imageUri = Uri.parse(path);
        }

        this.width = state.getInt("Width");
        this.height = state.getInt("Height");
        // Missing keys fall back to mode 1 and blur level -1, and mask values keep their current
        // ones.
        this.positionMode = state.getInt("PositionMode", 1);
        this.setBlurLevel(state.getInt("BlurLevel", -1));
        // Set even when setBlurLevel changed nothing.
        this.changed = true;
        this.orgImageWidth = state.getInt("OrgImageWidth", 0);
        this.orgImageHeight = state.getInt("OrgImageHeight", 0);

        this.maskScale = state.getFloat("MaskScale", maskScale);
        this.maskShapeIndex = state.getInt("MaskShapeIndex", maskShapeIndex);
        this.maskShapeEnabled = state.getBoolean("MaskShapeEnabled", this.maskShapeEnabled);
        this.fullModeScale = state.getFloat("fullModeScale", fullModeScale);

        ISGPUFilter gpuFilter = state.getParcelable("gpuFilter");
        if (gpuFilter != null) {
            this.gpuFilter = gpuFilter;
        }

        ISCropFilter cropFilter = state.getParcelable("cropFilter");
        if (cropFilter != null) {
            this.cropFilter = cropFilter;
        }

        syncMaskState();

        blurBgOrgWidth = state.getInt("BlurBgOrgImageWidth", 0);
        blurBgOrgHeight = state.getInt("BlurBgOrgImageHeight", 0);
        // The matrix saved by saveState is restored last, overriding any fit that earlier steps
        // may have applied.
        // Without a saved matrix the buffer is kept, as saveState writes into it.
        float[] savedMatrixValues = state.getFloatArray("OldMatrixValues");
        if (savedMatrixValues != null) {
            matrixValues = savedMatrixValues;
            Matrix matrix = new Matrix();
            matrix.setValues(matrixValues);
            setMatrix(matrix);
        }

    }

    public final void markEdited() {
        edited = true;
    }

    public final boolean isEdited() {
        return edited;
    }

    public final void markBgChanged() {
        bgChanged = true;
    }

    public final boolean isBgChanged() {
        return bgChanged;
    }

    /**
     * Clears only the blur background Uri, which rebuilds the blur from the source image; imageUri
     * is kept.
     */
    public void clearImageUri() {
        setBlurBgUri((Uri) null);
    }

    public Uri getBlurBgUri() {
        return blurBgUri;
    }

    /**
     * The blur background is rebuilt at once from the new Uri, or from the source image when it is
     * null.
     */
    public void setBlurBgUri(Uri blurBgUri) {
        this.blurBgUri = blurBgUri;

        updateBlurBg();
    }

    /**
     * Decodes the background at layout size, records its rotation and size, and blurs it. A null
     * Uri, a negative size or a failed decode falls back to blurring the holder's source.
     */
    private Bitmap createBlurBackground(Uri bgUri) {
        if (bgUri != null) {
            blurBgExifDegree = ImageUtils.getUriRotation(context, bgUri);

            TimeRecorder.getInstance();

            TimeRecorder.record("get exifDegree");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ImageUtils.decodeUriStream(context, bgUri, options);

            blurBgOrgHeight = options.outHeight;
            blurBgOrgWidth = options.outWidth;

            Logger.log("ImageItem", "blurBgOrgImageHeight=" + blurBgOrgHeight + ", blurBgOrgImageWidth=" + blurBgOrgWidth);
            if (blurBgOrgHeight >= 0 && blurBgOrgWidth >= 0) {
                options.inSampleSize = ImageUtils.calculateInSampleSize(layoutWidth, layoutHeight, blurBgOrgWidth, blurBgOrgHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmapUri = ImageUtils.decodeUriWithRetry(context, bgUri, options, 1);
                if (bitmapUri != null) {
                    return createBlurBitmap(bitmapUri);
                }
            }

        }
        return createBlurBitmap(filterHolder.getSourceBitmap());
    }

    /**
     * Overridable. The longer side is used as a square bound when choosing the sample size.
     */
    protected int getMaxDimension(int screenWidth, int screenHeight) {
        return Math.max(screenWidth, screenHeight);
    }

    /**
     * Length of the top edge after the matrix over its length before, so rotation does not change
     * it: a 1000 px edge drawn 540 px long gives 0.54.
     */
    @Override
    public final float getScaleRatio() {
        return DimenUtil.calculateDistance(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3])
                / DimenUtil.calculateDistance(originalPoints[0], originalPoints[1], originalPoints[2], originalPoints[3]);
    }

    /**
     * A square layout gives false. Otherwise the rounded angle mod 360 counts in 90–179 and
     * 270–359; -90 stays -90 and gives false.
     */
    protected final boolean isRotated90() {
        boolean isRotated = false;
        if (layoutWidth != layoutHeight) {
            int degrees = Math.round(getDegree()) % 360;
            if (degrees >= 90 && degrees < 180) {
                isRotated = true;
            } else if (degrees >= 270 && degrees < 360) {
                isRotated = true;
            }
        }
        return isRotated;
    }

    /**
     * The sample size of the last decode, or the one reused on a cache hit.
     */
    public final int getSampleSize() {
        return sampleSize;
    }
}
