/*
 * Gives the item whose layout params return 0 from d() a 10dp left inset and leaves every other
 * item without an offset.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

public final class StartSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so items that skip the check below get no spacing.
        super.getItemOffsets(outRect, view, parent, state);
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0) {
            outRect.left = AppUtils2.dpToPx(CollageMakerApplication.getInstance(), 10.0f);
        }
    }
}
