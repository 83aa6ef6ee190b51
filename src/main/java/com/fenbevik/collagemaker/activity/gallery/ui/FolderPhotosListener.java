package com.fenbevik.collagemaker.activity.gallery.ui;

import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.List;
import java.util.TreeMap;

/**
 * Told when a photo was added to the folders, so that the folder list shows the new counts.
 */
interface FolderPhotosListener {
    void onFolderPhotosChanged(TreeMap<String, List<PhotoInfo>> folderPhotos);
}
