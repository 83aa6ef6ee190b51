/*
 * Binds bitmaps to ImageViews asynchronously. loadImage first checks the ImageCache memory layer
 * keyed by String.valueOf(data); on a miss it puts an AsyncDrawable on the view that shows
 * loadingBitmap and weakly references a new BitmapWorkerTask. The task waits while pauseWork is
 * set, tries the disk cache, falls back to the subclass's processBitmap and stores the result in
 * the cache. On completion it sets the image only if the view still carries this task's
 * AsyncDrawable, so a recycled view drops stale results. ControlTask runs cache maintenance off
 * the calling thread.
 */
package com.fenbevik.baseutils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.fenbevik.baseutils.util.ImageUtils;
import com.fenbevik.baseutils.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a bitmap to an ImageView. It handles things like using a cache, running the
 * work in a background thread and setting a placeholder image.
 */
public abstract class ImageWorker {

    public interface Callback {
    }

    protected Context context;
    /**
     * cache pool
     */
    protected ImageCache imageCache;
    private ImageCache.CacheParams cacheParams;
    protected Bitmap loadingBitmap;
    private boolean fadeInEnabled = true;
    /**
     * When true, both background stages are skipped and onPostExecute discards any result.
     */
    private boolean exitTasksEarly = false;
    /**
     * Read by loadBitmapInBackground under pauseWorkLock. While it is true and the task is not
     * cancelled, worker tasks block in wait() until setPauseWork(false) or finishTask calls
     * notifyAll.
     */
    private boolean pauseWork = false;
    /**
     * for sync,notify()/wait()
     */
    private final Object pauseWorkLock = new Object();
    /**
     * Set as the view's background during the fade-in so it shows beneath the transparent first
     * layer. A null value clears the background.
     */
    private Drawable placeholderBackground;

    protected Resources resources;

    protected ImageWorker(Context context) {
        this.context = context;
        // Resources are fetched once here and shared by subclass decoding and by every drawable
        // this worker creates.
        this.resources = this.context.getResources();
    }

    /**
     * Loads the image identified by data into the ImageView, from the cache
     * if possible, otherwise in a background task.
     * 
     * @param data
     * @param imageView
     * @param reqWidth
     * @param reqHeight
     */
    public final void loadImage(Object data, ImageView imageView, int reqWidth, int reqHeight) {
        // A null key returns at once and leaves the view's current drawable untouched.
        if (data == null) {
            return;
        }

        // find
        BitmapDrawable value = null;
        if (imageCache != null) {
            // The same string key is later used for the disk cache and for addBitmapToCache, so
            // data's string form must identify the image.
            value = imageCache.getBitmapFromMemCache(String.valueOf(data));
        }
        if (value != null) {
            // existing values -> set
            imageView.setImageDrawable(value);
        } else {
            boolean newTask = true;
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // A non-null task means the view still shows an AsyncDrawable from an earlier
            // loadImage whose task object is still reachable.
            if (bitmapWorkerTask != null) {
                final Object bitmapData = bitmapWorkerTask.data;
                // bitmapData not match
                if (bitmapData == null || !bitmapData.equals(data)) {
                    // 加载中,并且请求的地址与当前任务的地址不同 -> 取消当前任务
                    imageView.setImageDrawable(null);
                    // Clearing the drawable before cancelling removes the view's link to the old
                    // task. Even if that task finishes, it then fails getAttachedImageView and
                    // never binds its result. A repeated request for equal data keeps the running
                    // task instead.
                    bitmapWorkerTask.cancel();
                } else {
                    // bitmapData match, no new task
                    newTask = false;
                }
            }

            // if no loading thread, launch new task
            if (newTask) {
                // The AsyncDrawable is set on the view before execution starts, so the task's
                // first getAttachedImageView check already finds itself. If the task started
                // first, it would see no matching drawable and skip its work.
                final BitmapWorkerTask task = new BitmapWorkerTask(data, imageView, reqWidth,
                        reqHeight);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap,
                        task);
                imageView.setImageDrawable(asyncDrawable);
                task.executeOnExecutor(getExecutor(), new Void[] {});
            }
        }
    }

    /**
     * Subclasses should override this to define any processing work that must
     * happen to produce the final bitmap. This will be executed in a background
     * thread and be long running.
     * 
     * @param data The data to identify which image to process, as provided by
     *            {@link ImageWorker#loadImage(Object, ImageView, int, int)}
     * @return The processed bitmap
     */
    protected abstract Bitmap processBitmap(Object data, int reqWidth, int reqHeight);

    /**
     * Pauses loading, for example during a scroll; clearing it wakes the waiting tasks.
     */
    public final void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Set image cache parameters
     * 
     * @param cacheParams - the parameters for image cache
     */
    public final void setImageCache(ImageCache.CacheParams cacheParams) {
        this.cacheParams = cacheParams;
        // ImageCache.getInstance supplies the cache from these params. The ControlTask posted
        // below carries code 1, which ControlTask maps to flushCache.
        imageCache = ImageCache.getInstance(this.cacheParams);
        // Perform initialization
        new ControlTask().execute(new Object[] {1});
    }

    protected final ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * get BitmapWorkerTask from ImageView
     * 
     * @param imageView - the image to use
     * @return image work task
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        // Returns null for a null view, a view without a drawable, any drawable that is not an
        // AsyncDrawable, or an AsyncDrawable whose weakly held task has been collected.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    /**
     * Executor on which the worker tasks run.
     * 
     * @return
     */
    protected Executor getExecutor() {
        // Subclasses may override this to change concurrency. Every BitmapWorkerTask started by
        // loadImage runs on the executor returned here.
        return ImageAsyncTask.EXECUTOR;
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    protected final class BitmapWorkerTask extends ImageAsyncTask {
        /**
         * Key passed to processBitmap and, as a string, to the caches. loadImage compares it with
         * equals to decide whether an in-flight task can be kept.
         */
        private Object data;
        /**
         * Held weakly so a pending task does not keep a discarded view alive. A collected view
         * reads as detached.
         */
        private final WeakReference<ImageView> imageViewReference;
        private Callback callback;
        private int reqWidth;
        private int reqHeight;

        /**
         * Background processing.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            return loadBitmapInBackground();
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        protected final void onPostExecute(Object value) {
            BitmapDrawable drawable = (BitmapDrawable) value;
            // if cancelled or exiting early, then set value to null
            if (isCancelled() || exitTasksEarly) {
                // Nulling the result keeps a cancelled or early-exit task from updating the view
                // or reaching the fade-in.
                drawable = null;
            }

            // Null when the view was collected or now shows another task's drawable. This is how a
            // reused view avoids showing a stale image.
            final ImageView imageView = getAttachedImageView();
            if (drawable != null && imageView != null) {
                if (fadeInEnabled) {
                    // Fades from a transparent layer to the bitmap over 200 ms instead of swapping
                    // the image abruptly.
                    final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(resources.getColor(android.R.color.transparent)),
                            drawable
                    });
                    // Set background to placeholder drawable
                    imageView.setBackgroundDrawable(placeholderBackground);
                    imageView.setImageDrawable(td);
                    td.startTransition(200);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }
            if (callback != null && drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap downloadBmp = ((BitmapDrawable) drawable).getBitmap();
                ImageUtils.isBitmapValid(downloadBmp);
            }
            // Reached only with a non-null callback. finishTask then also wakes tasks waiting on
            // pauseWorkLock.
            if (drawable == null && callback != null && imageView == null) {
                finishTask(null);
            }
        }

        /**
         * item is cancelled
         */
        @Override
        protected final void onCancelled(Object value) {
            // Routes cancellation through finishTask, which calls the base onCancelled and wakes
            // paused tasks so they can observe isCancelled and leave the wait loop.
            finishTask((BitmapDrawable) value);
        }

        public BitmapWorkerTask(Object data, ImageView imageView, int reqWidth, int reqHeight) {
            this.data = data;
            this.callback = null;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;

            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        /**
         * Background processing.
         */
        private BitmapDrawable loadBitmapInBackground() {
            BitmapDrawable drawable = null;
            Bitmap bitmap = null;
            String dataString = String.valueOf(data);

            // The loop re-checks pauseWork and isCancelled after each wake-up. An interrupt is
            // only logged, so the task keeps waiting until pauseWork clears or the task is
            // cancelled.
            synchronized (pauseWorkLock) {
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        Logger.log("ImageWorker", "InterruptedException=" + e.getMessage());
                    }
                }
            }

            // Each stage re-checks cancellation, attachment and exitTasksEarly, so work stops once
            // the view has moved on. The same three checks guard processBitmap below.
            if (imageCache != null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly) {
                try {
                    bitmap = imageCache.getBitmapFromDiskCache(dataString);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // On OutOfMemoryError the cache is closed and bitmap stays null, so processing
                    // falls through to processBitmap.
                    imageCache.close();
                }
            }
            // not cached: let the subclass produce the bitmap
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly) {

                try {
                    // An OutOfMemoryError from the subclass leaves bitmap null, so the task
                    // returns null and no image is set.
                    bitmap = processBitmap(data, reqWidth, reqHeight);
                } catch (OutOfMemoryError e) {
                    // Too many bitmaps... We could try again after
                    // clearing the cache
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                // RecyclingBitmapDrawable, which can recycle its bitmap once it is no longer
                // displayed, is used only when VersionUtils.hasHoneycomb() is false. Otherwise a
                // plain BitmapDrawable is used.
                if (VersionUtils.hasHoneycomb()) {
                    drawable = new BitmapDrawable(resources, bitmap);
                } else {
                    drawable = new RecyclingBitmapDrawable(resources, bitmap);
                }
                if (imageCache != null) {
                    // Caching under dataString lets the next loadImage for the same data hit the
                    // memory cache and skip the task.
                    imageCache.addBitmapToCache(dataString, drawable);
                }
            }
            return drawable;
        }

        /**
         * Finishes the task and wakes up the tasks waiting on the pause lock.
         * 
         * @param drawable
         */
        private void finishTask(BitmapDrawable drawable) {
            // Passes the drawable to the base class's onCancelled, then wakes every thread blocked
            // on pauseWorkLock.
            super.onCancelled((Object) drawable);
            if (callback != null) {
                imageViewReference.get();
            }

            synchronized (pauseWorkLock) {
                pauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the
         * ImageView's task still points to this task as well. Returns null
         * otherwise.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();

            // Identity check: the view counts as attached only while its current AsyncDrawable
            // points back to this exact task.
            return this == getBitmapWorkerTask(imageView) ? imageView : null;
        }
    }

    /**
     * A custom Drawable that will be attached to the imageView while the work
     * is in progress. Contains a reference to the actual worker task, so that
     * it can be stopped if a new binding is required, and makes sure that only
     * the last started worker task can bind its result.
     */
    protected static final class AsyncDrawable extends BitmapDrawable {
        /**
         * Held weakly so the drawable, which the view holds, does not keep a finished task alive.
         * getBitmapWorkerTask can therefore return null.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public final BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Closes the image cache in a background task.
     */
    public final void closeCacheAsync() {
        // Code 0 makes ControlTask call closeCache off the calling thread.
        new ControlTask().execute(new Object[] {0});
    }

    protected final void flushCache() {
        if (imageCache != null) {
            imageCache.flush();
        }
    }

    protected final void closeCache() {
        if (imageCache != null) {
            imageCache.close();
        }
    }

    protected final void clearCache() {
        if (imageCache != null) {
            imageCache.clear();
        }

    }

    protected final void destroyCache() {
        if (imageCache != null) {
            // Destroys the shared instance and nulls the field, so later flush, close, clear and
            // load calls skip cache work.
            ImageCache.destroyInstance();
            imageCache = null;
        }
    }

    /**
     * 0:close 1:flush 2:clear 3: destroy
     */
    protected final class ControlTask extends ImageAsyncTask {
        @Override
        protected final Object doInBackground(Object... params) {
            // params[0] must be an Integer, otherwise a ClassCastException is thrown. Values other
            // than 0 to 3 fall through and do nothing.
            switch ((Integer) params[0]) {
                case 0:
                    closeCache();
                    break;
                case 1:
                    flushCache();
                    break;
                case 2:
                    clearCache();
                    break;
                case 3:
                    destroyCache();
                    break;
            }
            return null;
        }
    }
}
