/*
 * Adds horizontal spacing around RecyclerView items, mirrored for right-to-left layouts. Default
 * mode puts the spacing before every item and after the last one; edge mode spaces only the
 * leading side of the first item and the trailing side of the last.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    /**
     * Read once at construction; getLayoutDirection needs API 17, so older devices stay
     * left-to-right, and 1 is the framework's RTL layout-direction value.
     */
    private boolean rtl;
    private final int spacing;

    public SpaceItemDecoration(int spacing) {
        this.includeEdge = false;
        this.rtl = false;
        this.spacing = spacing;
        if (Build.VERSION.SDK_INT > 16) {
            boolean z = CollageMakerApplication.getInstance().getResources().getConfiguration().getLayoutDirection() == 1;
            this.rtl = z;
        }
    }

    // The byte parameter only selects this overload, which spaces the outer edges only
    public SpaceItemDecoration(int spacing, byte withEdges) {
        this.includeEdge = false;
        this.rtl = false;
        this.spacing = spacing;
        this.includeEdge = true;
        if (Build.VERSION.SDK_INT > 16) {
            boolean z = CollageMakerApplication.getInstance().getResources().getConfiguration().getLayoutDirection() == 1;
            this.rtl = z;
        }
    }

    /**
     * One-way switch into edge mode; nothing here switches it back.
     */
    public final void setIncludeEdge() {
        this.includeEdge = true;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Read on every call, so the parent must already have an adapter set.
        int itemCount = parent.getAdapter().getItemCount();
        // Edge mode with spacing 8 and three LTR items: position 0 gets left 8, position 1
        // nothing, position 2 right 8. A single item is position 0, so it gets only the leading
        // space.
        if (this.includeEdge) {
            if (position != 0) {
                if (position == itemCount - 1) {
                    if (this.rtl) {
                        outRect.left = spacing;
                    } else {
                        outRect.right = spacing;
                    }
                }
            } else if (!this.rtl) {
                outRect.left = spacing;
            } else {
                outRect.right = spacing;
            }
        } else {
            // Default mode with the same three items: each gets left 8 and position 2 also gets
            // right 8, so the gaps between items equal the outer margins.
            if (this.rtl) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
            if (position == itemCount - 1) {
                if (this.rtl) {
                    outRect.left = spacing;
                } else {
                    outRect.right = spacing;
                }
            }
        }
    }
}
