/*
 * Base grid adapter for the photos of one bucket, sized to the screen, with per-photo pick counts.
 * setBucketItems swaps in a bucket's list and clears the selection. incrementSelected,
 * findSelected, isSelected and deselect maintain a separate list of PhotoInfo copies that record
 * how many times each photo was picked. Subclasses draw cells in getView using layoutParams and
 * selectMode, and reach the thumbnail loader and click handling through the SelectionCallback.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.executors.GridSizeHelper;
import com.fenbevik.collagemaker.activity.widget.RippleImageView;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class FolderAdapter extends BaseAdapter {
    private int columnCount = 4;
    protected FolderAdapter.SelectionCallback callback;
    protected final Context context;
    protected List<PhotoInfo> items;
    protected List<PhotoInfo> selected = new ArrayList<>();
    protected int selectMode = 6;
    protected int itemWidth;
    protected int itemHeight;
    protected int spacing;
    protected AbsListView.LayoutParams layoutParams;
    protected String bucketName;

    public FolderAdapter(Context context, FolderAdapter.SelectionCallback callback) {
        this.context = context;
        this.callback = callback;
        int w = AppUtils2.getScreenWidth(context);
        int h = AppUtils2.getScreenHeight(context);
        // The shorter side is used so portrait and landscape give the same four-column cell.
        int realWidth = Math.min(w, h);
        Logger.log("GalleryBaseAdapter", "width = " + realWidth);
        int space = AppUtils2.dpToPx(context, 1.5F);
        // Four columns with three gaps: if the gap comes out as 4 px, a 1080 px side gives (1080 -
        // 12) / 4 = 267 px per cell.
        this.itemWidth = (realWidth - 3 * space) / 4;
        this.columnCount = 4;
        // Large screens in landscape switch to six columns across the full width, with five gaps.
        if (AppUtils2.isLargeScreen(context) && w > h) {
            this.itemWidth = (w - 5 * space) / 6;
            this.columnCount = 6;
        }

        // Cells are square.
        this.itemHeight = this.itemWidth;
        // spacing comes from GridSizeHelper and is not the gap used in the width sum above.
        this.spacing = GridSizeHelper.getGridSpacing(context);
        this.layoutParams = new AbsListView.LayoutParams(this.itemWidth, this.itemHeight);
    }

    protected final ImageLoader2 getThumbnailLoader() {
        // Null when no callback was given.
        return this.callback != null ? this.callback.getThumbnailLoader() : null;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public final void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        // Redraws so cells pick up the new mode at once.
        this.notifyDataSetChanged();
    }

    public final int getSelectMode() {
        return this.selectMode;
    }

    public final void setBucketItems(String bucketName, List<PhotoInfo> items) {
        // The selection is cleared first because its entries belong to the old bucket.
        this.clearSelected();
        this.items = items;
        this.bucketName = bucketName;
        this.notifyDataSetChanged();
    }

    public final void clearSelected() {
        if (this.selected != null && this.selected.size() > 0) {
            this.selected.clear();
        }

    }

    public final PhotoInfo getItemAt(int position) {
        PhotoInfo item = null;
        if (this.items != null && this.items.size() != 0) {
            if (position >= 0 && position < this.items.size()) {
                item = this.items.get(position);
            }

        }
        return item;
    }

    /**
     * Each call raises the pick count of the photo at position by one and returns the new count,
     * adding a copy to selected on the first pick. position must lie within items.
     */
    public final int incrementSelected(int position) {
        int count = 0;
        if (null != this.selected) {
            PhotoInfo photo = this.findSelected(position);
            if (photo == null) {
                photo = new PhotoInfo(this.items.get(position));
                this.selected.add(photo);
            }

            photo.setCount(photo.getCount() + 1);
            count = photo.getCount();
        }

        return count;
    }

    public final void setSelected(List<PhotoInfo> data) {
        // A null list leaves the selection untouched; otherwise the selection is replaced by the
        // given entries.
        if (null != data) {
            this.selected.clear();
            this.selected.addAll(data);
        }

    }

    public final List<PhotoInfo> getItems() {
        return this.items;
    }

    /**
     * Lookup uses PhotoInfo.equals through indexOf, so a copy in selected is found only if it
     * equals the item at position. It returns the copy, which carries the count, not the item
     * itself.
     */
    public final PhotoInfo findSelected(int position) {
        PhotoInfo photo = null;
        if (this.items != null && position >= 0 && position < this.items.size()) {
            PhotoInfo itemPhoto = this.items.get(position);
            int index = this.selected.indexOf(itemPhoto);
            photo = index < 0 ? null : this.selected.get(index);
        }
        return photo;
    }

    public final boolean isSelected(int position) {
        PhotoInfo photo = this.findSelected(position);
        // An entry with count 0 stays in selected but reads as not selected.
        return photo != null && photo.getCount() > 0;
    }

    public final List<PhotoInfo> getSelectedItems() {
        // Returns a new list, so callers can't change selected through it; the PhotoInfo entries
        // themselves are shared.
        return new ArrayList<>(selected);
    }

    public final void deselect(PhotoInfo photo) {
        // Removes the entry only once its count has reached 0, so callers lower the count first.
        if (this.selected.contains(photo) && photo.getCount() == 0) {
            this.selected.remove(photo);
        }

    }

    public final int indexOfPath(String path) {
        // Searches with a probe PhotoInfo built from the path with count 0, relying on
        // PhotoInfo.equals; returns -1 when there are no items or no match.
        PhotoInfo p = new PhotoInfo(path, 0);
        return this.items != null ? this.items.indexOf(p) : -1;
    }

    public final String getBucketName() {
        return this.bucketName;
    }

    public static final class ViewHolder {
        public TextView count;
        public ImageView reduce;
        public RippleImageView image;
        public ProgressBar progress;
    }

    /**
     * Lets the owner supply the thumbnail loader and receive clicks with a file and position.
     */
    public interface SelectionCallback {
        ImageLoader2 getThumbnailLoader();
        void onItemClick(String file, int position);
    }
}
