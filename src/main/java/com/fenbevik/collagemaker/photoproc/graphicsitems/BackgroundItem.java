/*
 * Holds the collage background and draws it in one of several modes selected by the integer
 * backgroundMode: solid colour (1 or 32), blurred photo (2), gradient drawable (64), or a repeated
 * pattern bitmap (the values listed in isTiled). The constructor and applyMode load mode, colour,
 * pattern URI and gradient choice from AppPreferences, and the setters write changes back there.
 * refreshTiling prepares what the current mode needs: either the tile grid from patternBitmap, or
 * the blurred bitmap through updateBlurBg. After that, render draws to the on-screen canvas and
 * applyBitmap draws to a full-size output bitmap. The blurred bitmap comes from the item's own
 * image URI or from a linked GridImageItem. saveState and restoreState carry the mode, the pattern
 * URI and a custom blur URI through the inherited state bundle.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.TimeRecorder;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.model.pattern.GradientPatternItem;
import com.fenbevik.collagemaker.model.pattern.PatternLibrary;
import com.fenbevik.collagemaker.photoproc.touch.GradientDrawableFactory;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.FileProviderConfig;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ReportUtils;

import java.security.InvalidParameterException;

public class BackgroundItem extends ImageItem {

    /**
     * Source of the tile bitmap. loadResourceTile only decodes it when it is an android.resource
     * URI of this app's package, and saveState writes it with toString on every call.
     */
    private Uri patternUri;

    /**
     * 背景模式
     */
    private int backgroundMode = 2;

    /**
     * Tile grid size computed by refreshTiling and read by drawTiles. While both stay 0, no tiles
     * are drawn even if patternBitmap is valid.
     */
    private int tileColumns = 0;
    private int tileRows    = 0;
    /**
     * Grid item whose blurred and filtered bitmaps updateBlurBg and getMode take over.
     * setSourceItem clears blurBgUri, and a non-null setBlurBgUri clears this field, so the
     * setters never leave both set.
     */
    private GridImageItem sourceItem;
    /**
     * Decoded tile. Each loadResourceTile call that matches a resource URI recycles the old bitmap
     * and replaces it.
     */
    private Bitmap patternBitmap;
    /**
     * Gradient that drawModel stretches over the whole canvas in mode 64, built from the
     * PatternLibrary entry at the stored gradient position.
     */
    private Drawable overlayDrawable;

    /**
     * Loads mode, colour and pattern URI from preferences. In blur mode with blurLevel still at
     * -1, the level defaults to 2 and is written back so later preference reads agree.
     */
    public BackgroundItem() {
        backgroundMode = AppPreferences.getBackgroundMode(context, false);
        bgColor = AppPreferences.getCollagePrefs(context)
                .getInt("ImageBGColor", Color.WHITE);
        patternUri = AppPreferences.getBgPatternUri(context);
        if ((backgroundMode == 2) && (blurLevel == -1)) {
            blurLevel = 2;
            AppPreferences.setImageBgBlurLevel(context, 2);
        }

        if (backgroundMode == 64) {
            GradientPatternItem model = PatternLibrary.getGradientPattern(AppPreferences
                    .getPatternGradientPosition(context));
            // A missing gradient entry leaves overlayDrawable as it was (null for a new item), so
            // drawModel simply draws nothing.
            if (model == null) {
                Logger.debug("BackgroundItem", "initDrawable failed: model == null");
                return;
            }
            overlayDrawable = GradientDrawableFactory
                    .createGradientDrawable(model.getOrientation(), model.getColors());
        }
    }

    /**
     * A null argument is ignored and keeps any earlier source. A non-null one also drops
     * blurBgUri.
     */
    public final void setSourceItem(GridImageItem sourceItem) {
        if (sourceItem != null) {
            this.sourceItem = sourceItem;
            this.blurBgUri = null;
        }
    }

    public final GridImageItem getSourceItem() {
        return sourceItem;
    }

    @Override
    public final void setBlurLevel(int color) {
        blurLevel = color;
    }

    /**
     * Persists at once. The tile itself is only reloaded by the next refreshTiling, or by
     * drawTiles when patternBitmap is not valid.
     */
    public final void setPatternUri(Uri patternUri) {
        this.patternUri = patternUri;
        AppPreferences.setBgPatternUri(context, this.patternUri);
    }

    public final Uri getPatternUri() {
        return patternUri;
    }

    /**
     * The flag is passed to AppPreferences as is, together with the new mode.
     */
    public final void setBackgroundMode(int backgroundMode,
            boolean needCacheBackgroundModeBeforeFrame) {
        this.backgroundMode = backgroundMode;
        AppPreferences.setBackgroundMode(context,
                backgroundMode, needCacheBackgroundModeBeforeFrame);
    }

    public final int getBackgroundMode() {
        return backgroundMode;
    }

    public final void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
    }

    public final Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    /**
     * Starts from the stored pre-frame mode. With applyFrame true and that mode not -1, it also
     * takes the pre-frame colour and stops there. Otherwise it reloads the normal mode and then
     * repeats the constructor's rules: blur level defaults to 2, mode 32 forces white, and mode 64
     * rebuilds the gradient.
     */
    public final void applyMode(boolean applyFrame) {
        this.backgroundMode = AppPreferences.getBackgroundModeBeforeFrame(context);
        if (applyFrame && backgroundMode != -1) {
            this.bgColor = AppPreferences.getBackgroundColorBeforeFrame(context);
        } else {
            this.backgroundMode = AppPreferences.getBackgroundMode(context, applyFrame);
            if ((backgroundMode == 2) && (blurLevel == -1)) {
                blurLevel = 2;
                AppPreferences.setImageBgBlurLevel(context, 2);
            }

            if (backgroundMode == 32) {
                this.bgColor = Color.WHITE;
            }

            if (backgroundMode == 64) {
                GradientPatternItem model = PatternLibrary.getGradientPattern(AppPreferences
                        .getPatternGradientPosition(context));
                if (model == null) {
                    Logger.debug("BackgroundItem", "initDrawable failed: model == null");
                    return;
                }
                overlayDrawable = GradientDrawableFactory
                        .createGradientDrawable(model.getOrientation(), model.getColors());
            }
        }
    }

    /**
     * Only a non-null URI detaches sourceItem; passing null keeps the linked source.
     */
    @Override
    public final void setBlurBgUri(Uri blurBgUri) {
        this.blurBgUri = blurBgUri;
        if (blurBgUri != null) {
            this.sourceItem = null;
        }
    }

    /**
     * Any mode not listed here and not matched by isSolidColor, isBitmapMode or isModelMode gets
     * no background layer in render or applyBitmap.
     */
    protected final boolean isTiled() {
        return backgroundMode == 4 || backgroundMode == 8
                || backgroundMode == 16 || backgroundMode == 128
                || backgroundMode == 256 || backgroundMode == 512
                || backgroundMode == 1024 || backgroundMode == 2048
                || backgroundMode == 4096 || backgroundMode == 8192
                || backgroundMode == 16384;
    }

    private boolean isModelMode() {
        return backgroundMode == 64;
    }

    protected final boolean isSolidColor() {
        return backgroundMode == 1
                || backgroundMode == 32;
    }

    protected final boolean isBitmapMode() {
        return backgroundMode == 2;
    }

    public final void refreshTiling() {
        // When no valid tile could be decoded, the grid keeps its previous size.
        if (isTiled()) {
            loadResourceTile();
            if (ImageUtils.isValidBitmap(patternBitmap)) {
                int width = layoutWidth;
                int height = layoutHeight;
                int patternWidth = patternBitmap.getWidth();
                int patternHeight = patternBitmap.getHeight();
                // Ceiling division lets partial tiles cover the far edges. Example: a 1080x1900
                // layout with a 100x100 tile gives 1080/100 = 10 with remainder 80, so 11 columns,
                // and 1900/100 = 19 exactly, so 19 rows.
                tileColumns = width % patternWidth != 0 ? (width / patternWidth + 1)
                        : width / patternWidth;
                tileRows = height % patternHeight != 0 ? (height / patternHeight + 1)
                        : height / patternHeight;
            }
        } else {
            // Non-tiled modes rebuild the blurred bitmap and then the mask for bgColor.
            updateBlurBg();
            getMaskBitmap(bgColor);
        }
    }

    /**
     * Turns the URI's file name into a drawable id and decodes it. For any URI outside this
     * package's resources, patternBitmap is left unchanged.
     */
    private void loadResourceTile() { //处理平铺图案的资源ID
        String path = patternUri.toString();
        if (path.startsWith("android.resource://" + FileProviderConfig.getPackageName2())) {
            ImageUtils.recycleBitmap(patternBitmap);
            String fileName = AppUtils2.getFileNameFromPath(patternUri.toString());
            int resourceId = AppUtils2.getDrawableResId(context, fileName);
            Logger.debug("BackgroundItem", "resId = " + resourceId);
            patternBitmap = ImageUtils.decodeResource(context.getResources(), resourceId);
        }
    }


    /**
     * Two sources. If the item has an image URI whose file exists, the photo is decoded
     * downsampled to the layout size, rotated by its EXIF degree and blurred at blurLevel.
     * Otherwise, when sourceItem holds a valid blurred bitmap, its degree, its background matrix
     * (photo items only), and its blurred and filtered-preview bitmaps are taken over. With
     * neither source, the current bitmaps stay as they are.
     */
    @Override
    protected final void updateBlurBg() {
        if (hasImageUri() && FileUtils.fileExists(getImageUri().getPath())){
            //原图路径
            final Uri uri = getImageUri();
            if (uri != null) {
                blurBgExifDegree = ImageUtils.getUriRotation(context, uri);
                TimeRecorder.getInstance().start();
                TimeRecorder.record("get exifDegree");

                //获取原图大小
                BitmapFactory.Options refBmpOps = new BitmapFactory.Options();
                refBmpOps.inJustDecodeBounds = true;
                ImageUtils.decodeUriStream(context, uri, refBmpOps);
                orgImageHeight = refBmpOps.outHeight;
                orgImageWidth = refBmpOps.outWidth;
                Logger.debug("BackgroundItem","blurBgOrgImageHeight=" +orgImageHeight+ ", blurBgOrgImageWidth=" +orgImageWidth);

                // Any failed step falls back to a copy of the source holder's bitmap, so
                // blurBgBitmap is still set.
                if (orgImageHeight >= 0 && orgImageWidth >= 0) {
                    //获取缩小后的图
                    refBmpOps.inSampleSize = ImageUtils.calculateInSampleSize(
                            layoutWidth, layoutHeight, orgImageWidth, orgImageHeight);
                    // Switching bounds-only off makes the next decode return pixels at the chosen
                    // sample size.
                    refBmpOps.inJustDecodeBounds = false;

                    Bitmap scaledBitmap = ImageUtils.decodeUriWithRetry(context, uri,
                            refBmpOps, 1);
                    if (scaledBitmap != null){
                        Matrix backgroundMatrix = new Matrix();
                        if (blurBgExifDegree != 0) { //处理图片偏移角度
                            backgroundMatrix.postRotate((float) blurBgExifDegree, 0.0F, 0.0F);
                        }
                        float templateRatio = ItemUtils.getTemplateRatio(this.context,
                                ItemUtils.isMainItemEditable());
                        // 渲染毛玻璃背景
                        blurBgBitmap = AppUtils2.renderBitmap(scaledBitmap, blurLevel,
                                blurBgExifDegree, backgroundMatrix, templateRatio);

                    }else{
                        blurBgBitmap = copyBitmap(filterHolder.getBitmap()); // fallback to source bitmap
                    }
                }else{
                    blurBgBitmap = copyBitmap(filterHolder.getBitmap()); // fallback to source bitmap
                }

            }else{
                blurBgBitmap = copyBitmap(filterHolder.getBitmap()); // fallback to source bitmap
            }

        } else {
            if (sourceItem != null && ImageUtils.isValidBitmap(sourceItem.getBlurBgBitmap())) {
                degree = this.sourceItem.getDegree();
                if (ItemUtils.isPhotoItem(this.sourceItem)) {
                    this.backgroundMatrix.setValues(this.sourceItem.getBackgroundMatrixValues());
                }
                // The previous bitmaps are recycled before being replaced with the source's.
                ImageUtils.recycleBitmap(blurFilteredBitmap);
                ImageUtils.recycleBitmap(blurBgBitmap);
                blurFilteredBitmap = copyBitmap(this.sourceItem.filterHolder.getPreviewBitmap());
                blurBgBitmap = copyBitmap(sourceItem.getBlurBgBitmap());
            }

        }
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    /**
     * Draws the background into an export bitmap. It throws InvalidParameterException when
     * filteredBitmap is invalid. Unless positionMode is 7, it then recycles filteredBitmap,
     * blurSource and blurBgBitmap, so render shows no blur layer until blurBgBitmap is rebuilt.
     */
    @Override
    public final void applyBitmap(Bitmap outputBitmap) {
        ReportUtils.appendLog("ImageItem/Save");
        Canvas c = new Canvas(outputBitmap);
        if (!ImageUtils.isValidBitmap(filteredBitmap)) {
            throw new InvalidParameterException("FilteredBitmap is not valid");
        }
        int size = getMaxDimension(outputBitmap.getWidth(), outputBitmap.getHeight());

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        Matrix scaleCropMatrix = new Matrix();
        float deltaWidth = width / (float) filteredBitmap.getWidth();
        float deltaHeight = height / (float) filteredBitmap.getHeight();
        scaleCropMatrix.preScale(deltaWidth, deltaHeight, 0.0f, 0.0f);
        // The output's size from getMaxDimension over layoutWidth. Example: 2160 / 1080 gives a
        // factor of 2 on both axes.
        float scaleFactor = ((float) size) / layoutWidth;
        scaleCropMatrix.postScale(scaleFactor, scaleFactor, 0.0f, 0.0f);
        adjustForMode(scaleCropMatrix, outputBitmap.getWidth(), outputBitmap.getHeight());
        // positionMode 7 leaves the output transparent and skips every layer as well as the
        // recycling below.
        if (positionMode == 7) {
            c.drawColor(Color.TRANSPARENT);
        } else {
            if (isSolidColor()) {
                c.drawColor(this.bgColor);
            }
            if (isBitmapMode()) {
                Matrix backgroundMatrix;
                // When there is no blurred result, it is rebuilt from blurSource if that is valid,
                // or else from the filtered bitmap using the stored matrix and degree.
                if (!ImageUtils.isValidBitmap(blurBgBitmap)) {
                    backgroundMatrix = new Matrix();
                    if (blurBgExifDegree != 0 && getImageUri() != null) {
                        backgroundMatrix.postRotate((float) blurBgExifDegree, 0.0F, 0.0F);
                    }
                    float templateRatio = ItemUtils.getTemplateRatio(this.context,
                            ItemUtils.isMainItemEditable());
                    // 渲染毛玻璃背景
                    if (ImageUtils.isValidBitmap(blurSource)) {
                        blurBgBitmap = AppUtils2.renderBitmap(this.blurSource, blurLevel,
                                this.blurBgExifDegree, backgroundMatrix, templateRatio);
                    } else {
                        backgroundMatrix.reset();
                        backgroundMatrix.set(this.backgroundMatrix);
                        blurBgBitmap = AppUtils2.renderBitmap(this.filteredBitmap, blurLevel,
                                (int) this.degree, backgroundMatrix, templateRatio);
                    }
                }
                if (ImageUtils.isValidBitmap(blurBgBitmap)) {
                    // The blurred bitmap is stretched over the whole output whatever its aspect
                    // ratio.
                    Rect src = new Rect(0, 0, blurBgBitmap.getWidth(), blurBgBitmap.getHeight());
                    RectF dst = new RectF(0, 0, c.getWidth(), c.getHeight());
                    c.drawBitmap(blurBgBitmap, src, dst, p);
                }
            }

            if (isTiled()) {
                // Tiles are laid out in layout coordinates, so the canvas is scaled by output size
                // over layout size. Example: 2160/1080 = 2 per axis, and the grid from
                // refreshTiling then still covers the whole output.
                Matrix backgroundMatrix = new Matrix();
                backgroundMatrix.postScale(
                        (((float) c.getWidth()) * 1.0f) / ((float) layoutWidth),
                        (((float) c.getHeight()) * 1.0f) / ((float) layoutHeight), 0.0f, 0.0f);
                // save/restore keeps the tile scale from affecting anything drawn after it, such
                // as the gradient.
                c.save();
                c.concat(backgroundMatrix);
                drawTiles(c);
                c.restore();
            }

            if (isModelMode()) {
                drawModel(c);
            }

            //内存泄露处理
            ImageUtils.recycleBitmap(filteredBitmap);
            ImageUtils.recycleBitmap(blurSource);
            ImageUtils.recycleBitmap(blurBgBitmap);
        }

    }

    /**
     * Draws only while the filter holder has a valid bitmap, and holds the class-wide lock shared
     * with any other code synchronised on BackgroundItem.class. Each layer is drawn only in its
     * own mode.
     */
    @Override
    public final void render(Canvas canvas) {
        synchronized (BackgroundItem.class) {
            if (ImageUtils.isValidBitmap(filterHolder.getBitmap())) {
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (isSolidColor()) {
                    canvas.drawColor(bgColor);
                }
                if (isBitmapMode()) {
                    Bitmap b;
                    // When showFiltered is set and there is no image URI, it shows the bitmap
                    // built from sourceItem's filtered preview instead of the blurred background.
                    if (showFiltered && !hasImageUri()) {
                        b = blurFilteredBitmap;
                    } else {
                        b = blurBgBitmap;
                    }
                    if (ImageUtils.isValidBitmap(b)) {
                        super.drawBlurBackground(b, canvas, paint);
                    }
                }

                if (isTiled()) {
                    drawTiles(canvas);
                }

                if (isModelMode()) {
                    drawModel(canvas);
                }
            }
        }
    }

    private void drawModel(Canvas canvas) {

        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            overlayDrawable.draw(canvas);
        }
    }

    /**
     * Loads the tile on demand if it is missing or recycled, and draws it unscaled at whole
     * multiples of its size. Matching its density to the canvas stops Android from rescaling it
     * for density differences.
     */
    private void drawTiles(Canvas canvas) {
        if (!ImageUtils.isValidBitmap(patternBitmap)) {
            loadResourceTile();
        }
        if (ImageUtils.isValidBitmap(patternBitmap)) {
            patternBitmap.setDensity(canvas.getDensity());
            for (int y = 0; y < tileRows; y++) {
                for (int x = 0; x < tileColumns; x++) {
                    float drawX = (float) (patternBitmap.getWidth() * x);
                    float drawY = (float) (patternBitmap.getHeight() * y);
                    canvas.drawBitmap(patternBitmap, drawX, drawY, null);
                }
            }
        }
    }

    @Override
    protected final void drawBlurBackground(Bitmap b, Canvas canvas, Paint paint) {
        super.drawBlurBackground(b, canvas, paint);
    }

    protected final void applyDefaultColor() {
        // The mask is rebuilt only when a mask shape is on and blurLevel is still -1.
        if (this.maskShapeEnabled && blurLevel == -1) {
            getMaskBitmap(bgColor);
        }
    }

    @Override
    public final void setDirty(boolean dirty) {

    }

    /**
     * Builds the mask, then takes the mode from the superclass. It next asks the linked source to
     * compute its own mode, so its blurred bitmap is current before being taken over here. The
     * value returned is the superclass result, not the source's.
     */
    @Override
    public final int getMode(int width, int height) {
        getMaskBitmap(getBlurLevel());
        int lastMode = super.getMode(width, height);
        if (sourceItem != null) {
            sourceItem.getMode(width, height);
            if (ImageUtils.isValidBitmap(sourceItem.getBlurBgBitmap())) {
                blurBgBitmap = copyBitmap(sourceItem.getBlurBgBitmap());
            }
        }
        return lastMode;
    }

    @Override
    public final void saveState() {
        super.saveState();
        // When blurBgUri is null the key is removed, so a later restore doesn't pick up a value
        // from an earlier save.
        if (blurBgUri != null) {
            state.putString("mCustomBlurBgUri", blurBgUri.toString());
        } else {
            state.remove("mCustomBlurBgUri");
        }
        state.putInt("mBackgroundMode", backgroundMode);
        state.putString("mPatternUri", patternUri.toString());
    }

    /**
     * Missing values fall back as follows: blurBgUri to null, the mode to 2 when the main item is
     * editable and otherwise 32, and the pattern URI to the one in preferences.
     */
    @Override
    public final void restoreState() {
        super.restoreState();
        String customUri = state.getString("mCustomBlurBgUri");
        if (!TextUtils.isEmpty(customUri)) {
            blurBgUri = Uri.parse(customUri);
        } else {
            blurBgUri = null;
        }
        backgroundMode = state.getInt("mBackgroundMode",
                ItemUtils.isMainItemEditable() ? 2 : 32);
        String uri = state.getString("mPatternUri");
        patternUri = TextUtils.isEmpty(uri) ? AppPreferences.getBgPatternUri(context) : Uri.parse(uri);
    }
}
