package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;

import java.io.File;

/**
 * Settings of a thumbnail or download cache: where its files go, whether files are kept at all,
 * and how much memory the in-memory part may take.
 */
public final class ImageCacheParams {

    private ImageCacheParams() {
    }

    public static final class CacheParamsBuilder {
        /** Set when the gallery lists videos instead of photos; this app lists photos only. */
        private static boolean videoOnly;

        public File diskCacheDir;
        public boolean diskCacheEnabled = true;
        /** Memory cache size in KB; prepare() sets it to an eighth of the app's heap. */
        public int memCacheSize;

        public CacheParamsBuilder(String path) {
            diskCacheDir = new File(path);
        }

        public CacheParamsBuilder(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        public static boolean isVideoOnly() {
            return videoOnly;
        }

        public void prepare() {
            memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);
            if (diskCacheEnabled && !diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
        }
    }
}
