package com.fenbevik.collagemaker.video.visibility;

import android.view.View;

/**
 * A list entry whose visibility is tracked while the list scrolls; the most visible entry is
 * made the active one.
 */
public interface ListItem {
    /**
     * How much of the row view is on screen, in percent of its height.
     */
    int getVisiblePercent(View view);

    /**
     * Makes this entry the active one, which starts its video.
     */
    void onVideoItemClick(View view, int position);
}
