/*
 * Subscribes to ImpressionEvent and forwards each one as onImpression on the VideoAdapter's
 * listener, ignoring the event's contents and dropping events while that listener is null.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.events.EventSubscriber;
import com.facebook.ads.internal.view.video.events.ImpressionEvent;

class ImpressionEventListener extends EventSubscriber<ImpressionEvent> {

  final VideoAdapter adapter;

  ImpressionEventListener(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Class<ImpressionEvent> getEventClass() {
    return ImpressionEvent.class;
  }

  @Override
  public void onEvent(ImpressionEvent event) {
    if (adapter.adListener == null) {
      return;
    }
    adapter.adListener.onImpression(adapter);
  };
}
