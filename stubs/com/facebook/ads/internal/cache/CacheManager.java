// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.cache.CacheManager:
// finds the local copy of an ad file kept in the app's cache directory under the hash of its url.
package com.facebook.ads.internal.cache;

import android.content.Context;

import java.io.File;

public class CacheManager {
    private final File dir;

    public CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "fb_ads");
    }

    /** file:// url of the cached copy, or null when the url is not cached. */
    public String getCachedPath(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        return file.exists() ? "file://" + file.getAbsolutePath() : null;
    }
}
