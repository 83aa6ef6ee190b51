package com.fenbevik.collagemaker.video.manager;

import android.content.res.AssetFileDescriptor;

import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

/**
 * Plays one video at a time in a list: starting a video in one row stops the one playing in
 * another.
 */
public interface VideoPlayerManager<T extends MetaData> {

    void playVideo(T metaData, VideoPlayerView playerView, AssetFileDescriptor assetFileDescriptor);

    /**
     * Stops the playing video and frees its player.
     */
    void release();
}
