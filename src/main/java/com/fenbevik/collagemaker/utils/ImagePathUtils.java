/*
 * Small checks on image paths and URIs picked by the user: dropping paths whose files are gone,
 * matching http(s) URLs, accepting a URI by its media type, and mapping Google Photos content
 * URIs.
 */
package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.MainAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ImagePathUtils {
    /**
     * Removes missing files from the given list in place and returns that same list; null gives
     * null.
     */
    public static ArrayList<String> filterImagePaths(ArrayList<String> paths) {
        if (paths == null) {
            return null;
        }
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            if (!FileUtils.fileExists(iterator.next())) {
                iterator.remove();
            }
        }
        Logger.log("PathUtils", "checkImagePaths size:" + paths.size());
        return paths;
    }

    public static boolean isHttpUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The whole string must match, starting with an http or https scheme in any letter case;
        // null or empty gives false.
        return Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$").matcher(str).matches();
    }

    public static boolean isUriSupported(Context context, boolean defaultValue, Uri uri) {
        // Type 0 is accepted, type 1 is logged to analytics and refused, and any other type
        // returns defaultValue.
        switch (AppUtils2.getMediaType(context, uri)) {
            case 0:
                return true;
            case 1:
                MainAnalytics.logSelectVideoForPhoto();
                return false;
            default:
                return defaultValue;
        }
    }

    public static Uri resolveUri(Uri uri) {
        // Only Google Photos provider URIs are touched: null when isGooglePhotosUri matches, else
        // the path from resolveGooglePhotosPath; others pass through unchanged.
        if (uri.toString().startsWith("content://com.google.android.apps.photos.contentprovider")) {
            if (AppUtils2.isGooglePhotosUri(uri)) {
                return null;
            }
            uri = Uri.parse(AppUtils2.resolveGooglePhotosPath(uri.toString()));
        }
        return uri;
    }
}
