// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.FSPromoMediaView: shows
// the promo's image, or plays its first video file in place of the image.
package com.my.target.core.ui.views.fspromo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.models.banners.VideoBanner;
import com.my.target.core.ui.views.CacheImageView;
import com.my.target.core.ui.views.video.VideoTextureView;
import com.my.target.core.utils.UiUtils;
import com.my.target.nativeads.models.ImageData;
import com.my.target.nativeads.models.VideoData;

public class FSPromoMediaView extends FrameLayout {
    private final CacheImageView imageView;
    private final VideoTextureView videoView;
    private FSPromoView.OnMediaViewClickListener mediaViewClickListener;
    private boolean hasVideo;
    private boolean paused;

    public FSPromoMediaView(Context context, UiUtils dimensionHelper, boolean isLargeFormat) {
        super(context);
        imageView = new CacheImageView(context);
        imageView.setAdjustViewBounds(true);
        videoView = new VideoTextureView(context);
        videoView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBanner(FSPromoBanner banner) {
        showBannerImage(banner);
        VideoBanner videoBanner = banner.getVideoBanner();
        hasVideo = videoBanner != null && !videoBanner.getVideoDatas().isEmpty();
        if (hasVideo) {
            VideoData videoData = videoBanner.getVideoDatas().get(0);
            videoView.setVideoPath(videoData.getUrl());
        }
    }

    public void showBannerImage(FSPromoBanner banner) {
        videoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        ImageData image = banner.getImage();
        imageView.setImageBitmap(image != null ? image.getData() : null);
    }

    public void setImageClickable(boolean clickable) {
        if (!clickable) {
            imageView.setOnClickListener(null);
            return;
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaViewClickListener != null) {
                    mediaViewClickListener.onMediaViewClick();
                }
            }
        });
    }

    public void setOnMediaViewClickListener(FSPromoView.OnMediaViewClickListener listener) {
        mediaViewClickListener = listener;
    }

    public void setVideoListener(VideoTextureView.VideoListener listener) {
        videoView.setVideoListener(listener);
    }

    public void playVideo() {
        if (!hasVideo) {
            return;
        }
        imageView.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
        videoView.start();
        paused = false;
    }

    public void resumeVideo() {
        playVideo();
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
            paused = true;
        }
    }

    public void stopVideo(boolean isAllowClose) {
        videoView.stopPlayback();
        paused = false;
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void reset() {
        videoView.stopPlayback();
        videoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        hasVideo = false;
        paused = false;
    }

    public void release() {
        videoView.stopPlayback();
        videoView.setVideoListener(null);
    }
}
