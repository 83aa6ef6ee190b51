/*
 * Worker thread that scans the image library and passes progress and the result to the main
 * thread. Its Handler runs on the main looper, so the start, progress and result runnables posted
 * from run and onProgress execute there. The result ends up in listener.onResult.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.List;
import java.util.TreeMap;

public final class MediaSource extends Thread implements MediaLibraryBrowser.ProgressListener {
    private Context context;
    private MediaLibraryBrowser browser;
    private Handler handler;
    /**
     * Package-visible so ResultDeliveryRunnable can call it.
     */
    MediaChangeListener listener;
    private boolean active = false;

    public MediaSource(Context context, String mime_type, MediaChangeListener ml) {
        this.context = context;
        this.listener = ml;
        this.active = true;
        this.handler = new Handler(context.getMainLooper());

        if (TextUtils.equals("image/*", mime_type)) {
            this.browser = new ImageLibraryBrowser();
        }
    }

    @Override
    public final void run() {
        Logger.log("BrowseMediaLibraryThread", "start browse media library thread");
        if (this.browser != null && this.handler != null) {
            if (null != this.listener) {
                this.handler.post(new ThreadStartRunnable(this));
            }

            TreeMap<String, List<PhotoInfo>> result = this.browser.browse(this.context, this, this.active);
            // An interrupted scan delivers null instead of its partial result.
            if (this.isInterrupted()) {
                result = null;
            }

            if (null != this.listener) {
                this.handler.post(new ResultDeliveryRunnable(this, result));
            }

        }
    }

    @Override
    public final void onProgress(int progress) {
        // Called from browse on the worker thread.
        if (null != this.listener && this.handler != null) {
            this.handler.post(new ProgressDeliveryRunnable(this, progress));
        }

    }

    public interface MediaChangeListener {
        void onResult(TreeMap<String, List<PhotoInfo>> result);
    }
}
