package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

/**
 * Base of the saved-state readers; a missing bundle or key reads as false.
 */
public class BundleFlagReader {
    protected static boolean readFlag(Bundle bundle, String key) {
        return bundle != null && bundle.getBoolean(key, false);
    }
}
