/*
 * Icon tab indicator that scrolls a centred strip of tabs and, when a page is selected, moves the
 * pager, marks the matching tab and posts a scroll toward it. onPageSelected requires viewPager to
 * be set and throws IllegalStateException otherwise. Scroll callbacks and state changes are
 * forwarded to pageChangeListener only when it is set.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.bodyeditor.slimbody.perfect.R;

public class IconPageIndicator extends HorizontalScrollView implements TabPageChangeListener {
    private final TabStrip tabContainer;
    private int selectedIndex;
    Runnable pendingScroll;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        tabContainer = new TabStrip(context,  R.attr.vpiIconPageIndicatorStyle);
        // Wrap-content width with centre gravity keeps a strip narrower than the view centred
        // inside it.
        addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    /**
     * Selection, pager movement and tab state change together here. Only the tab at position is
     * marked selected, and an earlier pending scroll is cancelled before the new one is posted, so
     * only the latest selection scrolls.
     */
    @Override
    public void onPageSelected(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = position;
        viewPager.setCurrentItem(position);
        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = (i == position);
            child.setSelected(isSelected);
            if (isSelected) {
                View selectedChild = tabContainer.getChildAt(position);
                if (pendingScroll != null) {
                    removeCallbacks(pendingScroll);
                }
                pendingScroll = new IconTabScrollTask(this, selectedChild);
                post(pendingScroll);
            }
        }

        // Forwarded last, after the tabs already show the new selection.
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
