/*
 * Handles a tap on a row of the folder list: it hides the folder view, looks up the path at the
 * tapped position and passes it to the view's listener, then tells the listener the list closed.
 * Without a listener it only hides the view.
 */
package com.fenbevik.collagemaker.activity.gallery.ui;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final MediaFoldersView folders;

    FolderItemClickListener(MediaFoldersView folders) {
        this.folders = folders;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        folders.setVisibility(View.GONE);
        String folder = null;
        if (folders.folderListener != null) {
            folder = folders.folderAdapter.getPathAt(position);
            folders.folderListener.onFolderSelected(folder);
        }
        if (folders.folderListener != null) {
            folders.folderListener.onFolderListClosed();
        }
    }
}
