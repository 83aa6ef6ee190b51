/*
 * Item decoration that spaces list rows by one value. The constructor leaves headerMode false and
 * sidePadding true. As built, every row gets the spacing on its top, left and right, and the last
 * row also gets it at the bottom.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean headerMode;
    private boolean sidePadding;

    /**
     * The flags are assigned twice, and the later assignments win: headerMode false, sidePadding
     * true.
     */
    public ItemSpacingDecoration(int i) {
        headerMode = false;
        sidePadding = false;
        spacing = i;
        headerMode = false;
        sidePadding = true;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        int i = recyclerview.getChildAdapterPosition(view);
        int j = recyclerview.getAdapter().getItemCount();
        // In header mode only the first row gets top spacing, and the last row gets bottom spacing
        // only when it is not also the first.
        if(headerMode) {
            if(i == 0)
                rect.top = spacing;
            else
            if(i == --j)
                rect.bottom = spacing;
        } else {
            // Example: spacing 8 and 3 rows gives each row an 8 px top, and row 2 also an 8 px
            // bottom, so rows are 8 apart with 8 at both ends.
            rect.top = spacing;
            if(i == --j)
                rect.bottom = spacing;
        }
        if(sidePadding) {
            rect.left = spacing;
            rect.right = spacing;
        }
    }
}
