/*
 * Pairs a filter's display name with its FilterConfig, as FilterParser builds them from one JSON
 * entry. A thumbnail bitmap can also be attached, and toString prints only the name and config.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Bitmap;

public final class FilterItem2 {
    /**
     * Stays null when the JSON entry has no name key.
     */
    private String name;

    private FilterConfig property;

    private Bitmap thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FilterConfig getProperty() {
        return property;
    }

    public void setProperty(FilterConfig property) {
        this.property = property;
    }

    public void setThumbnail(final Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return "FilterInfo{" +
                "name='" + name + '\'' +
                ", property=" + property +
                '}';
    }


}
