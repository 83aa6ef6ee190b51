/*
 * When the page starts a download, only the URL is used: it goes out as an ACTION_VIEW intent. The
 * user agent, content disposition, MIME type and length are ignored.
 */
package com.fenbevik.collagemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Downloads started in the page are handed to an app that can open the link.
 */
final class WebPageDownloadListener implements DownloadListener {
    final WebPageActivity activity;

    WebPageDownloadListener(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
