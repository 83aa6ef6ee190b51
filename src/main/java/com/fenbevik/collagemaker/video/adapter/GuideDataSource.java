package com.fenbevik.collagemaker.video.adapter;

import android.view.View;

import com.fenbevik.collagemaker.video.visibility.ListItem;

/**
 * What happens to the entry that becomes the active one: it is made active, which starts its
 * video.
 */
public class GuideDataSource {

    public void activateNewCurrentItem(ListItem item, View view, int position) {
        item.onVideoItemClick(view, position);
    }
}
