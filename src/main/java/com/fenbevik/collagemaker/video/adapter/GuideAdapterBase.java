package com.fenbevik.collagemaker.video.adapter;

import com.fenbevik.collagemaker.video.scroll.VideoScrollHelper;

/**
 * Works out, from the rows on screen, which list entry is the active one while the list scrolls
 * and once it comes to rest.
 */
public abstract class GuideAdapterBase {

    /**
     * Called when the list has come to rest.
     */
    public abstract void updateVisibleItems(VideoScrollHelper helper, int firstVisiblePosition, int lastVisiblePosition);

    /**
     * Called on every scroll step.
     */
    public abstract void onVisibleItemsScrolled(VideoScrollHelper helper, int firstVisiblePosition,
            int visibleItemCount, int scrollState);
}
