/*
 * Subscribes to VideoErrorEvent and reports each one as internal error 2003 through onError on the
 * VideoAdapter's listener; the event's contents are not read, and events are dropped while that
 * listener is null.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.events.EventSubscriber;
import com.facebook.ads.internal.view.video.events.VideoErrorEvent;

class VideoErrorEventListener extends EventSubscriber<VideoErrorEvent> {

  final VideoAdapter adapter;

  VideoErrorEventListener(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Class<VideoErrorEvent> getEventClass() {
    return VideoErrorEvent.class;
  }

  @Override
  public void onEvent(VideoErrorEvent event) {
    if (adapter.adListener == null) {
      return;
    }
    adapter.adListener.onError(adapter, AdError.internalError(2003));
  }
}
