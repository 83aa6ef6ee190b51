/*
 * Playback listener attached to each guide row's player by BaseGuideAdapter.createViewHolder. Of
 * its five callbacks only end-of-video acts: it tells the row's player that playback completed,
 * while start, pause, progress and size changes are ignored.
 */
package com.fenbevik.collagemaker.model.guide;

import com.fenbevik.collagemaker.activity.adapter.GuideListAdapter;
import com.fenbevik.collagemaker.video.ui.MediaPlayerWrapper;

final class GuideItemListener implements MediaPlayerWrapper.PlaybackListener {

    final BaseGuideAdapter owner;
    final GuideListAdapter.VideoViewHolder holder;

    GuideItemListener(BaseGuideAdapter owner, GuideListAdapter.VideoViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public final void onVideoStart() {

    }

    @Override
    public final void onVideoEnd() {
        // Completion goes to the same row's player that raised the event, through the holder
        // captured when the row was created.
        holder.videoPlayer.onPlaybackCompleted();
    }

    @Override
    public final void onVideoProgress(int totalMs, int positionMs) {
    }

    @Override
    public final void onVideoPause() {
    }
}
