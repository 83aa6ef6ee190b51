/*
 * Draws one icon tab per ViewPager page inside a horizontally scrolling strip and keeps the
 * selected tab in step with the pager. setViewPager binds the pager, registers this as its page
 * listener and calls populateTabs, which rebuilds every TabView from the adapter and can ask a
 * TabItemProvider for icon, lock and new-mark state. setCurrentTab is where selection changes: it
 * moves the pager, marks the matching tab selected and posts a scroll task toward it. onMeasure
 * caps each tab's width, and the attach and detach hooks re-post or cancel the pending scroll so
 * it does not run while detached.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HorizontalTabPageIndicator extends HorizontalScrollView implements TabPageChangeListener {
    /**
     * One listener instance shared by every tab, built with this indicator.
     */
    private final View.OnClickListener tabClickListener = new TabIndicatorClickListener(this);
    private final TabStrip tabContainer;
    /**
     * Index of the current tab; it outlives populateTabs and is clamped there when the page count
     * shrinks.
     */
    private int selectedIndex;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    HorizontalTabPageIndicator.OnTabSelectedListener onTabSelectedListener;
    /**
     * Upper bound on a TabView's width in pixels, recomputed on each measure of the indicator; -1
     * means no cap.
     */
    private int maxTabWidth;
    /**
     * Last scroll task posted by setCurrentTab, kept so it can be cancelled when a newer selection
     * replaces it or the view detaches, and re-posted on attach.
     */
    Runnable pendingScroll;

    public HorizontalTabPageIndicator(Context context) {
        this(context, null);

    }

    public HorizontalTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The strip holding the tabs is the scroll view's single child, as HorizontalScrollView
        // allows only one.
        tabContainer = new TabStrip(context, R.attr.vpiHorizontalTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
    }

    public final void setTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an exact width lets the strip stretch to fill the viewport; with any other mode the
        // tabs keep their natural size and scroll.
        boolean isFillViewPort = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(isFillViewPort);
        int childCount = tabContainer.getChildCount();
        // Example: an exact or at-most width of 1000px gives a cap of 400px with three or more
        // tabs and 500px with two; a single tab or an unspecified width removes the cap.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // Widths before and after measuring are compared so that, when a filled viewport changes
        // size, the selected tab is selected again and its scroll task re-posted for the new
        // geometry.
        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        if (isFillViewPort && oldWidth != newWidth) {
            setCurrentTab(selectedIndex);
        }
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

    /**
     * Binding the same pager again does nothing. The old pager's listener is cleared first, and
     * the new pager must already have an adapter, otherwise IllegalStateException is thrown before
     * viewPager changes.
     */
    public final void setViewPager(ViewPager vp) {
        if (viewPager != vp) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = vp.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = vp;
            vp.setOnPageChangeListener(this);
            populateTabs();
        }
    }

    /**
     * Requires a bound pager. Besides moving the pager, it flags only the tab at index as
     * selected; an index outside the tab range leaves every tab deselected and posts no scroll.
     */
    public final void setCurrentTab(int index) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = index;
        viewPager.setCurrentItem(index);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = i == index;
            child.setSelected(isSelected);
            if (isSelected) {
                View selectedChild = tabContainer.getChildAt(index);
                // The previous task is removed first so only the latest selection drives the
                // scroll.
                if (pendingScroll != null) {
                    removeCallbacks(pendingScroll);
                }
                pendingScroll = new TabScrollTask(this, selectedChild);
                post(pendingScroll);
            }
        }
    }

    /**
     * Clears and rebuilds all tabs, so it has to be called again whenever the adapter's page count
     * or item data changes; it needs viewPager to be set and ends by applying the selection again.
     */
    public final void populateTabs() {
        tabContainer.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        TabItemProvider itemProvider = null;
        if (adapter instanceof TabItemProvider) {
            itemProvider = (TabItemProvider) adapter;
        }
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            adapter.getPageTitle(i);
            String url = null;
            int iconId = 0;
            boolean isLocked = false;
            boolean isNew = false;
            // Without a TabItemProvider every tab gets no icon, the unlocked background and a
            // hidden new mark.
            if (itemProvider != null) {
                iconId = itemProvider.getIconId(i);
                isLocked = itemProvider.isHighlighted(i);
                isNew = itemProvider.isSelectable(i);
                // the icon is loaded from a url only when no resource id is given
                if (iconId == 0) {
                    url = itemProvider.getTitle(i);
                }
            }

            TabView tabView = new TabView(getContext());
            // The page position is stored on the tab and read back through getIndex.
            tabView.index = i;
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);
            tabView.loadIcon(iconId, url);
            tabView.setNewMarkVisibility(isNew ? VISIBLE : GONE);
            tabView.setLocked(isLocked);
            // Forces the inner framed layout to centre gravity, whatever the inflated layout gave
            // it.
            tabView.centerTabLayout();
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
        }

        // An index at or past the count is clamped to the last tab; an empty adapter
        // gives -1 here.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        // With an empty adapter this passes -1, so no tab is marked selected and no scroll is
        // posted.
        setCurrentTab(selectedIndex);
        // A new layout pass lets onMeasure recompute maxTabWidth for the new tab count.
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks are passed through unchanged, and only when a listener is set.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes made by swiping reach the tabs through this call before the event is
        // forwarded.
        setCurrentTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int viewIndex);
    }

    /**
     * One tab: it inflates an icon, a new-item mark and a framed background layout, and reads the
     * outer indicator's maxTabWidth while measuring.
     */
    final class TabView extends FrameLayout {

        private ImageView icon;
        private ImageView newMark;
        private FrameLayout tabLayout;
        private int index;

        public TabView(Context context) {
            super(context, null, R.attr.vpiHorizontalTabPageIndicatorStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.horizontal_tab_indicator_layout, this);

            icon = (ImageView) findViewById(R.id.tab_icon);
            newMark = (ImageView) findViewById(R.id.new_mark);
            tabLayout = (FrameLayout) findViewById(R.id.tab_layout);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A tab wider than the cap is measured a second time at exactly the cap; for example a
            // natural 520px tab with a 400px cap ends up 400px wide.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public final int getIndex() {
            return index;
        }

        public final void loadIcon(int iconId, String iconUrl) {
            // Loading is skipped while the hosting activity is finishing.
            if (icon != null && getContext() != null) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity.isFinishing()) {
                        return;
                    }
                }

                // A resource id takes priority over a url, and only the url path shows a loading
                // placeholder; with neither, the image is cleared. Disk caching is turned off in
                // both loads.
                if (iconId != 0) {
                    Glide.with(getContext()).load(iconId).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(icon);
                } else if (iconUrl != null) {
                    Glide.with(getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.bg_sticker_tab_icon_loading).fitCenter().dontAnimate().into(icon);
                } else {
                    icon.setImageBitmap(null);
                }
            }
        }

        public final void setNewMarkVisibility(int visibility) {
            if (newMark != null) {
                newMark.setVisibility(visibility);
            }
        }

        public final void setLocked(boolean isLocked) {
            if (isLocked) {
                tabLayout.setBackgroundResource(R.drawable.bg_sticker_tab_locked);
            } else {
                tabLayout.setBackgroundResource(R.drawable.bg_sticker_tab);
            }
        }

        public final void centerTabLayout() {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
            params.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(params);
        }

    }
}
