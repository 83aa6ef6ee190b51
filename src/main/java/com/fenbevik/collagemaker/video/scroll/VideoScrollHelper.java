package com.fenbevik.collagemaker.video.scroll;

import android.view.View;

/**
 * Gives the visibility calculation access to the rows that are laid out on screen.
 */
public interface VideoScrollHelper {
    View getChildAt(int index);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
