/*
 * Decides how an HtmlAdapter page load in a WebView ends, sending either onAdLoaded with adReady
 * set or CACHE_ERROR to the adapter's listener. pageFinished keeps a late onPageFinished or
 * timeout from acting once another outcome has been reached.
 */
package com.facebook.ads.internal.adapters;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.ads.AdError;

class HtmlPageListener extends WebViewClient {

  final HtmlAdapter adapter;
  /**
   * When true every error, the timeout included, is reported; when false,
   * HtmlAdapter.canIgnoreError may let the page count as loaded.
   */
  final boolean retryOnError;
  boolean pageFinished = false;

  HtmlPageListener(HtmlAdapter adapter, boolean hideMediaViewWhenErrorCanReceived) {
    this.adapter = adapter;
    this.retryOnError = hideMediaViewWhenErrorCanReceived;
  }

  private void onPageReady() {
    adapter.adReady = true;
    adapter.adapterListener.onAdLoaded(adapter);
  }

  private void handleError(WebResourceError error) {
    if (retryOnError || !HtmlAdapter.canIgnoreError(adapter, error)) {
      adapter.adapterListener.onAdError(adapter, AdError.CACHE_ERROR);
      return;
    }
    onPageReady();
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    if (pageFinished) {
      return;
    }
    pageFinished = true;
    onPageReady();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Treat the page as failed if it has not finished within ten seconds
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!pageFinished) {
          pageFinished = true;
          handleError(null);
        }
      }
    }, 10 * 1000);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // Set first so a later onPageFinished or timeout is ignored; a further error still reaches
    // handleError.
    pageFinished = true;
    handleError(error);
  }
}
