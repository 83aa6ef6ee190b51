package com.fenbevik.collagemaker.video.player;

/**
 * Owner of a playback controller: the screen whose list the controller plays videos in.
 */
public interface PlaybackListener {
}
