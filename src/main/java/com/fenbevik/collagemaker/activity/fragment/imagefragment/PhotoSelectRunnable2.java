/*
 * Runs on the UI thread once PhotoLoadThread has resolved a file Uri. It shows that image in the
 * fragment, then closes the edit layout and applies its limit, in that order.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;

import com.fenbevik.baseutils.logging.Logger;

final  class PhotoSelectRunnable2 implements Runnable {
    final  PhotoLoadThread loader;
    final  Uri uri;

    PhotoSelectRunnable2(PhotoLoadThread loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public final void run() {
        Logger.log("ImageBackgroundFragment", "onSelectPhoto");
        // The fragment is reached through the loader thread's field.
        loader.fragment.setImage(uri);
        loader.fragment.closeEditLayout();
        loader.fragment.setEditLayoutLimit();
    }
}
