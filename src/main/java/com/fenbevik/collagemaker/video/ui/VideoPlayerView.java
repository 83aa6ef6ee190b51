package com.fenbevik.collagemaker.video.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one video of a list row. play() starts it (once the view's surface exists), stop() frees
 * the player; at the end of the video the row starts it over.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private final List<MediaPlayerWrapper.PlaybackListener> listeners = new ArrayList<>();
    private MediaPlayerWrapper player;
    private AssetFileDescriptor source;
    private Surface surface;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void addPlaybackListener(MediaPlayerWrapper.PlaybackListener listener) {
        listeners.add(listener);
    }

    /**
     * Plays the video; asking again for the video already playing here changes nothing.
     */
    public void play(AssetFileDescriptor assetFileDescriptor) {
        if (player != null && source == assetFileDescriptor) {
            return;
        }
        stop();
        source = assetFileDescriptor;
        if (surface != null) {
            startPlayer();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        source = null;
    }

    /**
     * The video reached its end: it starts over.
     */
    public void onPlaybackCompleted() {
        if (player != null) {
            player.restart();
        }
    }

    private void startPlayer() {
        player = new MediaPlayerWrapper(listeners);
        try {
            player.start(source, surface);
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (source != null && player == null) {
            startPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AssetFileDescriptor pending = source;
        stop();
        // The row may come back on screen: its video then starts again with the new surface.
        source = pending;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
