/*
 * Supplies one list row per Album, showing its name, its photo count and its first loaded photo as
 * the cover. The list comes from setAlbums and may be null, in which case the adapter reports no
 * rows. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;

import java.util.ArrayList;

public final class AlbumsAdapter extends BaseAdapter {
    private ArrayList<Album> albums;
    private Context context;
    private int buttonWidth;
    private ImageLoader2 imageLoader;

    public AlbumsAdapter(Context context2, ImageLoader2 imageLoader) {
        this.albums = null;
        this.buttonWidth = 0;
        this.context = context2;
        this.buttonWidth = context2.getResources().getDimensionPixelSize(R.dimen.photo_itemlist_btn_width);
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear after the next
     * notifyDataSetChanged. data must not be null, because its size is logged.
     */
    public final void setAlbums(ArrayList<Album> data) {
        this.albums = data;
        Logger.info("AlbumsDialogAdapter", "data.size = " + this.albums.size());
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.albums == null ? 0 : this.albums.size();
    }

    /**
     * Returns null when no list is set. An index outside the list throws, as ArrayList.get does.
     */
    public final Album getAlbum(int position) {
        return this.albums == null ? null : (Album) this.albums.get(position);
    }

    public final Object getItem(int position) {
        return this.getAlbum(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. Its child views are looked up
        // once and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.online_albums_item, null);
            holder = new ViewHolder((byte) 0);
            holder.cover = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.photo_name);
            holder.countView = (TextView) convertView.findViewById(R.id.photo_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Album info = (Album) this.albums.get(position);
        holder.nameView.setText(info.name);
        // INVISIBLE rather than GONE keeps the row layout unchanged when an album reports zero
        // photos. The text is still set, to 0.
        if (info.photoCount == 0) {
            holder.countView.setVisibility(View.INVISIBLE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
        }

        holder.countView.setText(Integer.toString(info.photoCount));
        Logger.info("AlbumsDialogAdapter", "info.photos.size() = " + info.photos.size());
        // A recycled row has its previous cover cleared when the album has no photos yet.
        if (info.photos.size() > 0) {
            // The cover is the album's first loaded photo, so it appears only once onEvent has
            // filled that album's photos.
            this.imageLoader.loadMedia(info.photos.get(0), holder.cover);
        } else {
            Glide.clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }

        return convertView;
    }

    private final class ViewHolder {
        ImageView cover;
        TextView nameView;
        TextView countView;

        private ViewHolder() {
        }

        ViewHolder(byte b) {
            this();
        }
    }
}
