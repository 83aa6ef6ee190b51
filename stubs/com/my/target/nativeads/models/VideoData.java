// Stand-in for myTarget (com.my.target.nativeads.models.VideoData): one video file of a banner and its size.
package com.my.target.nativeads.models;

public final class VideoData {
    private final String url;
    private final int width;
    private final int height;

    public VideoData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VideoData{url=" + url + ", " + width + "x" + height + "}";
    }
}
