/*
 * Reads the media store rows whose size is above zero and maps each parent folder path to its
 * photo list. A combined /Recent list is added only when at least one photo was kept. Rows whose
 * path is null or whose file is gone are skipped but still count toward progress. An interrupt of
 * the calling thread ends the scan early, and the cursor is closed on every path out.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists the photos of the device's media store, newest first, grouped by the folder that holds
 * them; "/Recent" holds every photo. Each list starts with the camera tile (state 3), which takes
 * a new photo. Progress is reported in percent of the rows read.
 */
public final class ImageLibraryBrowser implements MediaLibraryBrowser {
    private static final String RECENT = "/Recent";
    static final String CAMERA_TILE = "camera";

    @Override
    public TreeMap<String, List<PhotoInfo>> browse(Context context, ProgressListener listener, boolean active) {
        TreeMap<String, List<PhotoInfo>> result = new TreeMap<>();
        // When not active, an empty map is returned without querying the store.
        if (!active) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                    MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return result;
            }
            List<PhotoInfo> recent = new ArrayList<>();
            recent.add(new PhotoInfo(CAMERA_TILE, 3));
            int total = cursor.getCount();
            int row = 0;
            int lastPercent = -1;
            while (cursor.moveToNext()) {
                // After an interrupt the loop stops, and whatever was collected so far, /Recent
                // included, is still returned.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                String path = cursor.getString(0);
                row++;
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                PhotoInfo photo = new PhotoInfo(path, 0);
                photo.setSize(cursor.getLong(1));
                recent.add(photo);
                String folder = new File(path).getParent();
                List<PhotoInfo> list = result.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(new PhotoInfo(CAMERA_TILE, 3));
                    result.put(folder, list);
                }
                list.add(photo);
                // Percent counts every row read, skipped ones included. For example, 3 of 7 rows
                // gives 3*100/7 = 42. It is reported only on kept rows, and only when it changes.
                int percent = total > 0 ? row * 100 / total : 100;
                if (listener != null && percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
            // A size of 1 means only the camera tile, so no /Recent entry is added.
            if (recent.size() > 1) {
                result.put(RECENT, recent);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
