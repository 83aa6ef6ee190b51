/*
 * Drives one MediaPlayer for one play-through. start sets the source and surface and prepares
 * asynchronously, and onPrepared marks the player prepared and plays. progressTask reposts itself
 * on the main looper while playing. Pause, completion, error and release each remove it. The
 * listener list is kept by reference, so listeners added to it later are told as well.
 */
package com.fenbevik.collagemaker.video.ui;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A MediaPlayer for one video, told to its listeners on the main thread: size, start, progress
 * (twice a second while playing), pause and end.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {
    private static final long PROGRESS_INTERVAL_MS = 500L;

    public interface PlaybackListener {
        void onVideoSizeChanged(int width, int height);

        void onVideoStart();

        void onVideoEnd();

        void onVideoProgress(int totalMs, int positionMs);

        void onVideoPause();
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<PlaybackListener> listeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once the player is no longer prepared or playing, the task stops reposting itself. Removing
     * it elsewhere only drops a run that is already pending.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                int total = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                for (PlaybackListener listener : listeners) {
                    listener.onVideoProgress(total, position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };
    /**
     * Set only in onPrepared and cleared by release and onError, so restart, pause and the
     * progress ticks never touch a player that isn't ready.
     */
    private boolean prepared;

    public MediaPlayerWrapper(List<PlaybackListener> listeners) {
        this.listeners = listeners;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Starts playing the video as soon as it is prepared.
     */
    public void start(AssetFileDescriptor assetFileDescriptor, Surface surface) throws IOException {
        // Offset and length limit reading to that slice of the descriptor's file. setDataSource is
        // valid only while the player is idle, so a wrapper is started once.
        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        mediaPlayer.setSurface(surface);
        // Returns at once, and playback begins in onPrepared.
        mediaPlayer.prepareAsync();
    }

    public void restart() {
        if (prepared) {
            // Seeks back to the start and plays, which sends onVideoStart again and restarts the
            // progress ticks.
            mediaPlayer.seekTo(0);
            play();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            for (PlaybackListener listener : listeners) {
                listener.onVideoPause();
            }
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        // After this the wrapper cannot play again, and VideoPlayerView makes a new one for each
        // video.
        mediaPlayer.release();
    }

    private void play() {
        mediaPlayer.start();
        for (PlaybackListener listener : listeners) {
            listener.onVideoStart();
        }
        // Removing the task before posting it keeps repeated plays from running two progress loops
        // at twice the rate.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        for (PlaybackListener listener : listeners) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (PlaybackListener listener : listeners) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTask);
        prepared = false;
        // Returning true marks the error handled, so MediaPlayer does not then call onCompletion,
        // and listeners hear nothing.
        return true;
    }
}
