package com.fenbevik.collagemaker.video.controller;

import android.content.res.AssetFileDescriptor;

import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.player.PlaybackListener;
import com.fenbevik.collagemaker.video.ui.VideoPlayerView;

/**
 * Keeps a single video playing: a new request stops the player view that was playing before,
 * unless it is the same view, and starts the new one.
 */
public class PlaybackControllerImpl implements PlaybackController<PlaybackListener> {
    private final PlaybackListener listener;
    private VideoPlayerView currentPlayer;

    public PlaybackControllerImpl(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void playVideo(MetaData metaData, VideoPlayerView playerView, AssetFileDescriptor assetFileDescriptor) {
        if (currentPlayer != null && currentPlayer != playerView) {
            currentPlayer.stop();
        }
        currentPlayer = playerView;
        playerView.play(assetFileDescriptor);
    }

    @Override
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer = null;
        }
    }
}
