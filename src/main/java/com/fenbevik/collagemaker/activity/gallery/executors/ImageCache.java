/*
 * loadImage serves a memory hit at once on the calling thread. Otherwise it hands the work to the
 * three-thread download pool, where load resolves the URL to a local file (downloading it first
 * when needed), decodes a subsampled bitmap, caches it and posts the result to the main thread.
 * The view's tag is set to the URL before any work, and the final post checks that tag, so a view
 * reused for another URL meanwhile is not overwritten. initCache must run before anything is
 * cached.
 */
package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads sticker images into a folder and shows them. A remote URL is saved under its last
 * path segment in the folder given at construction (the download is the sticker file itself, so
 * it is never removed here); a local path is only decoded. Decoded images stay in a memory cache
 * sized by the CacheParamsBuilder. Listener calls arrive on the main thread.
 */
public final class ImageCache implements ImageLoader {
    private final Context context;
    private final File cacheFolder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LruCache<String, BitmapDrawable> memoryCache;
    private boolean closed;

    public ImageCache(Context context, String cacheFolder) {
        this.context = context.getApplicationContext();
        this.cacheFolder = new File(cacheFolder);
    }

    public void initCache(ImageCacheParams.CacheParamsBuilder params) {
        // Capacity is in KB to match sizeOf, and is at least 1 because LruCache rejects a maximum
        // size of zero.
        memoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Each entry weighs its bitmap's bytes in KB, at least 1. For example, a 200x200
                // ARGB_8888 bitmap is 160000 bytes, which counts as 156.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    public void closeCache() {
        // Only sets a flag: queued and running loads still finish, but their results are reported
        // as cancelled instead of being set on views.
        closed = true;
    }

    @Override
    public void loadImage(final String url, final ImageView imageView, final int width, final int height,
            final ImageDownloadListener listener) {
        // A closed cache ignores new requests without calling the listener.
        if (url == null || closed) {
            return;
        }
        BitmapDrawable cached = memoryCache != null ? memoryCache.get(url) : null;
        if (cached != null) {
            // Tagging on a hit too makes any load still running for this view fail its tag check
            // later.
            imageView.setTag(url);
            imageView.setImageDrawable(cached);
            if (listener != null) {
                listener.onImageSet(cached);
            }
            return;
        }
        // The tag marks this URL as the view's latest request. An earlier load for the same view
        // that finishes afterwards is reported as cancelled.
        imageView.setTag(url);
        GalleryExecutors.downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                load(url, imageView, width, height, listener);
            }
        });
    }

    /**
     * Runs on a pool thread. Each listener call is posted to the main handler, so callbacks arrive
     * in the order they were posted.
     */
    private void load(final String url, final ImageView imageView, int width, int height,
            final ImageDownloadListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadStarted(url);
                }
            });
        }
        try {
            String path;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // A file already present under that name is used as is, with no download.
                File file = new File(cacheFolder, fileNameOf(url));
                if (!file.exists()) {
                    download(url, file, listener);
                }
                path = file.getAbsolutePath();
            } else {
                path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            }
            Bitmap bitmap = decode(path, width, height);
            if (bitmap == null) {
                // A failed decode goes to the same failure callback as a download error.
                throw new IOException("cannot decode " + path);
            }
            final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (memoryCache != null) {
                // The cache key is the original URL string, not the resolved path, so a later
                // loadImage with the same string hits it.
                memoryCache.put(url, drawable);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The result is delivered only if the cache is still open and the view still
                    // carries this URL. Otherwise the drawable, already cached, is reported as
                    // cancelled.
                    if (!closed && url.equals(imageView.getTag())) {
                        imageView.setImageDrawable(drawable);
                        if (listener != null) {
                            listener.onDownloadLoaded(drawable);
                        }
                    } else if (listener != null) {
                        listener.onDownloadCancelled(url, drawable);
                    }
                }
            });
        } catch (final Exception e) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(url, e);
                    }
                });
            }
        }
    }

    private static String fileNameOf(String url) {
        // For example, a URL ending in /b/star.png?v=2 first gives star.png?v=2, then star.png.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    private void download(String url, File file, final ImageDownloadListener listener) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Bytes go to a temp file in the target folder and are renamed into place only after a
        // complete read, so the final name never holds a partial file. The finally block deletes
        // the temp file if it still exists.
        File temp = File.createTempFile(file.getName(), ".tmp", parent != null ? parent : cacheFolder);
        InputStream in = null;
        OutputStream out = null;
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the length is unknown, and progress is then not
            // reported.
            final long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0L;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0L) {
                    final long downloaded = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadProgress(total, downloaded);
                        }
                    });
                }
            }
            // The stream is closed before the rename and set to null, so the finally block does
            // not close it again.
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // The sample doubles while one more halving still leaves both sides at least the
            // requested size; zero or negative sizes decode at full size. For example, 4000x3000
            // requested at 500x500 goes 1, 2, 4 and stops because 3000/8 = 375 is below 500, so it
            // decodes at 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
