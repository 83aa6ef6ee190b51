// Stand-in for the myTarget SDK's internal com.my.target.core.resources.IconResources: the bundled close icon.
package com.my.target.core.resources;

import android.graphics.Bitmap;

public final class IconResources {
    private IconResources() {
    }

    public static Bitmap getCloseIcon(int size) {
        return ResourceLoader.loadBitmap(size);
    }
}
