/*
 * Subscribes to VideoPlaybackEvent and forwards each one as onPlayback on the VideoAdapter's
 * listener, ignoring the event's contents and dropping events while that listener is null.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.events.EventSubscriber;
import com.facebook.ads.internal.view.video.events.VideoPlaybackEvent;

class VideoPlaybackEventListener extends EventSubscriber<VideoPlaybackEvent> {

  final VideoAdapter adapter;

  VideoPlaybackEventListener(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Class<VideoPlaybackEvent> getEventClass() {
    return VideoPlaybackEvent.class;
  }

  @Override
  public void onEvent(VideoPlaybackEvent event) {
    if (adapter.adListener == null) {
      return;
    }
    adapter.adListener.onPlayback(adapter);
  };
}
