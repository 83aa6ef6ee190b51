package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

public final class ImageStateStore extends BundleFlagReader {
    public static boolean restoreShowCollageLayout(Bundle bundle) {
        return readFlag(bundle, "KEY_ENABLED_SHOW_COLLAGE_LAYOUT");
    }
}
