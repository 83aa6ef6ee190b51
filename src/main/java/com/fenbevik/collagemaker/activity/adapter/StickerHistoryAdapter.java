/*
 * Shows a list of sticker models as square grid cells and decodes each sticker's bitmap off the
 * main thread. getView inflates or reuses a cell, caches its child views in a StickerViewHolder2
 * tag, blanks the image, shows the spinner and submits a LoadStickerTask to a five-thread pool
 * owned by the adapter. The task decodes through StickerHandler on a pool thread and then, on the
 * main thread, puts the bitmap into the cell and hides the spinner. The listener field is stored
 * here but only invoked by subclasses.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BaseAsyncTask;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StickerHistoryAdapter extends ArrayAdapter<BaseStickerModel> {
    /**
     * Package-visible so subclasses in this package, such as HotStickerAdapter, can invoke it;
     * null until setListener is called.
     */
    OnStickerClickListener listener;
    /**
     * Created once in the constructor and shared by every LoadStickerTask this adapter submits.
     */
    private ExecutorService executor;

    public interface OnStickerClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Decodes one sticker's bitmap in the background and delivers it to the cell it was started
     * for.
     */
    private final class LoadStickerTask extends BaseAsyncTask {
        private final Lock lock = new ReentrantLock();
        /**
         * Weak references let a scrolled-away or destroyed cell be collected while its decode is
         * still running; onPostExecute then gets null and leaves the cell alone.
         */
        private final WeakReference<ImageView> imageRef;
        private final WeakReference<CircularProgressView> progressRef;
        private final BaseStickerModel sticker;

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadBitmap();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Bitmap bm = (Bitmap) result;
            // A cancelled task or a failed decode (null bitmap) leaves the cell blank with its
            // spinner still showing.
            if (!isCancelled() && bm != null) {
                ImageView imageView = this.imageRef.get();
                if (imageView != null && imageView.getTag() == this) {
                    imageView.setImageBitmap(bm);
                    // The spinner is hidden only when the image view is still alive and has just
                    // received the bitmap.
                    ViewUtils2.setVisibleOrGone(this.progressRef.get(), false);
                }
            }
        }

        LoadStickerTask(ImageView imageView, CircularProgressView progressView, BaseStickerModel sticker) {
            this.imageRef = new WeakReference<>(imageView);
            this.progressRef = new WeakReference<>(progressView);
            this.sticker = sticker;
        }

        /**
         * Resolves the sticker's URI against the application context rather than an activity and
         * decodes it at the sticker's preferred size; the task's own lock is held for the load and
         * released in finally even if decoding throws.
         */
        private Bitmap loadBitmap() {
            this.lock.lock();
            try {
                return StickerHandler.loadStickerBitmap(this.sticker.resolveUri(CollageMakerApplication.getInstance()), this.sticker.getPreferredSize());
            } finally {
                this.lock.unlock();
            }
        }
    }

    public final void setListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public StickerHistoryAdapter(Context context, List<BaseStickerModel> list) {
        super(context, R.layout.sticker_item_layout, list);
        this.executor = BaseAsyncTask.createThreadPool(5);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        StickerViewHolder2 viewHolder = null;
        BaseStickerModel sticker = getItem(position);
        // New cells are sized to the sticker's preferred edge in both directions; recycled cells
        // keep the size they got when first inflated.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.sticker_item_layout, parent, false);
            if (sticker != null) {
                view.setLayoutParams(new AbsListView.LayoutParams(sticker.getPreferredSize(), sticker.getPreferredSize()));
            }
        }
        if (view.getTag() != null) {
            viewHolder = (StickerViewHolder2) view.getTag();
        }
        // A view with no holder tag, such as a freshly inflated one, has its child views looked up
        // once and cached in the tag.
        if (viewHolder == null) {
            viewHolder = new StickerViewHolder2();
            viewHolder.layout = view.findViewById(R.id.sticker_layout);
            viewHolder.image = (ImageView) view.findViewById(R.id.sticker);
            viewHolder.progress = (CircularProgressView) view.findViewById(R.id.sticker_progressbar);
            view.setTag(viewHolder);
        }
        // Clearing the image and showing the spinner first keeps a recycled cell from displaying
        // its previous sticker until the new decode arrives.
        viewHolder.image.setImageDrawable(null);
        viewHolder.progress.setVisibility(View.VISIBLE);
        // Submitted to the adapter's own pool, so decoding of several cells can overlap.
        LoadStickerTask task = new LoadStickerTask(viewHolder.image, viewHolder.progress, sticker);
        viewHolder.image.setTag(task);
        task.executeOnExecutor(this.executor, new Void[0]);
        return view;
    }
}
