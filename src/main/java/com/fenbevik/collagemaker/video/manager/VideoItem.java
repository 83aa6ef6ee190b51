package com.fenbevik.collagemaker.video.manager;

import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

/**
 * A list entry that has a video of its own.
 */
public interface VideoItem {
    void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player,
            VideoPlayerManager<MetaData> videoPlayerManager);
}
