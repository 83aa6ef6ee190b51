/*
 * Creates the shared ImageLoader2 lazily on the first getInstance, sized by the grid column width
 * for the application context, and keeps it in a static field afterwards. Both methods synchronize
 * on the class, so creating and clearing the loader never overlap.
 */
package com.fenbevik.collagemaker.activity.gallery.executors;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;

/**
 * Holds the one thumbnail loader shared by the pattern lists and the grid cells.
 */
public final class ImageLoaderManager {
    private static ImageLoader2 loader;

    private ImageLoaderManager() {
    }

    public static synchronized ImageLoader2 getInstance() {
        if (loader == null) {
            loader = new ImageLoader2(CollageMakerApplication.getContext(),
                    GridSizeHelper.getColumnWidth(CollageMakerApplication.getContext()));
        }
        return loader;
    }

    /**
     * Does nothing if no loader has been created yet.
     */
    public static synchronized void clearCache() {
        if (loader != null) {
            loader.clearCache();
        }
    }
}
