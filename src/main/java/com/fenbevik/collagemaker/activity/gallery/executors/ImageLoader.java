package com.fenbevik.collagemaker.activity.gallery.executors;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Loads a remote image into a view, reporting the download to an optional listener.
 */
public interface ImageLoader {

    void loadImage(String url, ImageView imageView, int width, int height, ImageDownloadListener listener);

    interface ImageDownloadListener {
        void onDownloadStarted(Object url);

        void onDownloadProgress(long totalSize, long downloadSize);

        void onDownloadFailed(Object url, Object failReason);

        void onDownloadLoaded(BitmapDrawable value);

        /** The image was already in memory and has been set on the view at once. */
        void onImageSet(BitmapDrawable value);

        void onDownloadCancelled(Object url, BitmapDrawable value);
    }
}
