/*
 * Saves and restores collage state in a Bundle: one flag read through the inherited readFlag, and
 * a list of file paths written and read under one shared key.
 */
package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

import java.util.ArrayList;

public final class ImageStateStore extends BundleFlagReader {
    public static boolean restoreShowCollageLayout(Bundle bundle) {
        return readFlag(bundle, "KEY_ENABLED_SHOW_COLLAGE_LAYOUT");
    }

    /**
     * The edited photo paths, kept under "KEY_FILE_PATHS"; null when none were saved.
     */
    public static void saveFilePaths(Bundle bundle, ArrayList<String> filePaths) {
        // A null bundle makes the save do nothing, so nothing is stored.
        if (bundle != null) {
            bundle.putStringArrayList("KEY_FILE_PATHS", filePaths);
        }
    }

    public static ArrayList<String> restoreFilePaths(Bundle bundle) {
        // Returns null for a null bundle or when the key was never put.
        return bundle != null ? bundle.getStringArrayList("KEY_FILE_PATHS") : null;
    }
}
