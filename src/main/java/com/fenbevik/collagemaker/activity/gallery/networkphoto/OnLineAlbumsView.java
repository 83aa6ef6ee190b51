/*
 * Shows the online albums as a list inside this layout, and row clicks go to an
 * AlbumItemClickListener built with this view. The adapter exists only after setImageLoader is
 * given a non-null loader, so albums passed to setAlbums before that are dropped.
 * AlbumSelectListener is the callback type for a chosen album and the source it came from.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;

import java.util.ArrayList;

public class OnLineAlbumsView extends LinearLayout {
    AlbumSelectListener listener;
    AlbumsAdapter adapter;
    NetworkPhotoBase.Source source;
    private ListView albumsList;

    public OnLineAlbumsView(Context context) {
        super(context);
        init(context);
    }

    public OnLineAlbumsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnLineAlbumsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public OnLineAlbumsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor runs this, so the list and its click listener are set up whichever
     * constructor the layout inflater uses.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.media_online_albums_layout, this);
        // -1 is the ARGB colour 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        this.albumsList = (ListView) findViewById(R.id.online_albums_list);
        this.albumsList.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    public final void setImageLoader(ImageLoader2 loader) {
        if (loader != null) {
            // Each call builds a fresh adapter, so albums set earlier must be passed again.
            this.adapter = new AlbumsAdapter(getContext(), loader);
            this.albumsList.setAdapter(this.adapter);
        }
    }

    public final void setSource(NetworkPhotoBase.Source source) {
        this.source = source;
    }

    public final void setListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    public final void setAlbums(ArrayList<Album> albums) {
        if (this.adapter != null) {
            this.adapter.setAlbums(albums);
        }
    }

    public interface AlbumSelectListener {
        void onAlbumSelected(NetworkPhotoBase.Source source, Album album);
    }
}
