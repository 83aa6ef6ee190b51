/*
 * Loads gallery thumbnails at a fixed square size. The constructor builds disk cache parameters
 * and starts a MediaImageLoader. loadMedia sends each photo either to Glide or to that loader, and
 * loadPath goes straight to the loader. The remaining methods pause, stop, restart and clear the
 * loader.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.gallery.executors.BaseImageLoader;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCacheParams;
import com.fenbevik.collagemaker.activity.gallery.executors.MediaImageLoader;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;

public final class ImageLoader2 {
    /**
     * Edge length in pixels for every loadMedia thumbnail.
     */
    private int thumbnailSize;
    private BaseImageLoader imageLoader;

    public ImageLoader2(Context context, int size) {
        this.thumbnailSize = size;
        ImageCacheParams.CacheParamsBuilder cacheParam;
        // The cache location depends on AppUtils2.hasNumericVersionSuffix: either a directory from
        // getDiskCacheDir or a "diskCache" cache built from the context.
        if (!AppUtils2.hasNumericVersionSuffix(context)) {
            String cacheDir = AppUtils2.getDiskCacheDir(context);
            cacheParam = new ImageCacheParams.CacheParamsBuilder(cacheDir);
        } else {
            cacheParam = new ImageCacheParams.CacheParamsBuilder(context, "diskCache");
        }

        cacheParam.diskCacheEnabled = true;
        cacheParam.prepare();
        // The loader is prepared and started before the cache parameters are handed to it.
        this.imageLoader = new MediaImageLoader(context);
        this.imageLoader.prepare();
        this.imageLoader.start();
        this.imageLoader.setCacheParams(cacheParam);
    }

    public final void loadMedia(PhotoInfo photo, ImageView imageView) {
        // Selected photos are fetched by Glide from a Uri parsed from their title, cached as
        // resized results and center-cropped to a thumbnailSize square without animation. All
        // others go to the media loader at the same size.
        if (photo.isSelected()) {
            Uri uri = Uri.parse(photo.getTitle());
            int contentWidth = this.thumbnailSize;
            int contentHeight = this.thumbnailSize;
            Glide.with(CollageMakerApplication.getInstance()).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT).override(contentWidth, contentHeight).centerCrop().dontAnimate().into(imageView);
        } else {
            this.imageLoader.loadMedia(photo, imageView, this.thumbnailSize, this.thumbnailSize);
        }

    }

    public final void loadPath(String file, ImageView view, int desireWidth, int desireHeight) {
        this.imageLoader.loadPath(file, view, desireWidth, desireHeight);
    }

    /**
     * Starts the loader again after stopLoading.
     */
    public final void init() {
        this.imageLoader.start();
    }

    public final void stopLoading() {
        this.imageLoader.stopLoading();
    }

    public final void setPaused(boolean pause) {
        this.imageLoader.setPaused(pause);
    }

    /**
     * Empties both the memory cache and the disk cache.
     */
    public final void clearCache() {
        Logger.log("MediaThumbnailLoader", "clear media thumbnail");
        this.imageLoader.clearMemoryCache();
        this.imageLoader.clearDiskCache();
    }
}
