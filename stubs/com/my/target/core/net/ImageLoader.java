// Stand-in for the myTarget SDK's internal com.my.target.core.net.ImageLoader: downloads the bitmaps of
// the given images that have none yet on a background thread, then reports onLoad on the main thread.
package com.my.target.core.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.my.target.core.Logger;
import com.my.target.nativeads.models.ImageData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class ImageLoader {
    public interface OnLoadListener {
        void onLoad();
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(List<ImageData> images, Context context, final OnLoadListener listener) {
        final List<ImageData> toLoad = new ArrayList<>(images);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ImageData image : toLoad) {
                    if (image.getData() == null && image.getUrl() != null) {
                        image.setData(download(image.getUrl()));
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoad();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log("image load failed: " + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
