// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.carousel.FSPromoLayoutManager:
// the horizontal layout of the promo card carousel. A card is active when it is fully on screen; a tap
// on another card scrolls it fully into view.
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FSPromoLayoutManager extends LinearLayoutManager {
    public interface OnLayoutCompletedListener {
        void onLayoutCompleted();
    }

    /** Gap on each side of a card, 4 dp. */
    final int exactDividerWidth;
    /** Outer margin of the first and last card. */
    int sideSlidesMargins;
    private OnLayoutCompletedListener onLayoutCompletedListener;

    public FSPromoLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        exactDividerWidth = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setSideSlidesMargins(int margin) {
        sideSlidesMargins = margin;
    }

    public void setOnLayoutCompletedListener(OnLayoutCompletedListener listener) {
        onLayoutCompletedListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener.onLayoutCompleted();
        }
    }

    public boolean isViewActive(View view) {
        return getDecoratedLeft(view) >= 0 && getDecoratedRight(view) <= getWidth();
    }

    public int calculateScrollDistanceOnClick(View view) {
        int left = getDecoratedLeft(view);
        int right = getDecoratedRight(view);
        if (left < 0) {
            return left - sideSlidesMargins;
        }
        if (right > getWidth()) {
            return right - getWidth() + sideSlidesMargins;
        }
        return 0;
    }
}
