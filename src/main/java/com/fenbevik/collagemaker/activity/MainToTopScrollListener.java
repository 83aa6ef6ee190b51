/*
 * Shows the main activity's back-to-top control only while the list is scrolled past its first
 * item. The check is repeated on every scroll event using the layout manager passed in.
 */
package com.fenbevik.collagemaker.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevik.collagemaker.utils.ViewUtils2;

final class MainToTopScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;
    final LinearLayoutManager layoutManager;

    MainToTopScrollListener(MainActivity mainactivity, LinearLayoutManager linearlayoutmanager) {
        super();
        this.activity = mainactivity;
        this.layoutManager = linearlayoutmanager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        boolean flag;
        // This tests the first visible position, not the pixel offset: with item 0 partly scrolled
        // off it still reads 0 and the control stays hidden; at position 3 it shows.
        if (layoutManager.findFirstVisibleItemPosition() > 0)
            flag = true;
        else
            flag = false;
        ViewUtils2.setVisibleOrGone(activity.mToTop, flag);
    }
}
