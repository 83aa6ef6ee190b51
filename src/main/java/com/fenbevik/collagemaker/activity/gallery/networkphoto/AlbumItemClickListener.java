package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the tapped album of an OnLineAlbumsView, with the view's source, to its listener.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final OnLineAlbumsView albumsView;

    AlbumItemClickListener(OnLineAlbumsView albumsView) {
        this.albumsView = albumsView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (albumsView.listener != null && albumsView.adapter != null) {
            albumsView.listener.onAlbumSelected(albumsView.source, albumsView.adapter.getAlbum(position));
        }
    }
}
