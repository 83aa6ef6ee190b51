package com.fenbevik.collagemaker.video.adapter;

import android.view.View;

import com.fenbevik.collagemaker.video.scroll.VideoScrollHelper;
import com.fenbevik.collagemaker.video.visibility.ListItem;

import java.util.List;

/**
 * Keeps one entry active: the most visible one. While scrolling, the active entry keeps its place
 * until less than 70% of it is on screen; once the list rests, the most visible entry always
 * wins.
 */
public class GuideAdapter extends GuideAdapterBase {
    private static final int STAY_ACTIVE_PERCENT = 70;

    private final GuideDataSource dataSource;
    private final List<? extends ListItem> items;
    private int activePosition = -1;

    public GuideAdapter(GuideDataSource dataSource, List<? extends ListItem> items) {
        this.dataSource = dataSource;
        this.items = items;
    }

    @Override
    public void updateVisibleItems(VideoScrollHelper helper, int firstVisiblePosition, int lastVisiblePosition) {
        activateMostVisible(helper, firstVisiblePosition, lastVisiblePosition, true);
    }

    @Override
    public void onVisibleItemsScrolled(VideoScrollHelper helper, int firstVisiblePosition,
            int visibleItemCount, int scrollState) {
        int lastVisiblePosition = firstVisiblePosition + visibleItemCount - 1;
        if (activePosition >= firstVisiblePosition && activePosition <= lastVisiblePosition) {
            View activeView = viewAt(helper, firstVisiblePosition, activePosition);
            if (activeView != null && items.get(activePosition).getVisiblePercent(activeView) >= STAY_ACTIVE_PERCENT) {
                return;
            }
        }
        activateMostVisible(helper, firstVisiblePosition, lastVisiblePosition, false);
    }

    /**
     * At rest the winner is activated again even when it already is the active entry, so that its
     * video plays again after the screen stopped it.
     */
    private void activateMostVisible(VideoScrollHelper helper, int firstVisiblePosition, int lastVisiblePosition,
            boolean atRest) {
        if (firstVisiblePosition < 0 || items.isEmpty()) {
            return;
        }
        int bestPosition = -1;
        int bestPercent = -1;
        View bestView = null;
        int last = Math.min(lastVisiblePosition, items.size() - 1);
        for (int position = firstVisiblePosition; position <= last; position++) {
            View view = viewAt(helper, firstVisiblePosition, position);
            if (view == null) {
                continue;
            }
            int percent = items.get(position).getVisiblePercent(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestView != null && (atRest || bestPosition != activePosition)) {
            activePosition = bestPosition;
            dataSource.activateNewCurrentItem(items.get(bestPosition), bestView, bestPosition);
        }
    }

    /**
     * The row of an adapter position: the children on screen start at the first visible position.
     */
    private static View viewAt(VideoScrollHelper helper, int firstVisiblePosition, int position) {
        int index = position - firstVisiblePosition;
        return index >= 0 && index < helper.getChildCount() ? helper.getChildAt(index) : null;
    }
}
