/*
 * Callback contract for reporting a chosen folder path and the closing of the folder list.
 */
package com.fenbevik.collagemaker.activity.gallery.ui;

public interface FolderView {
    void onFolderSelected(String path);

    void onFolderListClosed();
}
