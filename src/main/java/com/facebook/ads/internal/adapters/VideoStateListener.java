/*
 * Adapts VideoStateTracker to a VideoAdapter: the three thresholds and the enabled flag go
 * straight to the tracker, and each state change calls adapter.onVideoStateChanged, ignoring the
 * impression flags and start reason passed in.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.tracking.VideoStartReason;
import com.facebook.ads.internal.tracking.VideoStateTracker;

class VideoStateListener extends VideoStateTracker {

  final VideoAdapter adapter;

  VideoStateListener(VideoAdapter adapter, double notificationThreshold0,
      double notificationThreshold25, double notificationThreshold50,
      boolean enabled) {
    super(notificationThreshold0, notificationThreshold25, notificationThreshold50, enabled);
    this.adapter = adapter;
  }

  @Override
  protected void onStateChanged(
      boolean impressionLogged,
      boolean shouldLogImpression,
      VideoStartReason videoStartReason) {
    adapter.onVideoStateChanged();
  }
}
