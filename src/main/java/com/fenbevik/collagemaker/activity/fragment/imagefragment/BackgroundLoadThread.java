/*
 * Worker thread that resolves a picked image Uri to a local file path, or copies it to one. It
 * stores the result as a file Uri on the fragment's grid item and then hands back to the UI thread
 * through PhotoSelectRunnable.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;
import android.text.TextUtils;

import com.fenbevik.collagemaker.utils.AppUtils2;

final class BackgroundLoadThread extends Thread {
    final BackgroundFragment fragment;
    final Uri uri;

    BackgroundLoadThread(BackgroundFragment fragment, Uri uri) {
        super();
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            String realPath = AppUtils2.resolveOrCopyCloudImage(fragment.activity, uri);
            // A null or empty path means resolution failed, so nothing is stored and no UI
            // callback is queued.
            if (!TextUtils.isEmpty(realPath)) {
                Uri fileUri = AppUtils2.fileToUri(realPath);
                fragment.mGridContainerItem.setImageUri(fileUri);
                fragment.activity.runOnUiThread(new PhotoSelectRunnable(this));
            }
        } catch (OutOfMemoryError oom) {
            System.gc();
            oom.printStackTrace();
        }
    }
}
