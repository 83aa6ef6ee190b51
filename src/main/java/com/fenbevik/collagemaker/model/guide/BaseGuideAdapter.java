/*
 * Shared base for guide list entries. createViewHolder inflates the row layout, stores a holder as
 * the view's tag and hooks a playback listener to the row's player. onVideoItemClick later reads
 * that tag back and starts playback through the subclass's playNewVideo with the stored manager.
 * getVisiblePercent reports how much of a row shows, for ListItem visibility tracking.
 */
package com.fenbevik.collagemaker.model.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.GuideListAdapter;
import com.fenbevik.collagemaker.video.manager.VideoItem;
import com.fenbevik.collagemaker.video.manager.VideoPlayerManager;
import com.fenbevik.collagemaker.video.meta.CurrentItemMetaData;
import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.visibility.ListItem;

public abstract class BaseGuideAdapter implements ListItem, VideoItem {

    private static final String TAG = BaseGuideAdapter.class.getSimpleName();
    private final VideoPlayerManager<MetaData> callback;
    /**
     * Reused across getVisiblePercent calls instead of allocating a new Rect each time.
     */
    private final Rect visibleRect = new Rect();

    protected BaseGuideAdapter(VideoPlayerManager<MetaData> callback) {
        this.callback = callback;
    }

    public abstract void bindViewHolder(GuideListAdapter.VideoViewHolder holder);

    @Override
    public final void onVideoItemClick(View view, int position) {
        // The cast relies on createViewHolder having set this tag, so it only works for views
        // built there.
        GuideListAdapter.VideoViewHolder holder = (GuideListAdapter.VideoViewHolder) view.getTag();
        playNewVideo(new CurrentItemMetaData(position, view), holder.videoPlayer, callback);
    }

    public final View createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rookie_guide, parent, false);
        GuideListAdapter.VideoViewHolder holder = new GuideListAdapter.VideoViewHolder(view);
        // Must happen before the view is returned, since onVideoItemClick reads the holder back
        // from this tag.
        view.setTag(holder);
        holder.videoPlayer.addPlaybackListener(new GuideItemListener(this, holder));
        return view;
    }

    // Percentage of the view's height that is currently visible on screen
    @Override
    public final int getVisiblePercent(View view) {
        // A null view counts as fully visible.
        int visiblePercent = 100;
        if (null != view) {
            view.getLocalVisibleRect(visibleRect);
            int height = view.getHeight();
            // Top cut off: e.g. height 200 and top 50 gives (200 - 50) * 100 / 200 = 75.
            if (visibleRect.top > 0) {
                visiblePercent = (height - visibleRect.top) * 100 / height;
            } else if (visibleRect.bottom > 0 && visibleRect.bottom < height) {
                // Bottom cut off: e.g. bottom 120 of height 200 gives 60. A fully shown view has
                // top 0 and bottom equal to height, so it keeps 100.
                visiblePercent = visibleRect.bottom * 100 / height;
            }
            view.getTag();
            new StringBuilder("Visibility percents: ").append(String.valueOf(visiblePercent));
        }

        return visiblePercent;
    }
}
