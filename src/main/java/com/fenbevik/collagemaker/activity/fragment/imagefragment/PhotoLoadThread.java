/*
 * Resolves a picked image Uri to a local file path on a background thread and stores the resulting
 * file Uri on the fragment's grid item. It then posts PhotoSelectRunnable2 to the UI thread to
 * display it.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;
import android.text.TextUtils;

import com.fenbevik.collagemaker.utils.AppUtils2;

final  class PhotoLoadThread extends Thread {
    final  ImageBackgroundFragment fragment;
    final  Uri uri;

    PhotoLoadThread(ImageBackgroundFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            String path = AppUtils2.resolveOrCopyCloudImage(fragment.appContext, uri);
            // A null or empty path ends the thread without changing the fragment or posting
            // anything.
            if (!TextUtils.isEmpty(path)) {
                Uri imageUri = AppUtils2.fileToUri(path);
                fragment.mGridContainerItem.setImageUri(imageUri);
                // Fragment UI updates have to run on the main thread, so they are posted there.
                fragment.activity.runOnUiThread(new PhotoSelectRunnable2(this, imageUri));
                return;
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }
}
