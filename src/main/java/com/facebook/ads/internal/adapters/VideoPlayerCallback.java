/*
 * Once caching ends, whether it succeeded or failed, hands the URI from the adapter's getVideoUri
 * to its video view, so a cache failure does not stop the video source from being set.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.cache.CacheCallback;

class VideoPlayerCallback implements CacheCallback {

  final VideoAdapter adapter;

  VideoPlayerCallback(VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSuccess() {
    adapter.videoView.setVideoURI(adapter.getVideoUri());
  }

  @Override
  public void onFailure() {
    adapter.videoView.setVideoURI(adapter.getVideoUri());
  }
}
