// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.VideoAdapter:
// the state of a video ad that its player events update. No ad server is reachable in this build, so
// nothing ever fills one in.
package com.facebook.ads.internal.adapters;

import android.net.Uri;
import android.widget.VideoView;

import com.facebook.ads.AdError;

public class VideoAdapter {
    public interface Listener {
        void onVideoReady(VideoAdapter adapter);

        void onPlayback(VideoAdapter adapter);

        void onImpression(VideoAdapter adapter);

        void onError(VideoAdapter adapter, AdError error);
    }

    Listener adListener;
    boolean videoReady;
    VideoView videoView;
    private Uri videoUri;

    Uri getVideoUri() {
        return videoUri;
    }

    /** The SDK reports the playback state to its server here; nothing is reported in this build. */
    void onVideoStateChanged() {
    }
}
