/*
 * Feeds a list of media folders into a list widget, one row per MediaFolder. setItems supplies the
 * list, updateSelection marks rows whose path is in a given set, and getView draws each row. For a
 * local folder, getView loads the cover through the shared ImageLoader2; for the Google Photos,
 * Instagram and Facebook entries it shows a fixed badge icon instead. The adapter keeps the
 * caller's list, so selection flags are written directly onto those MediaFolder objects.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.ResourceIds;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ClassifyAdapter extends BaseAdapter {
    /**
     * Cover thumbnails are requested as squares of this size, read once from resources.
     */
    private int buttonWidth;
    private ImageLoader2 loader;
    private List<MediaFolder> items;
    private Context context;

    public ClassifyAdapter(Context context, ImageLoader2 loader) {
        this.context = context;
        this.buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.photo_itemlist_btn_width);
        this.loader = loader;
    }

    public final void setItems(List<MediaFolder> data) {
        this.items = data;
    }

    /**
     * Does nothing for a null set or for an unset or empty item list. An empty set clears every
     * flag; otherwise each folder ends selected only if its path equals some entry in the set.
     */
    public final void updateSelection(Set<String> data) {
        if (data != null && this.items != null && this.items.size() > 0) {
            if (data.size() == 0) {
                Iterator<MediaFolder> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    MediaFolder f = iterator.next();
                    f.setSelected(false);
                }
            } else {
                Iterator<MediaFolder> iterator = this.items.iterator();

                while (iterator.hasNext()) {
                    MediaFolder f = iterator.next();
                    // Each non-matching path sets the flag false, and a match sets it true and
                    // breaks out, so the final state is true exactly when a match exists; e.g.
                    // with set {"/a","/b"}, folder "/b" ends true and folder "/c" ends false.
                    for (String path : data) {
                        if (TextUtils.equals(f.getPath(), path)) {
                            f.setSelected(true);
                            break;
                        }

                        f.setSelected(false);
                    }
                }

            }
        }
    }

    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        // With no list, the empty string is returned in place of an item.
        return this.items == null ? "" : this.items.get(position);
    }

    /**
     * Returns null for an out-of-range position or a null entry.
     */
    public final String getPathAt(int position) {
        String path = null;
        if (position >= 0 && position < this.items.size()) {
            MediaFolder e = this.items.get(position);
            if (null != e) {
                path = e.getPath();
            }
        }

        return path;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View itemView;
        ClassifyAdapter.ClassifyViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered; the holder is stored as
        // the tag so later calls skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.media_classify_list_item, null);
            holder = new ClassifyAdapter.ClassifyViewHolder();
            holder.photo = (ImageView) view.findViewById(R.id.photo_img);
            holder.googleBadge = (AppCompatImageView) view.findViewById(R.id.google_photo_img);
            holder.name = (TextView) view.findViewById(R.id.photo_name);
            // setTextDirection exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                holder.name.setTextDirection(5);
            }

            holder.size = (TextView) view.findViewById(R.id.photo_size);
            holder.selectBox = view.findViewById(R.id.select_table);
            view.setTag(holder);
        } else {
            holder = (ClassifyAdapter.ClassifyViewHolder) view.getTag();
        }

        // Positions outside the list leave the recycled row as it was.
        if (position >= 0 && position <= this.items.size() - 1) {
            MediaFolder mcf = this.items.get(position);
            String path = mcf.getPath();
            // The shown count is one less than the folder's count, e.g. a folder with count 13 is
            // labelled "12".
            String mediaCount = String.valueOf(mcf.getCount() - 1);
            // Path comparisons ignore case; any path other than the three special entries is drawn
            // as a local folder.
            if (!path.equalsIgnoreCase("/Google Photos") && !path.equalsIgnoreCase(ResourceIds.instagramPath) && !path.equalsIgnoreCase(ResourceIds.facebookPath)) {
                holder.photo.setVisibility(View.VISIBLE);
                holder.googleBadge.setVisibility(View.GONE);
                // The "/Recent" folder gets a localized label rather than its file name.
                if (path.equalsIgnoreCase("/Recent")) {
                    holder.name.setText(R.string.recent);
                } else {
                    holder.name.setText(AppUtils2.getFileNameFromPath(path));
                }

                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(mediaCount);
                // INVISIBLE keeps the select box's space in the layout, so rows keep their size.
                holder.selectBox.setVisibility(mcf.isSelected() ? View.VISIBLE : View.INVISIBLE);
                // Because rows are reused, each branch sets every visibility explicitly, so a row
                // last used for a special entry gets its photo view back.
                this.loader.loadPath(mcf.getCoverPath(), holder.photo, this.buttonWidth, this.buttonWidth);
            } else {
                if (path.equalsIgnoreCase("/Google Photos")) {
                    holder.name.setText(AppUtils2.getFileNameFromPath(path));
                    holder.googleBadge.setImageResource(R.drawable.icon_googlephoto);
                } else if (path.equalsIgnoreCase(ResourceIds.instagramPath)) {
                    holder.name.setText(this.context.getString(R.string.login_instagram));
                    holder.googleBadge.setImageResource(R.drawable.icon_instagram02);
                } else if (path.equalsIgnoreCase(ResourceIds.facebookPath)) {
                    holder.name.setText(this.context.getString(R.string.login_facebook));
                    holder.googleBadge.setImageResource(R.drawable.icon_fb);
                }

                // Special entries show no count, selection or cover; the badge view takes the
                // photo's place.
                holder.size.setVisibility(View.INVISIBLE);
                holder.selectBox.setVisibility(View.INVISIBLE);
                holder.photo.setVisibility(View.GONE);
                holder.googleBadge.setVisibility(View.VISIBLE);
            }
        }
        itemView = view;
        return itemView;
    }

    /**
     * Caches the child views of one row so getView can rebind without searching again.
     */
    private final class ClassifyViewHolder {
        ImageView photo;

        TextView name;

        TextView size;

        View selectBox;

        AppCompatImageView googleBadge;

        private ClassifyViewHolder() {
        }
    }
}
