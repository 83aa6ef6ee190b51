/*
 * Renders the selected photo and its editable overlays into a new ARGB bitmap, writes it as a JPEG
 * with TurboJpegEngine, and then rebinds the main grid item to the saved file. savePhoto decides
 * whether rendering is needed, tells the callback, and queues a SaveTask on a one-thread executor.
 * The task calls saveImage, which tries each entry of ImageFileUtils.imageSizes until one encodes,
 * and then resets the grid image state. Cancellation of saveTask is checked while drawing. The
 * static instance is cleared when the task finishes or an immediate result is reported, so the
 * next getInstance starts with no save path.
 */
package com.fenbevik.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.ExceptionAnalytics;
import com.fenbevik.collagemaker.photoproc.touch.ImageItemSaver;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.CrashFilter;
import com.fenbevik.collagemaker.utils.FileUtils;
import com.fenbevik.collagemaker.utils.ImageFileUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.StorageUtils;

import inshot.photoeditor.turbojpeg.TurboJpegEngine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.concurrent.ExecutorService;

public class BodySaveManager {

    private static final String TAG = "BodySaveManager";

    /**
     * Created lazily by getInstance and set back to null at the end of a save; the context passed
     * to later getInstance calls is ignored while it exists.
     */
    private static BodySaveManager instance;
    /**
     * Merges a layer into the pixels below by multiplying their colours; the xfermode is set in
     * the constructor.
     */
    private Paint multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Merges a layer with DST_ATOP: the result takes the layer's alpha, and wherever the pixels
     * below are opaque it keeps their colour.
     */
    private Paint dstAtopPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Null until the first savePhoto that needs rendering, so isSaveCancelled reports false before
     * then.
     */
    private SaveTask saveTask;
    private Context context;
    private ExecutorService executor;
    /**
     * Output JPEG path; if it is empty at save time, a path is built from the provider's sizes and
     * kept for the rest of this instance.
     */
    private String savePath;

    public interface SizeProvider {
        String getOutputWidth();
        String getOutputHeight();
    }

    public interface SaveCallback {

        void onSaveStart(boolean needSave);

        void onSaveResult(int result);
    }

    /**
     * The one-thread pool runs queued saves one at a time, and the application context is stored
     * rather than the one passed in.
     */
    private BodySaveManager(Context context) {
        this.context = context.getApplicationContext();
        executor = BaseAsyncTask.createThreadPool(1);
        dstAtopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    public static BodySaveManager getInstance(Context context) {
        if (instance == null) {
            instance = new BodySaveManager(context);
        }
        return instance;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Rendering is skipped only when the output file already exists and no border is set; the
     * callback then gets needSave=false, followed by 0 if the file still exists or 263 otherwise.
     * A null provider returns before the callback hears anything. Otherwise the selected bitmap is
     * released, and a SaveTask is queued whose result arrives through onPostExecute.
     */
    public final void savePhoto(SizeProvider provider, SaveCallback callback) {
        boolean hasBorder = ItemUtils.hasBorder();
        boolean needSave;
        if (FileUtils.fileExists(savePath) && !hasBorder) {
            needSave = false;
        } else {
            needSave = true;
        }
        if (provider == null) {
            Logger.log(TAG, "savePhotoGridTask failed: callback == null");
            return;
        }
        if (TextUtils.isEmpty(savePath)) {
            savePath = ImageFileUtils.buildJpgPath(provider.getOutputHeight(), provider.getOutputWidth());
        }
        AnalyticsTracker.trackScreenDefault(context, "SaveImage");
        Logger.log(TAG, "mSavedImagePath:" + savePath);
        if (callback != null) {
            callback.onSaveStart(needSave);
        }
        if (needSave) {
            ItemUtils.releaseSelectedBitmap();
            saveTask = new SaveTask(callback);
            saveTask.executeOnExecutor(executor, new Void[0]);
        } else if (callback != null) {
            if (FileUtils.fileExists(savePath)) {
                callback.onSaveResult(0);
            } else {
                callback.onSaveResult(263);
            }
            // Cleared here only when a callback was given; on the task path, onPostExecute clears
            // it instead.
            instance = null;
        }
    }

    /**
     * Returns 0 on success, 256 when external storage is not mounted, 257 when there is not enough
     * space, 258 for FileNotFoundException, 259 for other IOException, 261 when every size failed,
     * and 260 when a check throws. An OutOfMemoryError or other exception from one size, including
     * the InvalidParameterException raised when no photo is selected, moves on to the next size,
     * as does a non-zero return such as the encoder's 260. Example: with no selected photo, every
     * size throws, so the result is 261.
     */
    private int saveImage(String path) {
        int i = 0;
        try {
            if (!StorageUtils.isExternalStorageMounted()) {
                Logger.log(TAG, "保存图片时发现SD卡未挂载");
                return 256;
            } else if (StorageUtils.hasEnoughSpace(context)) {
                while (i < ImageFileUtils.imageSizes.length) {
                    try {
                        int res = saveImageWithSize(ImageFileUtils.imageSizes[i], path);
                        if (res == 0) {
                            Logger.log(TAG, "成功：保存图片");
                            return res;
                        }
                    } catch (OutOfMemoryError e2) {
                    } catch (FileNotFoundException e3) {
                        return 258;
                    } catch (IOException e4) {
                        return 259;
                    } catch (Exception e5) {
                    } catch (Throwable th) {
                    }
                    i++;
                }
                // The loop ends only by returning or by i reaching the length, so this also covers
                // an empty imageSizes array (both are 0).
                if (i == ImageFileUtils.imageSizes.length) {
                    Logger.log(TAG, "失败：保存图片时降级到最小也发生OOM");
                    return 261;
                }
            } else {
                Logger.log(TAG, "保存图片时发现没有充分的磁盘空间");
                return 257;
            }
        } catch (Exception e6) {
            e6.printStackTrace();
            ExceptionAnalytics.logSaveException(e6);
            CrashFilter.reportCrash(context, e6, "/Edit/Save");
        }
        Logger.log(TAG, "失败：保存图片时发生其他异常");
        return 260;
    }

    /**
     * The shorter side of the photo is set to desiredSize and the longer side is scaled by the
     * aspect ratio; a rotation that is not a multiple of 180 swaps the sides first. Example:
     * desiredSize 1000 with a 1500x1000 photo gives 1500x1000; rotated 90 degrees, the swapped
     * sides 1000x1500 give 1000x1500. drawLayers is used when a visible flagged sticker exists;
     * otherwise drawItems is used.
     */
    private int saveImageWithSize(int desiredSize, String path) throws IOException {
        Logger.log(TAG, "SaveImageWithSize=" + desiredSize);
        Logger.log(TAG, "保存图片-期望大小：" + desiredSize);
        int width = desiredSize;
        int height = desiredSize;
        GridImageItem imageItem = ItemUtils.getSelectedPhoto();
        Point imageSize = null;
        if (imageItem != null) {
            float imageWidth = 0.0f;
            float imageHeight = 0.0f;
            if (imageItem.getMeshMode()) {
                imageWidth = imageItem.getFitScale();
            } else {
                imageWidth = (float) imageItem.getWidth();
            }
            if (imageItem.getMeshMode()) {
                imageHeight = imageItem.getScaleLimit();
            } else {
                imageHeight = (float) imageItem.getHeight();
            }
            // The cast truncates before the modulo: 90.7 becomes 90 and swaps the sides, while
            // 180.4 becomes 180 and does not.
            if (((int) imageItem.getDegree()) % 180 != 0) {
                imageWidth = (float) imageItem.getHeight();
                imageHeight = (float) imageItem.getWidth();
            }
            if (imageWidth >= imageHeight) {
                width = (int) ((imageWidth / imageHeight) * ((float) desiredSize));
            } else {
                height = (int) ((imageHeight / imageWidth) * ((float) desiredSize));
            }

            imageSize = new Point(width, height);
        }
        // Reached only when no photo is selected; saveImage catches this like any other exception
        // and tries the next size.
        if (imageSize == null) {
            throw new InvalidParameterException("ImageSize is null");
        }
        Logger.log(TAG, "保存图片-结果大小：[宽，高]=[" + imageSize.x + ", " + imageSize.y + "]");
        if (isSaveCancelled()) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(imageSize.x, imageSize.y, Bitmap.Config.ARGB_8888);
        // Turns a null bitmap into an OutOfMemoryError, so saveImage retries with the next size.
        if (bitmap == null) {
            throw new OutOfMemoryError("createbitmap == null");
        }
        try {
            if (ItemUtils.hasVisibleFlaggedSticker()) {
                drawLayers(bitmap);
            } else {
                drawItems(bitmap);
            }
        } catch (OutOfMemoryError e) {
            ImageUtils.recycleBitmap(bitmap);
            throw e;
        }
        try {
            if (!TurboJpegEngine.compressToFile(bitmap, path)) {
                // An encoder failure recycles the bitmap before returning.
                ImageUtils.recycleBitmap(bitmap);
                return 260;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CrashFilter.reportCrash(context, e2, "/ImageEdit/SaveImage/Failed");
            ImageUtils.recycleBitmap(bitmap);
            return 260;
        }
        bitmap.recycle();
        return 0;
    }

    /**
     * Takes the same class lock as drawLayers while walking the ItemHolder items. Non-editable
     * items are skipped. A collage item causes the selected photo to be drawn, not the item
     * itself, while sticker and hair items paint themselves through applyBitmap. Cancellation ends
     * the walk early, and 0 is returned either way.
     */
    private int drawItems(Bitmap bitmap) {
        synchronized (BodySaveManager.class) {
            for (GraphicsItem item : ItemHolder.getInstance().items) {
                if (isSaveCancelled()) {
                    break;
                }
                if (item.isEditable()) {
                    if (ItemUtils.isCollageItem(item)) {
                        //具体保存，去画
                        ImageItemSaver.saveToBitmap(ItemUtils.getSelectedPhoto(), bitmap);
                    }
                    if (ItemUtils.isStickerItem(item)) {
                        item.applyBitmap(bitmap);
                    }
                    if (ItemUtils.isHairItem(item)) {
                        item.applyBitmap(bitmap);
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Works in three passes: the photo is drawn into the bitmap; selectable editable strokes are
     * multiplied over it; then the photo is drawn again into a DST_ATOP layer, together with a
     * nested plain layer of non-selectable strokes. Restoring both layers lets that layer's alpha
     * decide which bitmap pixels remain.
     */
    private int drawLayers(Bitmap drawToBitmap) {
        int saveCount;
        synchronized (BodySaveManager.class) {
            Canvas canvas = new Canvas(drawToBitmap);
            GridImageItem gridImageItem = ItemUtils.getSelectedPhoto();
            ImageItemSaver.saveToBitmap(gridImageItem, drawToBitmap);
            // Selectable strokes are multiplied over the base photo drawn just before.
            int saveGridCount = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), multiplyPaint, Canvas.ALL_SAVE_FLAG);
            for (GraphicsItem item : ItemHolder.getInstance().items) {
                if (isSaveCancelled()) {
                    return 0;
                }
                if ((item instanceof MeshStrokeItem) && item.isEditable() && ((MeshStrokeItem) item).canSelect()) {
                    ((MeshStrokeItem) item).drawToCanvas(canvas);
                }
            }
            canvas.restoreToCount(saveGridCount);
            // Opened only after the multiply layer is restored, so it merges against the photo
            // with the strokes already multiplied in.
            saveGridCount = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), dstAtopPaint, Canvas.ALL_SAVE_FLAG);
            if (gridImageItem != null) {
                ImageItemSaver.drawToCanvas(gridImageItem, canvas);
            }
            // Non-selectable strokes are drawn into their own layer nested inside the DST_ATOP
            // one, which joins it by normal source-over when restored.
            int maskLayerId = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            for (GraphicsItem item2 : ItemUtils.getItems()) {
                if ((item2 instanceof MeshStrokeItem) && item2.isEditable() && !((MeshStrokeItem) item2).canSelect()) {
                    ((MeshStrokeItem) item2).drawToCanvas(canvas);
                }
            }
            canvas.restoreToCount(maskLayerId);
            canvas.restoreToCount(saveGridCount);
            saveCount = 0;
        }
        return saveCount;
    }

    private boolean isSaveCancelled() {
        return saveTask != null && saveTask.isCancelled();
    }

    /**
     * Keeps the callback until onPostExecute delivers the result, then drops it.
     */
    private final class SaveTask extends BaseAsyncTask<Void, Void, Integer> {
        private SaveCallback callback;

        SaveTask(SaveCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final Integer doInBackground(Void[] params) {
            int res = saveImage(savePath);
            if (!isCancelled()) {
                GridContainerItem gridContainerItem = ItemHolder.getInstance().getMainItem();
                if (gridContainerItem != null) {
                    gridContainerItem.refresh();
                }
            }
            ItemHolder instance = ItemHolder.getInstance();
            instance.clearEraserItems();
            ItemUtils.removeHairItem();
            GridContainerItem gridContainerItem2 = instance.getMainItem();
            if (gridContainerItem2 != null) {
                GridImageItem gridImageItem = gridContainerItem2.getFirstGridImageItem();
                if (res == 0) {
                    gridImageItem.setImageUri(AppUtils2.fileToUri(savePath));
                    gridImageItem.getTransformMatrix().reset();
                    // Passing 0 resets the rotation instead of adding to it, because setDegree
                    // treats zero as a reset.
                    gridImageItem.setDegree(0.0f);
                    gridImageItem.resetBackgroundMatrix();
                    gridImageItem.initFilters();
                    gridImageItem.markDirty();
                    gridContainerItem2.setDegree(0.0f);
                    gridContainerItem2.getBackgroundItem().setImageUri(AppUtils2.fileToUri(savePath));
                    gridContainerItem2.getBackgroundItem().setSourceItem(gridImageItem);
                    gridContainerItem2.selectByPath2(savePath);
                    gridContainerItem2.reloadCurrentImage();
                    gridContainerItem2.saveState();
                } else {
                    gridContainerItem2.reloadCurrentImage();
                    gridContainerItem2.saveState();
                }
            }
            return res;
        }

        @Override
        protected final void onPostExecute(Integer res) {
            if (!isCancelled() && this.callback != null) {
                this.callback.onSaveResult(res);
            }
            this.callback = null;
            instance = null;
        }
    }
}
