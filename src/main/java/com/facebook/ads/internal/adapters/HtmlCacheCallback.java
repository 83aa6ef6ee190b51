/*
 * Completes an HtmlAdapter load once caching ends. Success, or failure while reportErrors is
 * false, marks the adapter ready, points the ad's base path at the cached copy of its page URL and
 * reports the ad loaded; failure with reportErrors set reports CACHE_ERROR instead and leaves
 * adReady unchanged.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.cache.CacheCallback;
import com.facebook.ads.internal.cache.CacheManager;

class HtmlCacheCallback implements CacheCallback {

  final HtmlAdapter adapter;
  final boolean reportErrors;
  final CacheManager cache;

  HtmlCacheCallback(HtmlAdapter adapter, boolean reportErrors, CacheManager cache) {
    this.adapter = adapter;
    this.reportErrors = reportErrors;
    this.cache = cache;
  }

  private void onCacheReady() {
    adapter.adReady = true;
    String basePath = cache.getCachedPath(adapter.htmlAd.getPage().getUrl());
    adapter.htmlAd.setBasePath(basePath);
    adapter.adapterListener.onAdLoaded(adapter);
  }

  @Override
  public void onSuccess() {
    onCacheReady();
  }

  @Override
  public void onFailure() {
    if (reportErrors) {
      adapter.adapterListener.onAdError(adapter, AdError.CACHE_ERROR);
      return;
    }
    onCacheReady();
  }
}
