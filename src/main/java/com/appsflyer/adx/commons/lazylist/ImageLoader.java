/*
 * Serves images to views through one process-wide instance. DisplayImage shows a cached bitmap at
 * once, or clears the view and hands the URL to a five-thread pool. The worker downloads and
 * decodes the image, stores it in the LruCache and posts to the main thread. There the bitmap is
 * applied only if the view's most recently requested URL is still the same. The weak view-to-URL
 * map is the record that check reads.
 */
package com.appsflyer.adx.commons.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews off the main thread, keeping decoded bitmaps in a memory
 * cache. A view recycled for another URL before its download ends does not get the old image.
 */
public class ImageLoader {
    private static ImageLoader imageLoader;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * Latest requested URL per view. Weak keys mean a dropped view is not kept alive by this map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executorService = Executors.newFixedThreadPool(5);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // The cache budget is an eighth of the maximum heap in bytes, for example 32 MB when
        // maxMemory is 256 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is counted in bytes, the same unit as the budget.
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context.getApplicationContext());
        }
        return imageLoader;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // The URL is recorded before any early return, so even a null URL replaces a pending one.
        // The pending download's late result then fails the URL check and is dropped.
        imageViews.put(imageView, url);
        if (url == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // The view is cleared while loading so that a recycled view does not keep showing its
        // previous image.
        imageView.setImageDrawable(null);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap downloaded = download(url);
                // Failed downloads are not cached, so the next request for the same URL tries
                // again.
                if (downloaded == null) {
                    return;
                }
                memoryCache.put(url, downloaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the view's current URL. If the view was rebound, say
                        // from A to B, A's late bitmap is skipped, though it stays cached.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(downloaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 30 seconds, and any error makes download
            // return null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            InputStream inputStream = connection.getInputStream();
            try {
                // Decodes at full size with no sampling. A stream that is not an image gives null.
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
