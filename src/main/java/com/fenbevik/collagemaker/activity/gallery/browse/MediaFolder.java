package com.fenbevik.collagemaker.activity.gallery.browse;

/**
 * One folder of the media library as listed in the folder chooser: its path, how many entries it
 * holds, the photo shown as its cover and whether the folder is the chosen one.
 */
public final class MediaFolder {
    private final String path;
    private final int count;
    private final String coverPath;
    private boolean selected;

    public MediaFolder(String path, int count, String coverPath) {
        this.path = path;
        this.count = count;
        this.coverPath = coverPath;
    }

    public final String getPath() {
        return path;
    }

    public final int getCount() {
        return count;
    }

    public final String getCoverPath() {
        return coverPath;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
