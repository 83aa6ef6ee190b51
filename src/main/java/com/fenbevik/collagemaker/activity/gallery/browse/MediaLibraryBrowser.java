/*
 * Contract for scanning a media library into a sorted map of string keys to photo lists, reporting
 * progress through ProgressListener while the scan runs.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;

import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.List;
import java.util.TreeMap;

public interface MediaLibraryBrowser {
    TreeMap<String, List<PhotoInfo>> browse(Context context, ProgressListener listener, boolean active);

    interface ProgressListener {
        void onProgress(int progress);
    }
}
