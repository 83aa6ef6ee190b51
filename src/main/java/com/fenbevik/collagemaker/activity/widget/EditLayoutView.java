/*
 * Hosts a photo-editing preview above a bottom panel holding a gallery grid and folder list, and
 * lets the user drag the panel up over the preview. When dragging is enabled, touches go through a
 * GestureDetector that locks each gesture to horizontal or vertical. Vertical moves push a Rebound
 * spring whose value is the upward offset of both panels. On release the spring snaps to 0 or to
 * the offset from computeTargetOffset. Flags set in dispatchTouchEvent decide interception, the
 * grid and list references are found lazily in onMeasure, and the spring listener is only
 * registered while attached.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.widget.DragFrameLayout;
import com.fenbevik.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.SwapOverlapView;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class EditLayoutView extends LinearLayout
        implements GestureDetector.OnGestureListener,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        DragFrameLayout.DragListener,
        SpringListener {

    /**
     * Direction lock for the current gesture, set at most once per gesture in onScroll and reset
     * in onDown; both false means movement is still within touch slop.
     */
    private boolean horizontalScroll = false;
    private boolean verticalScroll = false;
    /**
     * Bar heights in pixels from initViews; they are subtracted when sizing the folder list and
     * the expanded offset.
     */
    private int topBarHeight;
    private int bottomBarHeight;
    private int tabBarHeight;
    private FrameLayout previewLayout;
    private ItemView itemView;
    private DoodleView doodleView;
    private BackgroundView backgroundView;
    private SwapOverlapView swapOverlapView;
    /**
     * Set only by setLayoutSize; while availableHeight is 0 onMeasure does not force the bottom
     * panels to a height.
     */
    private int availableWidth;
    private int availableHeight;
    private View progressLayout;
    private TextView progressTitle;
    /**
     * Current value is the upward offset in pixels; an end value other than 0 means the panel is
     * expanded or heading there.
     */
    private Spring spring;
    private GestureDetector gestureDetector;
    /**
     * Vertical fling velocity of the current gesture, 0 when it ended without a fling; negative
     * means an upward fling.
     */
    private float flingVelocity;
    /**
     * Scratch rectangle shared by every hit test, so each test must read its values before the
     * next getHitRect overwrites them.
     */
    private Rect hitRect = new Rect();
    private DragFrameLayout middleLayout;
    private View bottomLayoutParent;
    private FrameLayout bottomLayout;
    private GalleryMultiSelectGroupView galleryView;
    private HeaderGridView gridView;
    private ListView folderListView;
    /**
     * Ensures the grid scroll listener is set once; clearViewRefs resets it so a newly found grid
     * gets the listener on the next ACTION_DOWN.
     */
    private boolean scrollListenerAttached = false;
    /**
     * When false, every touch override defers to LinearLayout and the panel cannot be dragged.
     */
    private boolean dragEnabled;
    /**
     * Per-touch flags written in dispatchTouchEvent on down, move and up, and read by
     * onInterceptTouchEvent and requestDisallowInterceptTouchEvent.
     */
    private boolean touching;
    private boolean touchOnGallery;
    private boolean galleryDragging;
    private boolean touchOnTab;
    /**
     * Snap target last chosen: 0 when collapsed, otherwise the value of computeTargetOffset at
     * that moment.
     */
    private float layoutOffset = 0.0F;
    private float touchDownY;
    /**
     * Holds the distanceY of the latest onScroll, which is positive when the finger moves up; each
     * ACTION_MOVE adds it to the spring value.
     */
    private float scrollDeltaY;

    public EditLayoutView(Context context) {
        super(context);
        initViews(context);
    }

    public EditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EditLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the panels directly into this layout, so the findViewById calls below search
        // its own children.
        inflater.inflate(R.layout.edit_layout_view, this);
        hitRect = new Rect();

        progressLayout = findViewById(R.id.progressbar_layout);
        progressTitle = (TextView) findViewById(R.id.progress_title);

        middleLayout = (DragFrameLayout) findViewById(R.id.middle_layout);
        bottomLayoutParent = findViewById(R.id.bottom_layout_parent);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);

        itemView = (ItemView) findViewById(R.id.item_view);
        doodleView = (DoodleView) findViewById(R.id.doodle_view);
        backgroundView = (BackgroundView) findViewById(R.id.background_view);
        swapOverlapView = (SwapOverlapView) findViewById(R.id.swap_overlap_view);
        previewLayout = (FrameLayout) findViewById(R.id.preview_layout);

        gestureDetector = new GestureDetector(context, this);
        // The spring starts settled, so its end value equals its current value and no movement
        // happens before a drag.
        spring = SpringSystem.create().createSpring();
        spring.setAtRest();

        topBarHeight = AppUtils2.dpToPx(context, 48f);
        bottomBarHeight = AppUtils2.dpToPx(context, 45f);
        tabBarHeight = AppUtils2.dpToPx(context, 50f);

        middleLayout.setDragListener(this);

        // Sizes the preview frame to the template's aspect ratio inside the preview area with a
        // 30dp margin; only width and height are set.
        Rect previewRect = ViewUtils2.getPreviewRect(context);
        int padding = AppUtils2.dpToPx(context, 30f);

        Rect fittedRect = ViewUtils2.fitRectToRatioWithMargin(
                previewRect,
                ItemUtils.getTemplateRatio(context, ItemUtils.isMainItemEditable()),
                padding
        );
        android.view.ViewGroup.LayoutParams lp = previewLayout.getLayoutParams();
        lp.width = fittedRect.width();
        lp.height = fittedRect.height();
        previewLayout.setLayoutParams(lp);

        doodleView.setFocusable(true);
        doodleView.setFocusableInTouchMode(true);
    }

    /**
     * Parameters come in height-then-width order; the height is used later for the grid height,
     * bottom-panel measuring and snap offsets.
     */
    public final void setLayoutSize(int height, int width) {
        availableHeight = height;
        availableWidth = width;
        requestLayout();
    }

    /**
     * Changes only the preview frame's size; its position stays with the layout.
     */
    public final void setPreviewSize(Rect rect) {
        android.view.ViewGroup.LayoutParams lp = previewLayout.getLayoutParams();
        lp.width = rect.width();
        lp.height = rect.height();
        previewLayout.setLayoutParams(lp);
    }

    /**
     * Drops the gallery references so onMeasure looks them up again, and forces the scroll
     * listener to be reattached on the next touch down.
     */
    public final void clearViewRefs() {
        gridView = null;
        scrollListenerAttached = false;
        folderListView = null;
        galleryView = null;
    }

    /**
     * Disabling sends the spring back to 0 so the panel collapses; enabling leaves the current
     * offset unchanged.
     */
    public final void setDragEnabled(boolean enabled) {
        if (!enabled) {
            layoutOffset = 0.0F;
            spring.setEndValue((double) layoutOffset);
        }
        dragEnabled = enabled;
    }

    /**
     * A progress of 40 shows the loading title followed by " 40%"; a progress of 0 hides the title
     * but still shows the progress layout.
     */
    public final void showLoading(int progress) {
        if (progressTitle != null) {
            progressTitle.setText(
                    getResources().getString(R.string.loading_progress_title) + " " + progress + "%"
            );
        }

        ViewUtils2.setVisibleOrGone(progressTitle, progress != 0);
        ViewUtils2.setVisibleOrGone(progressLayout, true);
    }

    public final boolean isLoading() {
        return ViewUtils2.isVisible(progressLayout);
    }

    public final void hideLoading() {
        ViewUtils2.setVisibleOrGone(progressLayout, false);
    }

    /**
     * Bit mask of layers: 1 item, 2 background, 4 doodle, 8 swap overlay; for example 5 redraws
     * the item and doodle layers only.
     */
    public final void invalidateLayers(int layerFlags) {
        if (itemView != null && (layerFlags & 1) == 1) {
            itemView.invalidate();
        }

        if (backgroundView != null && (layerFlags & 2) == 2) {
            backgroundView.invalidate();
        }

        if (doodleView != null && (layerFlags & 4) == 4) {
            doodleView.invalidate();
        }

        if (swapOverlapView != null && (layerFlags & 8) == 8) {
            swapOverlapView.invalidate();
        }
    }

    /**
     * Resizes the gallery grid and folder list to match layoutOffset, and is called before
     * requestLayout when the snap target changes so the next pass uses the new sizes.
     */
    public final void updateLayoutHeights() {
        if (gridView == null) {
            return;
        }

        // Does nothing when the grid or any ancestor is not VISIBLE, or when there is no folder
        // list.
        boolean tabsStillVisible = gridView != null && checkViewStillVisible(gridView);
        if (!tabsStillVisible || folderListView == null) {
            return;
        }

        android.view.ViewGroup.LayoutParams folderLp = folderListView.getLayoutParams();
        if (Float.compare(layoutOffset, 0.0F) == 0) {
            if (galleryView != null) {
                Logger.debug("EditLayoutView", "mBottomLayoutParent-Height" + bottomLayoutParent.getMeasuredHeight());
                Logger.debug("EditLayoutView", "mBottomLayout-Height" + bottomLayout.getMeasuredHeight());
                Logger.debug("EditLayoutView", "Gallery-Height=" + galleryView.getMeasuredHeight());
                Logger.debug("EditLayoutView", "HeadGrid-Height=" + gridView.getMeasuredHeight());

                // When collapsed, bottom padding lets the grid content fill the area under the tab
                // bar; with availableHeight 1000, tab bar 150 and gallery content 600, padding is
                // 250. A negative result is clamped to 0.
                int galleryHeight = galleryView.getContentHeight(this.getContext());
                int gridPadding = availableHeight - tabBarHeight - galleryHeight;
                if (gridPadding < 0) {
                    gridPadding = 0;
                }
                gridView.setPadding(0, 0, 0, gridPadding);

                folderLp.height = GalleryMultiSelectGroupView.getFolderListHeight(this.getContext());
                folderListView.setLayoutParams(folderLp);
                Logger.debug("EditLayoutView", "paddingBottom=" + gridPadding);
            }
        } else {
            // When expanded, the grid has no extra padding, and the folder list takes the screen
            // height less the top, tab and bottom bars.
            gridView.setPadding(0, 0, 0, 0);
            folderLp.height = AppUtils2.getScreenHeight(this.getContext()) - topBarHeight - tabBarHeight - bottomBarHeight;
            Logger.debug("EditLayoutView", "setPadding(0, 0, 0, 0)");
        }

        folderListView.setLayoutParams(folderLp);

        if (gridView != null) {
            android.view.ViewGroup.LayoutParams gridLp = gridView.getLayoutParams();
            // The grid is always availableHeight minus 50dp, the same 50dp used in
            // computeTargetOffset and onMeasure.
            gridLp.height = availableHeight - AppUtils2.dpToPx(this.getContext(), 50.0F);
            gridView.setLayoutParams(gridLp);
        }
    }

    // True when the view and all of its ancestor views are VISIBLE.
    private static boolean checkViewStillVisible(View view) {
        if (view == null) {
            return false;
        }
        // Walks up through the parents while each one is VISIBLE; reaching a parent that is not a
        // View means the whole chain was visible.
        while (view.getVisibility() == View.VISIBLE) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return true;
            }
            view = (View) parent;
        }
        return false;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These views are looked up on each measure until found, including after clearViewRefs
        // nulls them.
        if (gridView == null) {
            gridView = (HeaderGridView) findViewById(R.id.gridView);
        }

        if (folderListView == null) {
            folderListView = (ListView) findViewById(R.id.folders_list_view);
        }

        if (galleryView == null) {
            galleryView = (GalleryMultiSelectGroupView) findViewById(R.id.gallery_view);
        }

        if (gridView != null && galleryView != null) {
            android.view.ViewGroup.LayoutParams gridLp = gridView.getLayoutParams();
            gridLp.height = availableHeight - AppUtils2.dpToPx(this.getContext(), 50.0F);
            gridView.setLayoutParams(gridLp);
        }

        // After the normal measure, both bottom panels are measured again at exactly
        // availableHeight, so they can be taller than the space LinearLayout gave them.
        if (availableHeight > 0) {
            int heightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            bottomLayoutParent.measure(widthMeasureSpec, heightSpec);
            bottomLayout.measure(widthMeasureSpec, heightSpec);
        }
    }

    /**
     * Resets the per-gesture state and returns true so the detector keeps delivering scroll and
     * fling for this gesture.
     */
    public boolean onDown(MotionEvent e) {
        flingVelocity = 0.0F;
        horizontalScroll = false;
        verticalScroll = false;
        touchDownY = e.getRawY();
        scrollDeltaY = 0.0F;
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap on the preview area or the top tab collapses the panel; returning false leaves the tap
     * unconsumed.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        middleLayout.getHitRect(hitRect);
        boolean hitMiddle = hitRect.contains((int) e.getX(), (int) e.getY());

        View topTabLayout = findViewById(R.id.top_tab_layout);
        boolean hitTopTab = false;
        if (topTabLayout != null) {
            // The middle layout's bottom is read before hitRect is overwritten, and the tab's
            // rectangle is shifted down by it.
            int y = hitRect.bottom;
            topTabLayout.getHitRect(hitRect);
            hitRect.offset(0, y);
            hitTopTab = hitRect.contains((int) e.getX(), (int) e.getY());
        }

        if (hitMiddle || hitTopTab) {
            layoutOffset = 0.0F;
            updateLayoutHeights();
            spring.setEndValue((double) layoutOffset);
            requestLayout();
        }

        return false;
    }

    public void requestLayout() {
        super.requestLayout();
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            float deltaX = Math.abs(e1.getRawX() - e2.getRawX());
            float deltaY = Math.abs(e1.getRawY() - e2.getRawY());
            float touchDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            // Angle from horizontal; dx 30 and dy 40 give distance 50 and about 53 degrees, so
            // vertical. The angle only matters once distance exceeds slop, so a zero distance
            // never decides the lock.
            float angle = (float) Math.toDegrees(Math.asin(deltaY / touchDistance));

            if (Float.compare(touchDistance, touchSlop) > 0 && !horizontalScroll && !verticalScroll) {
                if (Float.compare(angle, 45F) <= 0) {
                    horizontalScroll = true;
                } else {
                    verticalScroll = true;
                }
            }

            // Kept even before the direction locks; onTouchEvent only applies it while
            // verticalScroll is set.
            scrollDeltaY = distanceY;
        }

        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flingVelocity = velocityY;
        return false;
    }

    public void onClick(View view) {
    }

    /**
     * State 1 is SCROLL_STATE_TOUCH_SCROLL, which the gallery is told about; any scroll change may
     * alter the gallery's scrollable height, so the spring target is rechecked.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        GalleryMultiSelectGroupView galleryGroupView =
                (GalleryMultiSelectGroupView) findViewById(R.id.gallery_view);

        if (scrollState == 1 && galleryGroupView != null) {
            galleryGroupView.onGridTouchScroll();
        }

        syncSpringOffset();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        syncSpringOffset();
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        // Moves the panels to the spring's new value and rechecks the target, since the
        // translation may change what the gallery reports.
        if (spring == this.spring) {
            applyTranslation((int) spring.getCurrentValue());
            syncSpringOffset();
        }
    }

    @Override
    public final void onSpringAtRest(Spring spring) {
        if (spring == this.spring) {
            applyTranslation((int) spring.getCurrentValue());
        }
    }

    @Override
    public final void onSpringActivate(Spring spring) {
        if (spring == this.spring) {
            applyTranslation((int) spring.getCurrentValue());
        }
    }

    @Override
    public final void onSpringEndStateChange(Spring spring) {
    }

    /**
     * Records where a touch landed without consuming it; the event always continues to super. Hit
     * tests only run when dragging is enabled and both the tab and gallery exist.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View topTabLayout = findViewById(R.id.top_tab_layout);
        View galleryViewRef = findViewById(R.id.gallery_view);
        boolean result;

        if (!dragEnabled || topTabLayout == null || galleryViewRef == null) {
            result = super.dispatchTouchEvent(ev);
        } else {
            bottomLayoutParent.getHitRect(hitRect);
            int left = hitRect.left;
            int top = hitRect.top;
            boolean hitBottomParent = hitRect.contains((int) ev.getX(), (int) ev.getY());

            middleLayout.getHitRect(hitRect);
            boolean hitMiddle = hitRect.contains((int) ev.getX(), (int) ev.getY());

            boolean hitTopTab = false;
            if (topTabLayout != null) {
                topTabLayout.getHitRect(hitRect);
                // The tab and gallery rectangles are shifted by the bottom panel's left and top so
                // all tests compare against this view's coordinates.
                hitRect.offset(left, top);
                hitTopTab = hitRect.contains((int) ev.getX(), (int) ev.getY());
            }

            boolean hitGallery = false;
            if (galleryViewRef != null) {
                galleryViewRef.getHitRect(hitRect);
                hitRect.offset(left, top);
                hitGallery = hitRect.contains((int) ev.getX(), (int) ev.getY());
            }

            boolean shouldCapture = hitMiddle || hitTopTab;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The grid scroll listener is attached on the first down after the grid
                    // exists, because onMeasure may find the grid after construction.
                    if (gridView != null && !scrollListenerAttached) {
                        scrollListenerAttached = true;
                        gridView.setOnScrollListener(this);
                    }

                    touching = true;
                    touchOnGallery = hitGallery;
                    touchOnTab = shouldCapture;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!galleryDragging) {
                        // Latches true once any move falls outside the gallery and stays true
                        // until up or cancel.
                        galleryDragging = !hitGallery;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    touchOnGallery = false;
                    galleryDragging = false;
                    touchOnTab = false;
                    break;
            }

            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;

        if (!dragEnabled) {
            result = super.onInterceptTouchEvent(ev);
        } else {
            // The detector is fed here as well as in onTouchEvent, because children may consume
            // events before this view's onTouchEvent sees them.
            gestureDetector.onTouchEvent(ev);
            syncSpringOffset();

            boolean scrolledToTop = false;
            // Only when expanded and the finger is below its down point does it check whether the
            // grid is at its top; otherwise scrolledToTop stays false.
            if (isSpringActive() && Float.compare(ev.getRawY(), touchDownY) > 0) {
                int scrollY = 0;
                if (gridView != null) {
                    View firstChild = gridView.getChildAt(0);
                    if (firstChild != null) {
                        int offset = -firstChild.getTop();
                        int scrollRow = gridView.getFirstVisiblePosition() / gridView.getNumColumns();
                        // Approximates grid scroll: position 6 with 3 columns, row height 200 and
                        // top -50 gives 50 + 200 * 2 = 450; position 0 with top 0 gives 0, at top.
                        scrollY = offset + firstChild.getHeight() * scrollRow;
                    }
                }
                scrolledToTop = scrollY == 0;
            }

            boolean interceptGallery = (touchOnGallery && galleryDragging);
            boolean interceptTab = (isSpringActive() && touchOnTab);
            // Takes the gesture for a vertical drag that either pulls down a grid already at its
            // top or started on the gallery and left it, or for any touch on the preview or tab
            // while expanded.
            boolean shouldIntercept = (verticalScroll && (scrolledToTop || interceptGallery)) || interceptTab;

            result = shouldIntercept;
        }

        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean result;

        if (!dragEnabled) {
            result = super.onTouchEvent(event);
        } else {
            gestureDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claiming the down is needed so the later move and up events reach this view.
                    result = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (verticalScroll) {
                        // The spring velocity is the negated fling velocity, because a downward
                        // fling is positive while a larger spring value means further up.
                        spring.setCurrentValue(spring.getCurrentValue() + (double) scrollDeltaY);
                        spring.setVelocity((double) (-flingVelocity));

                        float targetOffset;
                        if (Float.compare(flingVelocity, 0.0F) == 0) {
                            // With no fling, the snap depends on how far the panel is raised: with
                            // a middle height of 800 the threshold is 100, so a value of 150
                            // expands and 80 collapses.
                            if (Double.compare(spring.getCurrentValue(), (double) (middleLayout.getHeight() / 8F)) > 0) {
                                layoutOffset = computeTargetOffset();
                                updateLayoutHeights();
                                requestLayout();
                                targetOffset = layoutOffset;
                            } else {
                                layoutOffset = 0.0F;
                                updateLayoutHeights();
                                requestLayout();
                                targetOffset = layoutOffset;
                            }
                        } else {
                            // A fling chooses by direction alone: upward expands and downward
                            // collapses, whatever the current offset.
                            if (Float.compare(flingVelocity, 0.0F) < 0) {
                                layoutOffset = computeTargetOffset();
                                updateLayoutHeights();
                                requestLayout();
                                targetOffset = layoutOffset;
                            } else {
                                layoutOffset = 0.0F;
                                updateLayoutHeights();
                                requestLayout();
                                targetOffset = layoutOffset;
                            }
                        }

                        spring.setEndValue((double) targetOffset);
                    }

                    result = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (verticalScroll) {
                        // Follows the finger by the latest scroll distance; moves before the
                        // vertical lock leave the panel still.
                        spring.setCurrentValue(spring.getCurrentValue() + (double) scrollDeltaY);
                    }

                    result = true;
                    break;

                default:
                    result = super.onTouchEvent(event);
            }
        }

        return result;
    }

    /**
     * While no finger is down and the panel is expanded, keeps the end value on the latest target;
     * if the target becomes 0 the panel collapses and this stops applying.
     */
    private void syncSpringOffset() {
        if (!touching && isSpringActive() && Double.compare(spring.getEndValue(), (double) computeTargetOffset()) != 0) {
            spring.setEndValue((double) computeTargetOffset());
        }
    }

    /**
     * Judged by end value rather than current value, so a spring still animating back to 0 already
     * counts as collapsed.
     */
    private boolean isSpringActive() {
        return Double.compare(spring.getEndValue(), 0.0) != 0;
    }

    /**
     * A gallery too short to fill availableHeight minus 50dp gives 0, so the panel will not
     * expand.
     */
    private float computeTargetOffset() {
        GalleryMultiSelectGroupView galleryViewRef =
                (GalleryMultiSelectGroupView) findViewById(R.id.gallery_view);

        float galleryTop = 0.0F;
        if (galleryViewRef != null) {
            galleryTop = Math.min(
                    (float) galleryViewRef.getScrollableHeight(),
                    (float) (availableHeight - AppUtils2.dpToPx(this.getContext(), 50.0F))
            );
        }

        if (galleryTop < (float) (availableHeight - AppUtils2.dpToPx(this.getContext(), 50.0F))) {
            return 0.0F;
        } else {
            // With cap 1050, scrollable height 2000, middle 900, view height 1800 and top bar 144:
            // 1050 + 900 - 1656 = 294. The result is clamped between 0 and the middle height.
            float desiredOffset =
                    galleryTop + (float) middleLayout.getHeight() - (float) (this.getHeight() - topBarHeight);
            return Math.min(Math.max(desiredOffset, 0.0F), (float) middleLayout.getHeight());
        }
    }

    private void applyTranslation(int offset) {
        // Both panels move by the same negative amount, so the bottom panel stays directly under
        // the preview as it rises.
        middleLayout.setTranslationY((float) (-offset));
        bottomLayoutParent.setTranslationY((float) (-offset));
    }

    @Override
    public final void onDragStateChanged(boolean isDragging) {
        Logger.info("EditLayoutView", isDragging ? "Drag" : "Drop");
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached, so spring callbacks stop moving views
        // once this view is detached.
        spring.addListener(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spring.removeListener(this);
    }

    /**
     * The child's argument is ignored; when the touch is off the gallery and the panel is
     * collapsed or the touch began on the tab, parents are told not to intercept. In the other
     * cases nothing is forwarded, so this view can still intercept a drag from a scrolling child.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (!touchOnGallery && (!isSpringActive() || touchOnTab)) {
            super.requestDisallowInterceptTouchEvent(true);
        }
    }
}
