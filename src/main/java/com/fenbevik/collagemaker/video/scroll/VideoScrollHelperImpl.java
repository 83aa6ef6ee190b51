/*
 * Forwards each call to the layout manager or to the RecyclerView. Child indexes count the
 * laid-out rows, and positions are adapter positions.
 */
package com.fenbevik.collagemaker.video.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * VideoScrollHelper for a RecyclerView laid out by a LinearLayoutManager.
 */
public class VideoScrollHelperImpl implements VideoScrollHelper {
    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public VideoScrollHelperImpl(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    @Override
    public int indexOfChild(View view) {
        return recyclerView.indexOfChild(view);
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        // RecyclerView.NO_POSITION, -1, when no row is shown. GuideAdapter skips its work when the
        // first position is negative.
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
