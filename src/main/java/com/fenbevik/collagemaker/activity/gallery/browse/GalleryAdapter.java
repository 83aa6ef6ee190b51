/*
 * Draws the photo grid cells for FolderAdapter. Each call recycles or inflates a cell and reads
 * the pick count from findSelected. It then shows the count, overlay and reduce button according
 * to selectMode, and fills the image with a camera tile or through the callback's thumbnail
 * loader. A tap on the reduce button goes to the SelectionCallback with the photo's name and
 * position.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.fenbevik.baseutils.logging.ClickFilter;
import com.fenbevik.collagemaker.activity.gallery.executors.GalleryModes;
import com.fenbevik.collagemaker.activity.widget.RippleImageView;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public final class GalleryAdapter extends FolderAdapter {
    public GalleryAdapter(Context context, FolderAdapter.SelectionCallback callback) {
        super(context, callback);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.image_select_browse_gallery_item, parent, false);
            // Every cell gets the shared square layoutParams computed by FolderAdapter.
            convertView.setLayoutParams(this.layoutParams);
        }

        // A holder is built whenever the tag is missing, so a freshly inflated view gets one and a
        // recycled view reuses its own.
        ViewHolder hold = convertView.getTag() != null ? (ViewHolder) convertView.getTag() : null;
        if (hold == null) {
            hold = new ViewHolder();
            hold.image = (RippleImageView) convertView.findViewById(R.id.gallery_image_view);
            hold.reduce = (ImageView) convertView.findViewById(R.id.gallery_reduce_selected);
            hold.count = (TextView) convertView.findViewById(R.id.gallery_count);
            hold.progress = (ProgressBar) convertView.findViewById(R.id.gallery_progressbar);
            ViewUtils2.applyDefaultFont(this.context, hold.count);
            convertView.setTag(hold);
        }

        PhotoInfo photo = this.findSelected(position);
        // Numbers appear only for photos picked at least once, and never in single mode.
        boolean showNumber = photo != null && photo.getCount() > 0 && !GalleryModes.isSingleMode(this.selectMode);
        // Bit value 4 of selectMode turns on the reduce button.
        if ((this.selectMode & 4) == 4) {
            hold.reduce.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        } else {
            hold.reduce.setVisibility(View.GONE);
        }

        if (GalleryModes.hasSelectionMark(this.selectMode)) {
            int overlay = R.drawable.fg_green_bounds_drawable;
            // Single mode uses a tick icon instead of the green border.
            if (GalleryModes.isSingleMode(this.selectMode)) {
                overlay = R.drawable.ic_icon_selected;
            }

            hold.count.setVisibility(showNumber ? View.VISIBLE : View.GONE);
            hold.count.setText(photo != null ? String.valueOf(photo.getCount()) : "");
            // Picked cells get the overlay and others a transparent foreground, which clears
            // whatever a recycled cell showed.
            hold.image.setForegroundResource(photo != null && photo.getCount() > 0 ? overlay : R.color.transparent_color);
        }

        PhotoInfo media = this.items.get(position);
        // The media's isEnabled flag controls the progress spinner.
        if (media.isEnabled()) {
            hold.progress.setVisibility(View.VISIBLE);
        } else {
            hold.progress.setVisibility(View.GONE);
        }

        if (showNumber) {
            // Each bind creates a new listener carrying the current position; cells without a
            // number have their listener removed so a stale position can't fire.
            hold.reduce.setOnClickListener(new GalleryAdapter.ItemClickListener(this.callback, media.getName(), position));
        } else {
            hold.reduce.setOnClickListener(null);
        }

        // Photos not marked selected are loaded by the other loader in ImageLoader2.loadMedia, so
        // any Glide request left on this recycled view is cleared to keep it from overwriting the
        // new image.
        if (!media.isSelected()) {
            Glide.clear(hold.image);
        }

        // isDone items are drawn as the camera tile, not a thumbnail.
        if (media.isDone()) {
            hold.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            hold.image.setImageResource(R.drawable.ic_selectphoto_camera);
            hold.image.setBackgroundResource(R.drawable.bg_camera_bounds_drawable);
        } else {

            hold.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            hold.image.setBackgroundResource(R.color.media_browsed_default_color);
            this.getThumbnailLoader().loadMedia(media, hold.image);
        }

        return convertView;
    }

    /**
     * Forwards a click with a fixed path and position to the callback.
     */
    public static final class ItemClickListener implements View.OnClickListener {
        private String path;
        private int position = -1;
        private FolderAdapter.SelectionCallback listener;

        public ItemClickListener(FolderAdapter.SelectionCallback callback, String file, int position) {
            this.path = file;
            this.position = position;
            this.listener = callback;
        }

        @Override
        public final void onClick(View view) {
            // ClickFilter gates repeated taps under the given key; without a callback nothing
            // happens.
            if (listener != null && ClickFilter.isClickAllowed("sclick:button-click")) {
                listener.onItemClick(this.path, this.position);
            }

        }
    }
}
