/*
 * Coordinates loading photos into the shared collage container and encoding the composed result to
 * a JPEG file, through a lazily created singleton. Loading runs a LoadGridImageItemTask on the
 * executor: it resolves paths and lays out the grid, then initialises or reloads the container's
 * images, reporting progress from 15 to 100 through a GridLoadListener. Saving runs a
 * SaveImageTask that tries each size in ImageFileUtils.imageSizes until one encodes, drawing the
 * visible items onto a bitmap and reporting progress plus an int result code through a
 * SaveProgressListener. Both tasks share ItemHolder's items, the static image rect and a pending
 * crop filter; drawing and cancel-time resets lock on the class object.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.ExceptionAnalytics;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.FbAnalyticsUtils;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.StorageUtils;

import inshot.photoeditor.turbojpeg.TurboJpegEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PhotoGridManager {
    /**
     * Shared target-size rect. It is written by updateSize and setImageRectSize and read when a
     * load resizes the canvas; being static, it is the same for every caller.
     */
    private static final Rect sImageRect = new Rect();
    /**
     * Single instance, created on the first getInstance call and never reset here.
     */
    private static PhotoGridManager INSTANCE;
    private Context appContext;
    /**
     * Output JPEG path. When it is empty, the first savePhoto builds it from the
     * ImagePathProvider; otherwise it is reused, and an existing file there can let savePhoto skip
     * re-encoding.
     */
    private String savedImagePath;
    /**
     * True from loadPhotoGrid until the load's onPostExecute or cancelLoad.
     */
    private boolean loading;
    private ExecutorService executor;
    /**
     * Latest load task; replaced by each loadPhotoGrid and set to null on cancel.
     */
    private LoadGridImageItemTask loadTask;
    private SaveImageTask saveTask;
    /**
     * The save task actually running, set by its own doInBackground. It is volatile because
     * isSaving reads it from the drawing code, and it keeps pointing at a task that cancelSave has
     * dropped from saveTask, so that cancellation is still seen.
     */
    private volatile SaveImageTask runningSaveTask;
    /**
     * Listener for the current save; set to null after a result is delivered, so each save reports
     * at most one result.
     */
    private SaveProgressListener saveCallback;
    /**
     * Pending crop filter. While it is set, updateSize also resizes the selected photo, and the
     * next load of a single-item container applies it and clears it.
     */
    private ISCropFilter cropFilter;
    private Handler mainHandler;
    /**
     * Keeps the application context rather than the passed one, plus a handler on the main looper
     * for posting cancel notifications.
     */
    private PhotoGridManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = BaseAsyncTask.createThreadPool(1);
    }

    /**
     * Creates the singleton on the first call using that call's context; contexts passed on later
     * calls are ignored.
     */
    public static PhotoGridManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PhotoGridManager(context);
        }
        return INSTANCE;
    }

    public final void setSavedImagePath(String path) {
        this.savedImagePath = path;
    }

    /**
     * Makes sure a main container exists, creating and registering one on first use, then sets its
     * grid and layout size; returns false when it had to create it. When the main item is editable
     * and a crop filter is pending, the selected photo is resized too and its grid rebuilt from
     * its shape's points over the full area. The static image rect is updated last, and a
     * following load uses it for the canvas size.
     */
    public final boolean updateSize(int gridWidth, int gridHeight) {
        ItemHolder itemHolder = ItemHolder.getInstance();
        GridContainerItem containerItem = itemHolder.getMainItem();
        boolean existed = true;
        if (containerItem == null) {
            containerItem = new GridContainerItem();
            containerItem.setContext(this.appContext);
            existed = false;
            itemHolder.addItem(containerItem);
        }
        if (containerItem != null) {
            containerItem.setGridWidth(gridWidth);
            containerItem.setGridHeight(gridHeight);
            containerItem.setLayoutWidth(gridWidth);
            containerItem.setLayoutHeight(gridHeight);
        }

        if (ItemUtils.isMainItemEditable() && this.cropFilter != null) {
            GridImageItem imageItem = ItemUtils.getSelectedPhoto();
            if (ItemUtils.isPhotoItem(imageItem)) {
                imageItem.setGridWidth(gridWidth);
                imageItem.setGridHeight(gridHeight);
                imageItem.setLayoutWidth(gridWidth);
                imageItem.setLayoutHeight(gridHeight);
                imageItem.initGrid(imageItem.getGridShape().getPoints(), 0.0F, 0.0F, gridWidth, gridHeight, true);
            }
        }
        setImageRectSize(gridWidth, gridHeight);

        return existed;
    }

    public static void setImageRectSize(int width, int height) {
        sImageRect.set(0, 0, width, height);
    }

    /**
     * Returns the shared rect itself, so a caller that changes it changes the size that later
     * loads use.
     */
    public static Rect getImageRect() {
        return sImageRect;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void setCropFilter(ISCropFilter filter) {
        cropFilter = filter;
    }

    /**
     * Cancels any live previous load, sets the loading flag and calls onStart with the path count,
     * or -1 for null paths, before queueing a new task. Unlike cancelLoad, this leaves the old
     * task its listener, so if that task ends after cancellation it still posts a
     * LoadCancelNotifier to that listener. pointFS may be null, in which case the default layout
     * points for the path count are used.
     */
    public final void loadPhotoGrid(List<String> paths, PointF[][] pointFS, boolean reload, boolean skipCanvasUpdate, GridLoadListener listener) {
        Logger.log("PhotoGridManager", "loadPhotoGridTask");
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            Logger.log("PhotoGridManager", "------------ Cancel thread, thread status:" + this.loadTask.getStatus() + "---------------");
            this.loadTask.cancel();
            this.loadTask = null;
        }

        this.loading = true;
        if (listener != null) {
            listener.onStart(paths != null ? paths.size() : -1);
        }

        this.loadTask = new LoadGridImageItemTask(paths, pointFS, reload, skipCanvasUpdate, listener);
        this.loadTask.executeOnExecutor(this.executor, new Void[0]);
    }

    /**
     * Clears the loading flag and detaches the listener from the cancelled task, so its completion
     * and cancel-notification paths find no listener to call.
     */
    public final void cancelLoad() {
        this.loading = false;
        if (this.loadTask != null) {
            this.loadTask.cancel();
            this.loadTask.detachListener();
            this.loadTask = null;
            Logger.log("PhotoGridManager", "cancel PhotoGridLoadTask");
        }
    }

    /**
     * Cancels any load. If a save was started, it also cancels that save and resets the grid items
     * under the class lock that drawItems takes for each item, so this reset never runs in the
     * middle of one item's drawing. The cancelled task's own doInBackground skips its reset when
     * it sees the cancellation.
     */
    public final void cancelSave() {
        this.cancelLoad();
        if (this.saveTask != null) {
            this.saveTask.cancel();
            this.saveTask = null;
            Logger.log("PhotoGridManager", "cancel SaveImageTask");
            synchronized (com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager.class) {
                resetGridItems();
            }
        }
    }

    /**
     * Same as cancelSave, which also cancels any load.
     */
    public final void cancelAll() {
        this.cancelSave();
    }

    /**
     * Returns the shared items to their editing state after a save or cancel: refreshes the main
     * container, deselects every emoji item and clears the eraser items.
     */
    private static void resetGridItems() {
        ItemHolder itemHolder = ItemHolder.getInstance();
        GridContainerItem mainItem = itemHolder.getMainItem();
        if (mainItem != null) {
            mainItem.refresh();
        }

        Iterator iterator = itemHolder.items.iterator();

        while (iterator.hasNext()) {
            GraphicsItem item = (GraphicsItem) iterator.next();
            if (item instanceof EmojiItem) {
                ((EmojiItem) item).setSelected(false);
            }
        }

        itemHolder.clearEraserItems();
    }

    /**
     * Starts a save, or reports the existing file at once. Re-encoding is skipped only when a file
     * already exists at savedImagePath and no border is set; in that case onResult gets 0, or 263
     * if the file is gone by the second check, and the listener is dropped. With a null
     * pathProvider the call only logs, and no callback fires. Otherwise it logs analytics, cancels
     * any earlier save and queues a new SaveImageTask.
     */
    public final void savePhoto(ImagePathProvider pathProvider, SaveProgressListener listener) {
        saveCallback = listener;

        boolean hasCollage = ItemUtils.hasBorder();

        boolean shouldSave;
        if (FileUtils.fileExists(savedImagePath) && !hasCollage) {
            shouldSave = false;
        } else {
            shouldSave = true;
        }

        if (pathProvider == null) {
            Logger.log("PhotoGridManager", "savePhotoGridTask failed: callback == null");
        }  else {
            // A path set earlier, by setSavedImagePath or a previous save, is kept; the provider
            // is asked only when none exists.
            if (TextUtils.isEmpty(this.savedImagePath)) {
                this.savedImagePath = ImageFileUtils.buildJpgPath(pathProvider.getDirectory(), pathProvider.getFileName());
            }

            com.fenbevik.collagemaker.utils.AnalyticsTracker.trackScreenDefault(this.appContext, "SaveImage");

            Logger.log("PhotoGridManager", "mSavedImagePath:" + this.savedImagePath);
            if (this.saveCallback != null) {
                // Progress starts at 0 for both outcomes.
                this.saveCallback.onProgress(0);
            }

            if (!shouldSave) {
                if (saveCallback != null) {
                    if (FileUtils.fileExists(this.savedImagePath)) {
                        this.saveCallback.onResult(0, savedImagePath);
                    } else {
                        this.saveCallback.onResult(263, savedImagePath);
                    }
                    saveCallback = null;
                }
            } else {
                ItemUtils.releaseSelectedBitmap();
                String featureName;
                String featureLabel;
                // Every mode takes the default branch, which logs the features in use before
                // queueing the save.
                switch (AppState.getMode()) {
                    default:
                        Context context;
                        if (AppState.sModeFlag) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasTattooTempImage()) {
                            context = this.appContext;
                        }

                        // Each enabled flag on the selected photo logs one Save_Feature event.
                        GridImageItem currentPhoto = ItemUtils.getSelectedPhoto();
                        if (currentPhoto != null) {
                            if (currentPhoto.getTattooFlipH()) {
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Breast");
                            }

                            if (currentPhoto.getTattooFlipV()) {
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Hip");
                            }

                            if (currentPhoto.getTattooLocked()) {
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Waist");
                            }

                            if (currentPhoto.getTattooEnabled()) {
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Face");
                            }

                            if (currentPhoto.getTattooVisible()) {
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Height");
                            }

                            if (currentPhoto.getTattooInverted()) {
                                context = this.appContext;
                            }
                        }

                        // For each MeshStrokeItem, logs its URI turned into a path name and
                        // whether it has strokes.
                        Iterator iterator = ItemUtils.getItems().iterator();

                        while (iterator.hasNext()) {
                            GraphicsItem grid = (GraphicsItem) iterator.next();
                            if (grid instanceof MeshStrokeItem) {
                                featureName = AppUtils2.stringToPath(((MeshStrokeItem) grid).getUri().toString());
                                boolean hasEraser = ((MeshStrokeItem) grid).hasStrokes();
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Body/" + featureName);
                                FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "Body/hasEraser-" + hasEraser);
                            }
                        }

                        if (ItemUtils.isRotated()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasFlippedPhoto()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.isMirrored()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasBorder()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasTextContent()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.isBlurBackground()) {
                            context = this.appContext;
                            featureLabel = "BlurBg/" + ItemUtils.getBlurLevel();
                            if (ItemUtils.isImageBackground()) {
                                context = this.appContext;
                                featureLabel = "BlurBgCustom/" + ItemUtils.getBlurLevel();
                            }
                        }

                        context = this.appContext;
                        featureLabel = "Position/" + ItemUtils.getCollageTypeIndex();
                        if (ItemUtils.hasRoundCorner()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasSpacing()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasTransformedPhoto()) {
                            context = this.appContext;
                            featureLabel = "Filter/type-" + ItemUtils.getSelectedPhoto().getGpuFilter().getMode();
                        }

                        if (ItemHolder.getInstance().stickerItems.size() != 0) {
                            context = this.appContext;
                        }

                        if (ItemHolder.getInstance().textItems.size() != 0) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasScaledPhoto()) {
                            context = this.appContext;
                        }

                        // With a frame set, logs a Frame event and looks up the frame's resource
                        // entry name by its index.
                        if (ItemUtils.hasFrame()) {
                            int frameIndex = ItemUtils.getFrameIndex();
                            FbAnalyticsUtils.logFbEvent(appContext, "Save_Feature", "Frame");

                            context = this.appContext;
                            featureLabel = "Frame:" + AppUtils2.getResourceEntryNameForIndex(this.appContext, frameIndex);
                        }

                        if (ItemUtils.hasFrame()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasShapeItem()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.isSuspended()) {
                            context = this.appContext;
                        }

                        if (!ItemUtils.isMainItemEditable()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCroppedPhoto()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCustomFontText()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCustomColorText()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCustomFontText()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasFlaggedSticker()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.isItemsLocked()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCustomShadowText()) {
                            context = this.appContext;
                        }

                        if (ItemUtils.hasCustomBackgroundText()) {
                            context = this.appContext;
                        }

                        // When a non-default filter config is present, logs one event per property
                        // value.
                        FilterConfig filterConfig = ItemUtils.getNonDefaultFilter();
                        if (filterConfig != null) {
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Alpha-" + filterConfig.getGamma());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Brightness-" + filterConfig.getBrightness());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Contrast-" + filterConfig.getContrast());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Fade-" + filterConfig.getFade());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Grain-" + filterConfig.getGrain());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Highlights-" + filterConfig.getHighlights());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/HighlightsTint-" + filterConfig.getHighlightTint());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/HighlightsTintColor-" + filterConfig.getHighlightsTintColor());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Hue-" + filterConfig.getHue());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/LightAlpha-" + filterConfig.getLightAlpha());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Shadows-" + filterConfig.getShadows());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/ShadowsTint-" + filterConfig.getShadowsTint());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/ShadowsTintColor-" + filterConfig.getShadowsTintColor());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Sharpen-" + filterConfig.getSharpen());
                            FbAnalyticsUtils.logFbEvent(this.appContext, "Save_Feature", "FilterProperty/Vignette-" + filterConfig.getVignette());
                            context = this.appContext;
                            featureLabel = "FilterProperty/Warmth-" + filterConfig.getWarmth();
                        }

                        context = this.appContext;
                        featureLabel = "Collage:" + ItemUtils.getCollageCount();
                        context = this.appContext;
                        featureLabel = "Template:" + ItemUtils.getTemplateFileName(this.appContext, ItemUtils.getCollageCount()) + ":" + ItemUtils.getFrameName(this.appContext);
                        context = this.appContext;
                        featureLabel = "TemplateRatioXY:" + ItemUtils.getTemplateRatio(this.appContext, ItemUtils.isMainItemEditable());

                        // Only one save is tracked, so an earlier one still referenced is
                        // cancelled before the new one is queued.
                        if (this.saveTask != null) {
                            this.saveTask.cancel();
                        }
                        this.saveTask = new SaveImageTask();
                        this.saveTask.executeOnExecutor(this.executor, new Void[0]);

                }
            }
        }
    }

    /**
     * Saves the composed image to path and returns a result code: 0 on success, 256 when external
     * storage is not mounted, 257 when space is short, 258 on FileNotFoundException, 259 on any
     * other IOException, 261 when every size failed, and 260 when an exception escapes the checks
     * or setup. Before drawing, it removes the selected shape item and clears the selection.
     */
    private int saveWithFallback(String path) {
        try {
            if (!StorageUtils.isExternalStorageMounted()) {
                Logger.log("PhotoGridManager", "保存图片时发现SD卡未挂载");
                return 256;
            }

            if (!StorageUtils.hasEnoughSpace(this.appContext)) {
                Logger.log("PhotoGridManager", "保存图片时发现没有充分的磁盘空间");
                return 257;
            }

            ItemUtils.removeItem(ItemUtils.getSelectedShapeItem());
            int i = 0;
            ItemUtils.clearSelection();

            // Try each output size in turn, falling back to the next one on failure
            for (; i < ImageFileUtils.imageSizes.length; i++) {
                // A non-zero result, an OutOfMemoryError or any exception other than an
                // IOException moves on to the next size. FileNotFoundException is caught before
                // its parent IOException, so it gets its own code. Example: with three sizes where
                // the first two throw OutOfMemoryError and the third returns 0, the method returns
                // 0 after three attempts.
                int result = 0;
                try {
                    result = saveImageWithSize(ImageFileUtils.imageSizes[i], path);
                } catch (OutOfMemoryError e) {
                    continue;
                } catch (FileNotFoundException e) {
                    return 258;
                } catch (IOException e) {
                    return 259;
                } catch (Exception e) {
                    continue;
                } catch (Throwable e) {
                    continue;
                }

                if (result == 0) {
                    Logger.log("PhotoGridManager", "成功：保存图片");
                    return 0;
                }
            }

            // Reached after the loop has run through all sizes without success, so i equals the
            // array length here.
            if (i == ImageFileUtils.imageSizes.length) {
                Logger.log("PhotoGridManager", "失败：保存图片时降级到最小也发生OOM");
                return 261;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ExceptionAnalytics.logSaveException(e);
            CrashFilter.reportCrash(this.appContext, e, "/Edit/Save");

        }


        Logger.log("PhotoGridManager", "失败：保存图片时发生其他异常");
        return 260;
    }

    /**
     * Renders and encodes at one target size, with pixel dimensions from computeScaledSize for the
     * collage item. Returns 0 on success, and also when the save is cancelled, either before the
     * bitmap is allocated or after drawing; because of that 0, saveWithFallback stops trying, and
     * SaveImageTask tells the cases apart by its own cancelled flag. Returns 260 when encoding
     * fails or throws. A null size throws InvalidParameterException and a failed allocation or
     * drawing throws OutOfMemoryError; the caller answers both by trying the next size.
     */
    private int saveImageWithSize(int size, String path) throws IOException {
        Logger.log("PhotoGridManager", "SaveImageWithSize=" + size);
        Logger.log("PhotoGridManager", "保存图片-期望大小：" + size);
        Point imageSize = ImageFileUtils.computeScaledSize(ItemUtils.getCollageItem(), size);
        if (imageSize == null) {
            throw new InvalidParameterException("ImageSize is null");
        } else {
            Logger.log("PhotoGridManager", "保存图片-结果大小：[宽，高]=[" + imageSize.x + ", " + imageSize.y + "]");
            if (this.isSaving()) {
                return 0;
            } else {
                // ARGB_8888 takes 4 bytes per pixel, so a 3000x2000 target needs 3000 × 2000 × 4 =
                // 24,000,000 bytes for its pixels.
                Bitmap bitmap = Bitmap.createBitmap(imageSize.x, imageSize.y, Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    throw new OutOfMemoryError("createbitmap == null");
                } else {
                    try {
                        if (this.saveCallback != null) {
                            // Progress 5 marks the bitmap as allocated; drawItems carries it on up
                            // to 95.
                            this.saveCallback.onProgress(5);
                        }

                        this.drawItems(bitmap);
                        System.gc();
                    } catch (OutOfMemoryError e) {
                        ImageUtils.recycleBitmap(bitmap);
                        System.gc();
                        throw e;
                    }
                    // A save cancelled while drawing stops here without writing a file.
                    if (this.isSaving()) {
                        ImageUtils.recycleBitmap(bitmap);
                        return 0;
                    }
                    try {
                        // On an encode failure the bitmap is recycled before returning.
                        if (!TurboJpegEngine.compressToFile(bitmap, path)) {
                            ImageUtils.recycleBitmap(bitmap);
                            return 260;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashFilter.reportCrash(this.appContext, e, "/ImageEdit/SaveImage/Failed");
                        ImageUtils.recycleBitmap(bitmap);
                        return 260;
                    }
                    // Recycled after a successful encode, since the file now holds the pixels.
                    bitmap.recycle();
                    System.gc();
                    return 0;
                }
            }
        }
    }

    /**
     * Draws each visible item into bitmap in list order, stops early when the save is cancelled,
     * and spreads progress over 5 to 95. The container counts as its grid image count plus one and
     * every other visible item as one, out of gridImageCount + visibleCount - 1, where
     * visibleCount also counts the container when it is visible. Example: a container with 3
     * images (gridImageCount 4) listed first, then two visible stickers, gives visibleCount 3 and
     * a total of 6; the container gets start 5 and span 60, and the stickers report 80 and 95.
     * Always returns 0.
     */
    private int drawItems(Bitmap bitmap) {
        int visibleCount = 0;

        Iterator iterator;
        GraphicsItem item;
        // Counts visible items; the update clause runs after each body, so it tests the item just
        // fetched.
        for (iterator = ItemHolder.getInstance().items.iterator(); iterator.hasNext(); visibleCount = item.isVisible() ? visibleCount + 1 : visibleCount) {
            item = (GraphicsItem) iterator.next();
        }

        // getMainItem must be non-null here; the container's share is one more than its grid image
        // count.
        int gridImageCount = ItemHolder.getInstance().getMainItem().getGridImageCount() + 1;
        int drawnCount = 0;
        iterator = ItemHolder.getInstance().items.iterator();

        // Progress runs from 5 to 95 across all drawn items
        while (iterator.hasNext()) {
            item = (GraphicsItem) iterator.next();
            // Checked before each item, so a cancel stops drawing at the next item boundary; the
            // caller then recycles the partly drawn bitmap without writing it.
            if (this.isSaving()) {
                break;
            }

            // Holding the class lock for each item keeps cancelSave's reset from running while
            // that item is drawn.
            synchronized (PhotoGridManager.class) {
                if (item.isVisible()) {
                    // The container gets its progress start and span, and advances drawnCount by
                    // its whole share at once.
                    if (item instanceof GridContainerItem) {
                        ((GridContainerItem) item).applyBitmap(bitmap, this.saveCallback, (float) drawnCount / (float) (gridImageCount + visibleCount - 1) * 90.0F + 5.0F, (float) gridImageCount / (float) (gridImageCount + visibleCount - 1) * 90.0F);
                        drawnCount += gridImageCount;
                    } else {
                        item.applyBitmap(bitmap);
                        ++drawnCount;
                        if (this.saveCallback != null) {
                            this.saveCallback.onProgress((int) ((float) drawnCount / (float) (gridImageCount + visibleCount - 1) * 90.0F + 5.0F));
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * True once the running save task has been cancelled; false when no save task has started yet
     * or the running one is not cancelled.
     */
    private boolean isSaving() {
        SaveImageTask task = this.runningSaveTask;
        return task != null && task.isCancelled();
    }


    /**
     * Receives load progress: onStart with the path count or -1, then onSingleImageMode and
     * progress 15 after preparation, then progress reported by the container from 15, and finally
     * 100 and onFinished.
     */
    public interface GridLoadListener {
        void onFinished();

        void onStart(int count);

        void onProgress(int percent);

        void onSingleImageMode(boolean singleImage);
    }

    /**
     * Receives save progress from 0 to 100 and one onResult call per save, carrying 0 on success
     * or one of the codes that saveWithFallback and savePhoto return.
     */
    public interface SaveProgressListener {
        void onProgress(int percent);

        void onResult(int resultCode, String path);
    }

    /**
     * Supplies the directory and file name for the output path; consulted only when no saved path
     * is set.
     */
    public interface ImagePathProvider {
        String getFileName();

        String getDirectory();
    }

    /**
     * Loads the path list into the main container in stages: onPreExecute resolves paths and
     * builds the grid layout, doInBackground loads the images, and onPostExecute reports
     * completion. The listener field is read at each callback, so detachListener silences any
     * callback not yet made.
     */
    final class LoadGridImageItemTask extends BaseAsyncTask {
        private final boolean skipCanvasUpdate;
        GridLoadListener listener;
        /**
         * Layout points per cell; null means the defaults for the path count.
         */
        PointF[][] grids;
        private List<String> paths;
        /**
         * Chooses reloadItems over initItems; forced to false when a pending crop filter is
         * applied.
         */
        private boolean reload;

        public LoadGridImageItemTask(List<String> paths, PointF[][] pointFS, boolean reload, boolean skipCanvasUpdate, GridLoadListener listener) {
            this.reload = reload;
            this.skipCanvasUpdate = skipCanvasUpdate;
            this.paths = paths;
            this.listener = listener;
            this.grids = pointFS;
        }

        public final void detachListener() {
            this.listener = null;
        }

        /**
         * Deselects everything and, when the main item is a collage and paths are given, rebuilds
         * its grid. The listener then learns whether there is at most one path and gets progress
         * 15; null paths report false for single-image mode, while an empty list reports true.
         */
        @Override
        protected final void onPreExecute() {
            Logger.log("PhotoGridManager", "onPreExecute--Start execute LoadGridImageItemTask");
            ItemHolder itemHolder = ItemHolder.getInstance();
            itemHolder.deselectAll();

            GridContainerItem gridContainerItem = itemHolder.getMainItem();
            if (ItemUtils.isCollageItem(gridContainerItem)) {
                gridContainerItem.resetSelectedIndex();
                if (this.paths != null && this.paths.size() > 0) {
                    if (this.paths.size() > 1) {
                        int backgroundType;
                        int backgroundColor;
                        // A mask shape left by a frame gives way to the background mode and colour
                        // saved before it, each applied only when it is not -1.
                        if (gridContainerItem.isMaskShapeEnabled()) {
                            backgroundType = ItemUtils.getBackgroundModeBeforeFrame(appContext);
                            backgroundColor = ItemUtils.getBackgroundColorBeforeFrame(appContext);
                            if (backgroundType != -1) {
                                gridContainerItem.setBackgroundMode(backgroundType);
                                if (backgroundColor != -1) {
                                    gridContainerItem.setBgColor(backgroundColor);
                                }
                            }
                        }

                        // Runs for every multi-path load, even when the mask is already off, and
                        // resets the saved values to -1 so they are restored at most once.
                        gridContainerItem.setMaskShapeEnabled(false);
                        ItemUtils.saveBackgroundBeforeFrame(appContext, -1, -1);
                    }

                    // Each path is replaced by the resolved local path when
                    // resolveOrCopyCloudImage returns one and is otherwise kept, so cloudPaths has
                    // the same order and count as paths.
                    ArrayList cloudPaths = new ArrayList();

                    Iterator pointFSArray = this.paths.iterator();
                    while (pointFSArray.hasNext()) {
                        String path = (String) pointFSArray.next();
                        String cloudPath = AppUtils2.resolveOrCopyCloudImage(appContext, Uri.parse(path));
                        if (cloudPath != null) {
                            cloudPaths.add(cloudPath);
                        } else {
                            cloudPaths.add(path);
                        }
                    }

                    PointF[][] layoutPoints;
                    // Example: three paths with no grids use LayoutCalculator's default points for
                    // 3.
                    if (this.grids == null) {
                        layoutPoints = LayoutCalculator.getDefaultPoints(this.paths.size());
                    } else {
                        layoutPoints = this.grids;
                    }

                    gridContainerItem.setupGrid(cloudPaths, layoutPoints);
                    // Resizes the canvas to the shared image rect, so updateSize should have set
                    // it before loading; skipped when the caller asks for that or the main item is
                    // not editable.
                    if (ItemUtils.isMainItemEditable() && !skipCanvasUpdate) {
                        ItemUtils.updateCanvasSize(sImageRect);
                    }

                    Logger.debug("PhotoGridManager", "setGridInfo, Photo paths size= " + cloudPaths.size() + ", Pfs.length=" + layoutPoints.length);
                }
            }

            if (this.listener != null) {
                this.listener.onSingleImageMode(this.paths != null && this.paths.size() <= 1);
                this.listener.onProgress(15);
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.loadGridImages();
        }

        /**
         * Returns whether the container's images loaded. A cancel noticed before loading returns
         * false at once; otherwise it loads, and if the task is cancelled by the end, it posts a
         * LoadCancelNotifier to the main thread so an attached listener still gets 100 and
         * finished.
         */
        private Boolean loadGridImages() {
            Logger.log("PhotoGridManager", "doInBackground--Start execute LoadGridImageItemTask");

            boolean initResult = false;
            GridContainerItem gridContainerItem = ItemHolder.getInstance().getMainItem();
            if (gridContainerItem != null) {
                if (this.isCancelled()) {
                    Logger.log("PhotoGridManager", "LoadGridImageItemTask cancelled and return false");
                    return false;
                }

                // A pending crop filter is applied only to a single-item container: the photo's
                // rotation, flips and matrix are reset, and a full init replaces reload. The
                // filter is cleared even when the selected item is not a photo, so it is used only
                // once.
                if (gridContainerItem.isSingleItem() && cropFilter != null) {
                    Logger.log("PhotoGridManager", "doInBackground--setCropFilter");
                    GridImageItem imageItem = gridContainerItem.getSelectedGridImageItem();
                    if (ItemUtils.isPhotoItem(imageItem)) {
                        reload = false;
                        gridContainerItem.setDegree(0.0F);
                        gridContainerItem.setCropFilter(cropFilter);
                        imageItem.setCropFilter(cropFilter);
                        imageItem.setDegree(0.0F);
                        imageItem.setHFlip(false);
                        imageItem.setVFlip(false);
                        imageItem.getMatrix().reset();
                        imageItem.refreshMatrix();

                        if (ItemUtils.hasFrame()) {
                            // With a frame set, position mode 2 is applied and the matrix
                            // refreshed again to match it.
                            imageItem.setPositionMode(2);
                            imageItem.refreshMatrix();
                        }
                    }

                    cropFilter = null;
                }

                try {
                    if (!reload) {
                        // Progress continues from 15, where onPreExecute left it.
                        initResult = gridContainerItem.initItems(listener, 15);
                        Logger.log("PhotoGridManager", "GridContainerItem.init result: " + initResult);
                    } else {
                        initResult = gridContainerItem.reloadItems(listener, 15);
                        Logger.log("PhotoGridManager", "GridContainerItem.reloadImage result: " + initResult);
                    }
                } catch (OutOfMemoryError e) {
                    // After an OutOfMemoryError, the container is refreshed and memory collected,
                    // then a single retry runs without the listener: reloadCurrentImage when
                    // reloading, initialize otherwise. A second OutOfMemoryError is not caught
                    // here.
                    gridContainerItem.refresh();
                    System.gc();
                    Logger.log("PhotoGridManager", AppUtils2.stackTraceToString(e));
                    if (!initResult) {
                        if (reload) {
                            initResult = gridContainerItem.reloadCurrentImage();
                        } else {
                            initResult = gridContainerItem.initialize();
                        }
                    }

                    Logger.log("PhotoGridManager", "occur OOM but again load, initResult:" + initResult);
                }

                // A background item is ensured only after a successful load.
                if (initResult) {
                    gridContainerItem.ensureBackgroundItem();
                }
            }

            Logger.log("PhotoGridManager", "Finished execute LoadGridImageItemTask");
            // The notifier reads the listener again when it runs on the main thread, so a detach
            // made in between suppresses it.
            if (this.isCancelled()) {
                Logger.log("PhotoGridManager", "Finished execute LoadGridImageItemTask : Cancelled");
                if (this.listener != null) {
                    PhotoGridManager.this.mainHandler.post(new LoadCancelNotifier(this, initResult));
                }
            }

            return initResult;
        }

        /**
         * Clears the loading flag and, only when a collage is selected and a listener is attached,
         * reports 100 and finished; the listener hears the same thing whether loading succeeded or
         * failed.
         */
        @Override
        protected final void onPostExecute(Object resultObject) {
            Boolean result = (Boolean) resultObject;
            Logger.log("PhotoGridManager", "execute result, initResult: " + result);
            PhotoGridManager.this.loading = false;

            if (this.listener != null && ItemUtils.hasCollageSelected()) {
                this.listener.onProgress(100);
                GridLoadListener currentListener = this.listener;
                if (result != null) {
                    result.booleanValue();
                }

                currentListener.onFinished();
            }
        }
    }

    /**
     * Runs saveWithFallback on savedImagePath as it stands when the task runs, logs the outcome
     * and hands the code to saveCallback.
     */
    private final class SaveImageTask extends BaseAsyncTask {
        private SaveImageTask() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Published first, so that isSaving, called while saving, sees this task's
            // cancellation even after cancelSave has dropped it from saveTask.
            runningSaveTask = this;
            int result = saveWithFallback(savedImagePath);
            if (this.isCancelled()) {
             AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Save", "Result/Cancelled");
            } else if (result != 0) {
                AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Save", "Result/Failed");
            } else {
                AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Save", "Result/Success");
            }

            // On cancel, cancelSave has already reset the items, so only a save that was not
            // cancelled resets them here.
            if (!this.isCancelled()) {
                PhotoGridManager.resetGridItems();
            }

            return result;
        }

        /**
         * A cancelled task delivers nothing; otherwise the listener gets progress 100 and the
         * result code with the path, and the callback is then cleared.
         */
        @Override
        protected final void onPostExecute(Object resultObject) {
            Integer result = (Integer) resultObject;
            if (!this.isCancelled() && saveCallback != null) {
                saveCallback.onProgress(100);
                saveCallback.onResult(result.intValue(), savedImagePath);
                saveCallback = null;
            }
        }


    }


}
