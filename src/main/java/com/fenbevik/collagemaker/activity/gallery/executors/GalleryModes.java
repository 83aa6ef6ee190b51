package com.fenbevik.collagemaker.activity.gallery.executors;

/**
 * Bits of a gallery select mode: 8 picks a single photo (the collage menu's replace opens the
 * gallery with 8), 2 marks selected photos, 4 counts the picks of a photo (with a button to take
 * one back) up to the photo limit. The default mode 6 is the counting multi-select.
 */
public final class GalleryModes {
    public static final int MODE_SINGLE = 8;
    public static final int MODE_MARK = 2;
    public static final int MODE_MULTI = 4;

    private GalleryModes() {
    }

    public static boolean isSingleMode(int mode) {
        return (mode & MODE_SINGLE) == MODE_SINGLE;
    }

    public static boolean hasSelectionMark(int mode) {
        return (mode & MODE_MARK) == MODE_MARK;
    }

    public static boolean hasPhotoLimit(int mode) {
        return (mode & MODE_MULTI) == MODE_MULTI;
    }
}
