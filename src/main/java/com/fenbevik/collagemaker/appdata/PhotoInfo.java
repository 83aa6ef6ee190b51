/*
 * Serializable record for one photo: a local path held in name, a numeric state, a size and a
 * count. Photos listed from an online album reuse the generic fields. The thumbnail URL goes into
 * title, the full-size URL into description, and the downloading flag into enabled, through thin
 * wrapper methods. After a download stores the file, refreshInfo reads its length from disk.
 * Equality matches on name or on title, so a local photo and an online one can each be matched
 * without a shared id.
 */
package com.fenbevik.collagemaker.appdata;

import android.text.TextUtils;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
    private String name;
    private String thumbnailPath;
    private String originalPath;
    /**
     * The order, timestamp, duration, fileSize and version fields start at -1 rather than 0.
     */
    private int order = -1;
    private int state;
    private long timestamp = -1L;
    private long size;
    private String subtitle = null;
    private String iconPath;
    private String previewPath;
    private long duration = -1L;
    private boolean selected;
    private String title;
    private String description;
    private boolean enabled;
    private long fileSize = -1L;
    private int count = 0;
    private int version = -1;

    public PhotoInfo() {
    }

    /**
     * Builds a field-by-field copy through copyFrom, so info must not be null.
     */
    public PhotoInfo(PhotoInfo info) {
        this.copyFrom(info);
    }

    /**
     * The path is stored as the name, which is also what toString and equals use.
     */
    public PhotoInfo(String path, int state) {
        this.name = path;
        this.state = state;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void select() {
        this.selected = true;
    }


    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getState() {
        return this.state;
    }

    public final void resetState() {
        this.state = 0;
    }

    public final boolean isDone() {
        return this.state == 3 || this.state == 4;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final boolean hasCount() {
        return this.count > 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        // Negative counts are clamped: setCount(-5) stores 0, and hasCount then returns false.
        if (count < 0) count = 0;

        this.count = count;
    }

    /**
     * Marks a photo listed from an online album; its name is set only once a local copy exists.
     */
    public final void setFromNetwork() {
        select();
    }

    public final void setThumbnailUrl(String url) {
        // The thumbnail URL shares storage with title, so setTitle overwrites it and equals
        // matches photos by this URL.
        setTitle(url);
    }

    public final void setOriginalUrl(String url) {
        setDescription(url);
    }

    /**
     * The full-size image of an online photo.
     */
    public final String getDownloadUrl() {
        return getDescription();
    }

    public final void setDownloading(boolean downloading) {
        // The downloading flag is stored in enabled, so isEnabled reads it back.
        setEnabled(downloading);
    }

    public final void setModifiedTime(long time) {
        this.timestamp = time;
    }

    /**
     * Re-reads the size of the file the name points at, after a download saved it.
     */
    public final void refreshInfo() {
        // The size stays unchanged when name is null or does not point to a regular file.
        if (this.name != null) {
            java.io.File file = new java.io.File(this.name);
            if (file.isFile()) {
                this.size = file.length();
            }
        }
    }

    /**
     * fileSize is not among the copied fields, so it keeps this object's own value.
     */
    public final void copyFrom(PhotoInfo info) {
        this.name = info.name;
        this.thumbnailPath = info.thumbnailPath;
        this.originalPath = info.originalPath;
        this.order = info.order;
        this.state = info.state;
        this.timestamp = info.timestamp;
        this.size = info.size;
        this.subtitle = info.subtitle;
        this.iconPath = info.iconPath;
        this.previewPath = info.previewPath;
        this.duration = info.duration;
        this.selected = info.selected;
        this.title = info.title;
        this.description = info.description;
        this.enabled = info.enabled;
        this.count = info.count;
        this.version = info.version;
    }

    public final String toString() {
        // Returns an empty string rather than null for a photo with no name.
        return name != null ? name : "";
    }

    public final boolean equals(Object object) {
        if (object instanceof PhotoInfo) {
            PhotoInfo cast = (PhotoInfo) object;
            // Two photos match when both have the same non-null name, or else the same non-null
            // title: two unnamed online photos with one thumbnail URL are equal. Otherwise the
            // check falls back to identity.
            if (name != null && TextUtils.equals(cast.name, this.name)
                    || title != null && TextUtils.equals(cast.title, this.title))
                return true;
        }

        return super.equals(object);
    }
}
