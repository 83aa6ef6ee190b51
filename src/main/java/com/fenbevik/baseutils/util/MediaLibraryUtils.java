/*
 * Asks the media scanner to index a file and falls back to the scan-file broadcast when scanning
 * throws or when MediaScanListener reports no result.
 */
package com.fenbevik.baseutils.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import com.fenbevik.baseutils.logging.Logger;

public final class MediaLibraryUtils {

    public static void scanMediaFile(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path},
                    null, new MediaScanListener(context, path));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("MediaLibraryUtils", "scannerFile occur exception: use send broadcast scan file");
            sendScanBroadcast(context, path);
        }
    }

    public static void sendScanBroadcast(Context context, String path) {
        try {
            Uri uri = Uri.parse("file://" + path);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
