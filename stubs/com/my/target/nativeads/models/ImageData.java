// Stand-in for myTarget (com.my.target.nativeads.models.ImageData): an ad image and its size.
package com.my.target.nativeads.models;

import android.graphics.Bitmap;

public final class ImageData {
    private final String url;
    private final int width;
    private final int height;
    private Bitmap data;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getData() {
        return data;
    }

    public void setData(Bitmap data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
