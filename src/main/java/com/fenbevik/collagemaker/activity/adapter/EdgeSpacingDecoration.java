/*
 * Item decoration that adds topSpacing above the first row and bottomSpacing below the last row.
 * Rows in between get no offsets.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpacing;
    private final int topSpacing;

    /**
     * The first argument is the top spacing and the second is the bottom spacing.
     */
    public EdgeSpacingDecoration(int i, int j) {
        bottomSpacing = j;
        topSpacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        int i = recyclerview.getChildAdapterPosition(view);
        int j = recyclerview.getAdapter().getItemCount();
        if(i == 0)
            rect.top = topSpacing;
        // Example: with 5 items only position 4 gets the bottom gap. With a single item, position
        // 0 gets both gaps.
        if(i == --j)
            rect.bottom = bottomSpacing;
    }
}
