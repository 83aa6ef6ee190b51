// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.video.VideoTextureView: the
// player view of a video banner; tells its listener when the video has played to the end.
package com.my.target.core.ui.views.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

public class VideoTextureView extends VideoView {
    public interface VideoListener {
        void onVideoCompleted();
    }

    private VideoListener videoListener;

    public VideoTextureView(Context context) {
        super(context);
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
