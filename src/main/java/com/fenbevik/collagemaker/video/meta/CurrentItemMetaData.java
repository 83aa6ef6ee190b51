package com.fenbevik.collagemaker.video.meta;

import android.view.View;

/**
 * The list position and row view of the entry whose video is playing.
 */
public class CurrentItemMetaData implements MetaData {
    public final int positionOfCurrentItem;
    public final View currentItemView;

    public CurrentItemMetaData(int positionOfCurrentItem, View currentItemView) {
        this.positionOfCurrentItem = positionOfCurrentItem;
        this.currentItemView = currentItemView;
    }

    @Override
    public String toString() {
        return "CurrentItemMetaData{positionOfCurrentItem=" + positionOfCurrentItem
                + ", currentItemView=" + currentItemView + "}";
    }
}
