/*
 * Shows thumbnails of the chosen image paths, each with a delete button. Paths live in a list the
 * caller can replace or read back; binding stores the path on the holder and loads a 75dp
 * thumbnail through ThumbnailLoader. The delete button's DeleteClickListener reads that stored
 * path and the holder's position and forwards them to OnImageDeleteListener, which decides what to
 * remove.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public final class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> paths;
    private ImageLoader2 loader;
    private OnImageDeleteListener listener;
    private Context context;
    private int width;
    private int height;

    public interface OnImageDeleteListener {
        /**
         * position is the holder's adapter position at the moment of the tap.
         */
        void onDelete(String path, int position);
    }

    public static final class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        String path;
        View rootView;

        OnImageDeleteListener listener;
        ImageView deleteButton;
        ImageView thumbnail;

        public SelectedImageViewHolder(View rootview, OnImageDeleteListener listener) {
            super(rootview);
            rootView = rootview;
            this.listener = listener;
            deleteButton = (ImageView) rootView.findViewById(R.id.delete_thumbnail);
            thumbnail = (ImageView) rootView.findViewById(R.id.selected_thumbnail);

            // One listener per holder, wired at creation; it reads the holder's current path at
            // click time, so rebinding needs no new listener.
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
    }

    public SelectedImageAdapter(Context context, ImageLoader2 loader, OnImageDeleteListener listener) {
        this.paths = new ArrayList<>();

        this.context = context;
        this.listener = listener;
        this.loader = loader;
        // Both sides use the same 75dp value, so thumbnails are requested square; at density 2
        // that is 150 by 150 pixels.
        this.width = AppUtils2.dpToPx(context, 75.0f);
        this.height = AppUtils2.dpToPx(context, 75.0f);
    }

    public final void setPaths(List<String> paths) {
        // Replaces the reference only; the caller must call a notify method for the RecyclerView
        // to redraw.
        this.paths = paths;
    }

    public final List<String> getPaths() {
        // Returns the held list itself, so changes made through it appear at the next bind and
        // still need a notify call.
        return this.paths;
    }

    @Override
    public final int getItemCount() {
        return this.paths != null ? this.paths.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_selected_item_layout, parent, false);
        return new SelectedImageViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedImageViewHolder viewHolder = (SelectedImageViewHolder) holder;
        // Kept on the holder so the delete tap reports the path this row currently shows.
        viewHolder.path = paths.get(position);
        loader.loadPath(paths.get(position), viewHolder.thumbnail, width, height);
    }
}
