/*
 * On each VideoReadyEvent, sets the adapter's videoReady flag and then calls onVideoReady; the
 * flag is set even when no listener is attached, so readiness is recorded even when nobody is
 * notified.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.events.EventSubscriber;
import com.facebook.ads.internal.view.video.events.VideoReadyEvent;

class VideoReadyEventListener extends EventSubscriber<VideoReadyEvent> {

  final VideoAdapter adapter;

  VideoReadyEventListener(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Class<VideoReadyEvent> getEventClass() {
    return VideoReadyEvent.class;
  }

  @Override
  public void onEvent(VideoReadyEvent event) {
    adapter.videoReady = true;
    if (adapter.adListener != null) {
      adapter.adListener.onVideoReady(adapter);
    }
  };
}
