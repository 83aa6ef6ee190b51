/*
 * Wraps a Glide RequestManager. prepare must run first to create it, because start, loadPath,
 * setPaused and stopLoading use it directly. Subclasses turn a PhotoInfo into a path in loadMedia
 * and call loadPath, which picks a Uri or File model and applies the cache parameters set
 * beforehand.
 */
package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.io.File;

/**
 * Thumbnail loader of the photo grids, built on Glide: decoded thumbnails are cached at the
 * requested size, requests can be paused while the grid flings, and both cache levels can be
 * cleared.
 */
public abstract class BaseImageLoader {
    protected final Context context;
    protected ImageCacheParams.CacheParamsBuilder cacheParams;
    private RequestManager requestManager;

    protected BaseImageLoader(Context context) {
        // The application context is kept, so neither the loader nor its Glide manager holds an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public abstract void loadMedia(PhotoInfo photo, ImageView imageView, int width, int height);

    public void prepare() {
        requestManager = Glide.with(context);
    }

    public void start() {
        requestManager.resumeRequests();
    }

    public void setCacheParams(ImageCacheParams.CacheParamsBuilder params) {
        cacheParams = params;
    }

    public void loadPath(String path, ImageView imageView, int width, int height) {
        if (path == null) {
            return;
        }
        Object model = path.contains("://") ? Uri.parse(path) : new File(path);
        // Disk caching of the resized result is turned off only when params were set with
        // diskCacheEnabled false; with no params set, it stays on.
        requestManager.load(model)
                .diskCacheStrategy(cacheParams != null && !cacheParams.diskCacheEnabled
                        ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    public void setPaused(boolean paused) {
        if (paused) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }

    public void stopLoading() {
        requestManager.pauseRequests();
    }

    public void clearMemoryCache() {
        Glide.get(context).clearMemory();
    }

    public void clearDiskCache() {
        // Glide requires its disk cache to be cleared off the main thread, so the clear runs on
        // the shared single background thread.
        GalleryExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }
}
