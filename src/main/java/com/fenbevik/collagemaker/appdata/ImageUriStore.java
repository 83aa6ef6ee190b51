package com.fenbevik.collagemaker.appdata;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Restores the camera output uri saved as "IMAGE_PATH_FROM_CAMERA" (an empty string when none).
 */
public final class ImageUriStore extends BundleFlagReader {
    public static Uri restoreUri(Bundle bundle) {
        String uri = bundle != null ? bundle.getString("IMAGE_PATH_FROM_CAMERA") : null;
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }
}
