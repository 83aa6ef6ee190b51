/*
 * Lists filters as thumbnails, each with a name, a selection cover and an optional strength label.
 * Without a source bitmap each item shows a fixed icon from FilterManager.filterIcons; with one,
 * each thumbnail is the source rendered through that filter on a background task and cached in a
 * BitmapCache under the key prefix plus position. Tasks are tracked in pendingTasks and tied to
 * their ImageView through its tag, so a rebind cancels a task for another key and a finished task
 * only draws into a view that still names it.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.filter.FilterItem2;
import com.fenbevik.collagemaker.photoproc.filter.FilterManager;
import com.fenbevik.collagemaker.photoproc.filter.FilterProcessor;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.fenbevik.collagemaker.utils.BitmapCache;
import com.fenbevik.collagemaker.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so thumbnail rendering runs one at a time across every FilterAdapter instance, not
     * just within one.
     */
    private static final Lock decodeLock = new ReentrantLock();
    private Context context;
    /**
     * Position drawn with the cover and strength label; starts at 0.
     */
    private int selectedIndex;
    private List<FilterItem2> filters;
    /**
     * Tasks started but not yet delivered, so cancelPendingTasks can stop them.
     */
    private List<FilterThumbTask> pendingTasks;
    private ExecutorService executor;
    private boolean showStrength;
    private Bitmap sourceBitmap;
    private BitmapCache imageCache;
    private int[] thumbResIds;
    private String cacheKeyPrefix;

    /**
     * Icon-only mode: sourceBitmap stays null, so binding uses thumbResIds[position], which needs
     * an entry for every filter.
     */
    public FilterAdapter(Context context, List<FilterItem2> filters) {
        this.context = context;
        this.filters = filters;
        this.thumbResIds = FilterManager.filterIcons;
        this.pendingTasks = new ArrayList();
        this.executor = BaseAsyncTask.createThreadPool(1);
    }

    public FilterAdapter(Context context, List<FilterItem2> filters, Bitmap sourceBitmap, BitmapCache imageCache, String cacheKeyPrefix) {
        this.context = context;
        this.filters = filters;
        this.sourceBitmap = sourceBitmap;
        this.imageCache = imageCache;
        this.thumbResIds = FilterManager.filterIcons;
        if (this.filters != null && this.filters.size() > 0) {
            // The first filter's thumbnail is the unfiltered source bitmap.
            this.filters.get(0).setThumbnail(sourceBitmap);
        }

        this.cacheKeyPrefix = cacheKeyPrefix;
        this.pendingTasks = new ArrayList();
        this.executor = BaseAsyncTask.createThreadPool(1);
    }

    public final List<FilterItem2> getFilters() {
        return this.filters;
    }

    public final boolean isShowStrength() {
        return this.showStrength;
    }

    public final void setShowStrength(boolean showStrength) {
        this.showStrength = showStrength;
    }

    public final void cancelPendingTasks() {
        // Does nothing when called off the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Iterator iterator = this.pendingTasks.iterator();

            while (iterator.hasNext()) {
                FilterAdapter.FilterThumbTask task = (FilterAdapter.FilterThumbTask) iterator.next();
                if (task != null) {
                    task.cancel();
                }
            }

            this.pendingTasks.clear();
        }

    }

    public final void setSelectedIndex(int index) {
        // Notifies both old and new positions so one loses and the other gains the cover; the
        // rebind happens on a later layout pass, after selectedIndex has been updated.
        if (this.selectedIndex != index) {
            this.notifyItemChanged(this.selectedIndex);
            this.notifyItemChanged(index);
            this.selectedIndex = index;
        }

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_thumb_item, parent, false);
        return new FilterAdapter.FilterHolder(itemView);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterAdapter.FilterHolder holder = (FilterAdapter.FilterHolder) viewHolder;
        FilterItem2 filter = this.filters.get(position);
        holder.nameView.setText(filter.getName());
        if (this.sourceBitmap == null) {
            holder.thumbView.setImageResource(this.thumbResIds[position]);
        } else {
            // E.g. prefix "thumb_" and position 3 give key "thumb_3".
            String key = this.cacheKeyPrefix + position;
            Bitmap cached = this.imageCache.getBitmap(key);
            FilterThumbTask previousTask = (FilterThumbTask) holder.thumbView.getTag();
            // The view's tag holds the last task started for it; when that task was for another
            // key the view has been recycled, so the task is cancelled and dropped.
            if (previousTask != null && !previousTask.key.endsWith(key)) {
                previousTask.cancel();
                this.pendingTasks.remove(previousTask);
            }

            // Renders only on a cache miss with a usable source; until the task delivers, the view
            // keeps whatever image it last showed.
            if (cached == null && ImageUtils.isValidBitmap(this.sourceBitmap)) {
                FilterThumbTask task = new FilterAdapter.FilterThumbTask(holder.thumbView, key, filter, this.imageCache);
                holder.thumbView.setTag(task);
                task.executeOnExecutor(this.executor, new Void[0]);
            }

            if (ImageUtils.isValidBitmap(cached)) {
                holder.thumbView.setImageBitmap(cached);
            }
        }

        // Selected item: cover shown and name background cleared to transparent; other items get
        // the cover colour behind the name.
        if (position == this.selectedIndex) {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.nameView.setBackgroundColor(0);
        } else {
            holder.coverView.setVisibility(View.GONE);
            holder.nameView.setBackgroundColor(this.context.getResources().getColor(R.color.filter_thumb_cover));
        }

        // Strength shows only on the selected item and, for position 0, only when showStrength is
        // set; gamma 0.75 shows "75", truncated rather than rounded.
        if ((position != 0 || this.showStrength) && position == this.selectedIndex) {
            holder.strengthView.setVisibility(View.VISIBLE);
            holder.strengthView.setText("" + (int) (filter.getProperty().getGamma() * 100.0F));
        } else {
            holder.strengthView.setVisibility(View.GONE);
        }

    }

    public final int getItemCount() {
        return this.filters != null ? this.filters.size() : 0;
    }

    public final FilterItem2 getFilter(int position) {
        // null only when filters is null; a position out of range still throws from the list.
        return this.filters == null ? null : this.filters.get(position);
    }

    public final void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public final void setCacheKeyPrefix(String cacheKeyPrefix) {
        this.cacheKeyPrefix = cacheKeyPrefix;
    }

    public final void setImageCache(BitmapCache imageCache) {
        this.imageCache = imageCache;
    }

    /**
     * Renders one filter thumbnail off the main thread; it registers itself in pendingTasks when
     * constructed and removes itself when its result is delivered.
     */
    private final class FilterThumbTask extends BaseAsyncTask {
        private final String key;
        private final BitmapCache cache;
        private final WeakReference<ImageView> imageRef;
        private final FilterItem2 filter;

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.loadFilteredBitmap();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap) result;
            new StringBuilder("onPostExecute:").append(this.key);
            FilterAdapter.this.pendingTasks.remove(this);
            // Caches the bitmap even when the view has moved on, so a later bind for this key
            // finds it; the view is drawn into only if its tag is still this task.
            if (!this.isCancelled() && bitmap != null) {
                this.cache.putBitmap(this.key, bitmap);
                ImageView imageView = this.imageRef.get();
                if (imageView != null) {
                    FilterAdapter.FilterThumbTask currentTask = (FilterAdapter.FilterThumbTask) imageView.getTag();
                    if (currentTask != null && currentTask == this) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

        }

        public FilterThumbTask(ImageView imageView, String key, FilterItem2 filter, BitmapCache cache) {
            this.imageRef = new WeakReference(imageView);
            this.key = key;
            this.filter = filter;
            this.cache = cache;
            FilterAdapter.this.pendingTasks.add(this);
        }

        private Bitmap loadFilteredBitmap() {
            Bitmap bitmap = null;
            FilterAdapter.decodeLock.lock();

            try {
                // The source may have become unusable since binding; null is then returned and
                // onPostExecute skips both the cache and the view.
                if (ImageUtils.isValidBitmap(FilterAdapter.this.sourceBitmap)) {
                    FilterManager manager = new FilterManager(FilterAdapter.this.context);
                    // A new FilterManager builds the GPU filter from this item's property for each
                    // render.
                    bitmap = FilterProcessor.process(FilterAdapter.this.context, FilterAdapter.this.sourceBitmap, manager.createGpuFilter(this.filter.getProperty()), false);
                } else {
                    StringBuilder message = (new StringBuilder()).append("Bitmap is recycled:");
                    String key = this.key;
                    Logger.log("", message.append(key).toString());
                }
            } finally {
                FilterAdapter.decodeLock.unlock();
            }

            return bitmap;
        }
    }

    private static final class FilterHolder extends RecyclerView.ViewHolder {
        TextView strengthView;
        TextView nameView;
        ImageView thumbView;
        ImageView coverView;

        public FilterHolder(View itemView) {
            super(itemView);
            this.thumbView = (ImageView) itemView.findViewById(R.id.filter_thumb);
            this.coverView = (ImageView) itemView.findViewById(R.id.filter_thumb_cover);
            this.nameView = (TextView) itemView.findViewById(R.id.filter_name);
            this.strengthView = (TextView) itemView.findViewById(R.id.filter_strength);
        }
    }
}
