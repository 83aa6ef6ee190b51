/*
 * Gives every RecyclerView item a 15dp top inset and the first item a 4dp left inset, converting
 * dp to pixels with the application context on each call.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.AppUtils2;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so sides not set below stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        // The layout position is compared with 0 to pick out the first item.
        if(layoutParams.getViewLayoutPosition() == 0) {
            outRect.left = AppUtils2.dpToPx(CollageMakerApplication.getAppContext(), 4.0F);
        }

        outRect.top = AppUtils2.dpToPx(CollageMakerApplication.getAppContext(), 15.0F);
    }
}
