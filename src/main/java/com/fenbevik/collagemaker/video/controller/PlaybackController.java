package com.fenbevik.collagemaker.video.controller;

import com.fenbevik.collagemaker.video.manager.VideoPlayerManager;
import com.fenbevik.collagemaker.video.meta.MetaData;
import com.fenbevik.collagemaker.video.player.PlaybackListener;

/**
 * The video player manager of a screen, bound to that screen's listener type L.
 */
public interface PlaybackController<L extends PlaybackListener> extends VideoPlayerManager<MetaData> {
}
