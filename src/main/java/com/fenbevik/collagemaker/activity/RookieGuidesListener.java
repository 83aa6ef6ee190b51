/*
 * Attaches a playback listener to the guides activity; it keeps the activity but overrides no
 * callback.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.video.player.PlaybackListener;

final class RookieGuidesListener implements PlaybackListener {
    final RookieGuidesActivity activity;

    RookieGuidesListener(RookieGuidesActivity rookieguidesactivity) {
        this.activity = rookieguidesactivity;
    }
}
