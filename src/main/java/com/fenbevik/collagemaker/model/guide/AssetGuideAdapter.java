/*
 * Supplies one guide list entry whose clip comes from an asset file descriptor. bindViewHolder
 * fills the row's title, tip text and thumbnail from values fixed at construction. playNewVideo
 * hands the stored descriptor to the player manager passed in. GuideFactory opens the descriptor
 * and builds instances, and the base class calls playNewVideo when a row is clicked.
 */
package com.fenbevik.collagemaker.model.guide;

import android.content.res.AssetFileDescriptor;

import com.bumptech.glide.RequestManager;
import com.fenbevik.collagemaker.activity.adapter.GuideListAdapter;
import com.fenbevik.collagemaker.video.manager.VideoPlayerManager;
import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

public final class AssetGuideAdapter extends BaseGuideAdapter {

    private final int imageResId;
    /**
     * Opened by the caller and kept for the adapter's lifetime, so every play request passes this
     * same descriptor to the manager.
     */
    private final AssetFileDescriptor assetFd;
    private final RequestManager requestManager;
    private final String title;
    private final String description;
    private final int index;

    public AssetGuideAdapter(AssetFileDescriptor assetFd,
                             VideoPlayerManager<MetaData> callback,
                             RequestManager requestManager,
                             String title,
                             String description,
                             int index,
                             int imageResId) {
        // The manager goes to the base class, which passes it back to playNewVideo on each row
        // click.
        super(callback);
        this.title = title;
        this.assetFd = assetFd;
        this.requestManager = requestManager;
        this.index = index;
        this.imageResId = imageResId;
        this.description = description;
    }

    @Override
    public final void bindViewHolder(GuideListAdapter.VideoViewHolder holder) {
        holder.title.setText(title);
        holder.tips.setText(description);
        holder.thumbnail.setImageResource(imageResId);
    }

    @Override
    public final void playNewVideo(MetaData item, VideoPlayerView playerView,
                                   VideoPlayerManager<MetaData> callback) {
        // Playback is delegated entirely to the manager, which receives the click metadata, the
        // row's player view and the asset descriptor together.
        callback.playVideo(item, playerView, assetFd);
    }

    @Override
    public final String toString() {
        return getClass() + ", mTitle[" + title + "]";
    }
}
