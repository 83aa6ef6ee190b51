/*
 * Completion callback for one scan request, keeping the Context and the requested path so it can
 * send a fallback broadcast.
 */
package com.fenbevik.baseutils.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import com.fenbevik.baseutils.logging.Logger;

final class MediaScanListener implements
        MediaScannerConnection.OnScanCompletedListener {
    final Context context;

    final String path;

    MediaScanListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A null Uri or an empty reported path counts as failure. The broadcast uses the stored
        // path, not the parameter, which may be empty.
        if (uri == null || TextUtils.isEmpty(path)) {
            MediaLibraryUtils.sendScanBroadcast(context, this.path);
            Logger.info("MediaLibraryUtils", "scannerFile failed: use send broadcast scan file");
        }
    }
}
