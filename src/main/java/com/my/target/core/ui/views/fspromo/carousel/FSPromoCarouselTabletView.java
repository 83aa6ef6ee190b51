/*
 * Builds a full-screen promo view with a header of icon, title and joined category line, a
 * description, and a horizontal carousel of cards. A close button sits in the top right corner and
 * stays hidden until showCloseButton is called. Text and icon sizes are scaled from the screen's
 * shorter side in the constructor, and the portrait slide scale chosen there is applied to the
 * carousel's layout manager on each orientation change. setBanner fills every view and hands the
 * cards to the recycler. setClickHandler routes taps either from the whole view or from selected
 * zones through onTouch to onClick, which reports the banner with the cards now visible. The
 * playback methods required by FSPromoView do nothing here.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.InteractiveBanner;
import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.resources.ResourceLoader;
import com.my.target.core.ui.views.CacheImageView;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.ui.views.video.VideoTextureView;
import com.my.target.core.utils.DensityHelper;
import com.my.target.nativeads.models.ImageData;

import java.util.HashMap;
import java.util.List;

public class FSPromoCarouselTabletView extends FSPromoView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Ids are generated once per class and shared by every instance; the RelativeLayout rules
     * below refer to views only through these ids.
     */
    private static final int closeButtonId = DensityHelper.generateId();
    private static final int iconId = DensityHelper.generateId();
    private static final int titleId = DensityHelper.generateId();
    private static final int descriptionId = DensityHelper.generateId();
    private static final int layoutId = DensityHelper.generateId();
    private static final int categoryId = DensityHelper.generateId();
    private static final int recyclerId = DensityHelper.generateId();
    /**
     * Static, yet the constructor overwrites it through this, so every instance sees the value
     * computed by the most recently constructed one.
     */
    static int fontSize = 18;
    static int smallFontSize = 18;
    private final DensityHelper dimensions;
    private final IconButton closeButton;
    private final IconButton actionButton;
    private final TextView titleView;
    private final TextView categoryView;
    private final TextView descriptionView;
    private final CacheImageView iconView;
    private final HashMap<View, Boolean> clickableViews;
    private final FSPromoRecyclerTabletView recyclerView;
    private InteractiveBanner banner;
    private PromoClickListener clickListener;
    /**
     * Base width in dp for a 600 dp short side; the constructor rescales it and setBanner uses the
     * result as the icon width.
     */
    private int iconSize = 96;
    /**
     * Divisor for the carousel width in portrait; the constructor picks 2.5 or 1.5 and
     * onOrientationChanged applies it.
     */
    private float slideScale = 1.5f;

    public FSPromoCarouselTabletView(Context context) {
        super(context);
        DensityHelper.applyBackground(this, Color.WHITE, Color.rgb(197, 234, 248));

        // The metrics are filled only when a window manager is returned.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        float density = metrics.density;
        // Taking the shorter and longer sides makes both results the same whichever way the device
        // is held.
        int smallWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int bigWidth = Math.max(metrics.widthPixels, metrics.heightPixels);

        // Narrower aspect ratios show fewer slides at once in portrait
        if ((float) bigWidth / smallWidth < 1.5f) {
            // A 2048x1536 screen gives a ratio of about 1.33, so 2.5 is used; a 1920x1200 screen
            // gives 1.6 and falls to 1.5.
            slideScale = 2.5f;
        } else {
            slideScale = 1.5f;
        }

        float pixelWidth = smallWidth / density;
        // k reduces to the short side in dp divided by 600: a 600 dp screen keeps the base sizes,
        // while an 800 dp one gets k of about 1.33, giving a title of 40, body text of 24 and an
        // icon of 128.
        float k = 1.0f + (pixelWidth - 600.0f) * 1.0f / 600.f;

        // Local title size, differing from the static fontSize only by case; it is used solely for
        // titleView.
        int fontsize = (int) (30 * k);
        this.fontSize = (int) (18 * k);
        this.iconSize = (int) (96 * k);
        this.smallFontSize = (int) (18 * k);

        closeButton = new IconButton(context);
        dimensions = new DensityHelper(context);
        actionButton = new IconButton(context);
        titleView = new TextView(context);
        categoryView = new TextView(context);
        iconView = new CacheImageView(context);


        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(layoutId);
        layout.setPadding(dimensions.dp(20), dimensions.dp(0), dimensions.dp(20), dimensions.dp(0));

        closeButton.setId(closeButtonId);
        closeButton.setContentDescription("close");
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeButtonParams.setMargins(dimensions.dp(10), dimensions.dp(10), dimensions.dp(10), dimensions.dp(10));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Stays hidden until showCloseButton makes it visible.
        closeButton.setVisibility(GONE);
        closeButton.setLayoutParams(closeButtonParams);

        descriptionView = new TextView(context);
        descriptionView.setId(descriptionId);
        descriptionView.setTextColor(Color.BLACK);
        descriptionView.setTextSize(fontSize);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(dimensions.dp(20), 0, dimensions.dp(20), 0);
        // Places the description under the header block that holds icon, title and category.
        descriptionParams.addRule(RelativeLayout.BELOW, layoutId);
        descriptionView.setLayoutParams(descriptionParams);

        iconView.setId(iconId);
        iconView.setContentDescription("icon");

        titleView.setId(titleId);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(dimensions.dp(4), 0, dimensions.dp(4), 0);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(null, Typeface.BOLD);
        // Title and category both sit to the right of the icon, and the category sits under the
        // title, so the icon's width set in setBanner shifts both.
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        titleView.setTextSize(fontsize);
        titleView.setLayoutParams(titleLayoutParams);

        RelativeLayout.LayoutParams categoryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        categoryLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        categoryLayoutParams.addRule(RelativeLayout.BELOW, titleId);
        categoryLayoutParams.setMargins(dimensions.dp(4), 0, dimensions.dp(4), 0);
        categoryView.setId(categoryId);
        categoryView.setTextSize(fontSize);
        categoryView.setLines(1);
        categoryView.setEllipsize(TextUtils.TruncateAt.END);
        categoryView.setLayoutParams(categoryLayoutParams);

        recyclerView = new FSPromoRecyclerTabletView(context);
        recyclerView.setId(recyclerId);
        recyclerView.setPadding(0, dimensions.dp(16), 0, dimensions.dp(12));
        recyclerView.setSideSlidesMargins(dimensions.dp(20));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the carousel spans the full width and
        // takes its cards' height.
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(-1, -2);
        recyclerParams.addRule(RelativeLayout.BELOW, descriptionId);
        recyclerView.setLayoutParams(recyclerParams);

        final RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams contparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this simply turns on
        // vertical centring of the content column.
        contparams.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(contparams);
        layout.addView(iconView);
        layout.addView(titleView);
        layout.addView(categoryView);

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(0, dimensions.dp(20), 0, 0);
        layout.setLayoutParams(layoutparams);
        container.addView(layout);

        container.addView(descriptionView);
        container.addView(recyclerView);
        this.addView(container);
        // Added after the container so it is drawn over the content.
        this.addView(closeButton);

        // onTouch treats only the views stored here as zones; it stays empty unless
        // setClickHandler runs in the zone mode.
        clickableViews = new HashMap<>();
    }


    @Override
    public void setBanner(InteractiveBanner banner) {
        super.setBanner(banner);

        this.banner = banner;
        // The banner's own close icon is used when its bitmap is loaded; otherwise a bundled
        // bitmap sized to 28 dp is tried, and if that is null too the button keeps whatever image
        // it had.
        ImageData closeB = banner.getCloseIcon();
        if(closeB != null && closeB.getData() != null) {
            closeButton.setBitmap(closeB.getData(), true);
        } else {
            Bitmap close = ResourceLoader.loadBitmap(dimensions.dp(28));
            if(close != null) {
                closeButton.setBitmap(close, false);
            }
        }

        // WRAP_CONTENT stays in effect when the icon is missing or reports a zero side.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int imageWidth;
        int imageHeight;

        ImageData icon = banner.getIcon();

        if(icon != null){
            imageWidth = icon.getWidth();
            imageHeight = icon.getHeight();
        } else {
            imageWidth = 0;
            imageHeight = 0;
        }

        // Scale the icon only when its dimensions are known
        if (0 != imageWidth && 0 != imageHeight) {
            iconParams.width = dimensions.dp(iconSize);
            // The height keeps the icon's aspect ratio against the scaled width: a 200x100 icon
            // with iconSize 96 becomes dp(96) wide and half that high.
            iconParams.height = (int) ((float) imageHeight / (float) imageWidth * dimensions.dp(iconSize));
        }

        iconView.setLayoutParams(iconParams);
        if(icon != null) {
            iconView.setImageBitmap(icon.getData());
        }


        titleView.setTextColor(Color.BLACK);

        titleView.setText(banner.getTitle());

        String category = banner.getCategory();
        String subCategory = banner.getSubcategory();

        // The separator is added only when both parts are present: "Games" and "Puzzle" give
        // "Games, Puzzle", while a lone subcategory appears by itself.
        String catSubcats = "";
        if(!TextUtils.isEmpty(category)) {
            catSubcats += category;
        }
        if(!TextUtils.isEmpty(catSubcats) && !TextUtils.isEmpty(subCategory)){
            catSubcats += ", ";
        }
        if(!TextUtils.isEmpty(subCategory)) {
            catSubcats += subCategory;
        }

        if(!TextUtils.isEmpty(catSubcats)) {
            categoryView.setText(catSubcats);
            categoryView.setVisibility(VISIBLE);
        } else {
            // With neither part present the row is removed from layout rather than left blank.
            categoryView.setVisibility(GONE);
        }
        descriptionView.setText(banner.getDescription());

        List<PromoCardBanner> cards = banner.getCards();
        // The recycler builds its own adapter from the list; this view keeps no reference to the
        // cards.
        recyclerView.createFSPromoCardAdapter(cards);
    }

    /**
     * This view plays nothing, so the playback, progress and media calls below have no effect and
     * isPlaying and isPaused always return false.
     */
    @Override
    public final void pause() {
        return;
    }

    @Override
    public final void play(InteractiveBanner interactiveBanner) {
        return;
    }

    @Override
    public final void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
        return;
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final void resume() {
        return;
    }

    @Override
    public final void stop() {
        return;
    }

    @Override
    public void setTimeChanged(float mills) {

    }

    @Override
    public void setCloseListener(OnClickListener clickListener) {
        // Replaces any listener set earlier on the close button.
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void setVideoListener(VideoTextureView.VideoListener listener) {
        return;
    }

    @Override
    public final void release() {
        return;
    }

    @Override
    public final void setActionButtonHidden(boolean actionButtonHidden) {
        return;
    }

    @Override
    public final void destroy() {
        return;
    }

    @Override
    public final void setProgress(int progress) {
        return;
    }

    @Override
    public final IconButton getActionButton() {
        return actionButton;
    }

    @Override
    public void setOnMediaViewClickListener(MediaClickListener mediaViewClickListener) {
        return;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setClickHandler(ClickArea clickArea, PromoClickListener clickListener) {
        this.clickListener = clickListener;
        // In the click-anywhere mode the listener receives clicks on the whole view directly, and
        // pressed feedback comes from the reapplied background rather than from onTouch.
        if (clickArea.clickAnywhere) {
            setOnClickListener(clickListener);
            DensityHelper.applyBackground(this, Color.WHITE, Color.rgb(197, 234, 248));
            setClickable(true);
        } else {
            // In the zone mode each area, plus the view itself for the rest of the banner, sends
            // touches to onTouch, and the map records whether that area may click, taken from the
            // matching ClickArea flag.
            titleView.setOnTouchListener(this);
            categoryView.setOnTouchListener(this);
            iconView.setOnTouchListener(this);
            descriptionView.setOnTouchListener(this);
            this.setOnTouchListener(this);
            clickableViews.put(titleView, clickArea.title);
            clickableViews.put(categoryView, clickArea.category);
            clickableViews.put(iconView, clickArea.icon);
            clickableViews.put(descriptionView, clickArea.description);
            clickableViews.put(this, clickArea.banner);
        }
        // The carousel gets the listener in both modes, so card taps are reported whatever
        // clickAnywhere is.
        recyclerView.setOnPromoClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until both setClickHandler and setBanner have run; the visible cards are
        // read at click time, so they follow the carousel's current scroll.
        if(clickListener != null && this.banner != null) {
            clickListener.onBannerClick(FSPromoCarouselTabletView.this.banner, recyclerView.getVisibleCards());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Views absent from the map return false so the event continues its normal dispatch.
        if (clickableViews.containsKey(v)) {
            //Ignore clicks with disabled zone
            if (clickableViews.get(v) == false) {
                // A disabled zone consumes the touch, so it neither highlights nor clicks.
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressed colour while the finger is down; both UP and CANCEL restore white so
                    // the highlight never sticks.
                    setBackgroundColor(Color.rgb(197, 234, 248));
                    break;

                case MotionEvent.ACTION_UP:
                    setBackgroundColor(Color.WHITE);
                    // The click is reported on ACTION_UP wherever the finger is lifted, since no
                    // bounds check is made.
                    onClick(v);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setBackgroundColor(Color.WHITE);
                    break;

                default:
                    break;
            }
            // Enabled zones consume the whole gesture too, so the view's own click handling is
            // never reached.
            return true;
        }
        return false;
    }

    @Override
    protected final void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The casts below require this manager to be a CarouselLayoutManager, or they throw
        // ClassCastException. Portrait uses slideScale, and landscape uses a fixed 3.8, so a
        // recycler 1920 px across shows slides about 505 px wide.
        FSPromoLayoutManager layoutManager = recyclerView.getCardLayoutManager();
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((CarouselLayoutManager) layoutManager).setScale(slideScale);
        } else {
            ((CarouselLayoutManager) layoutManager).setScale(3.8f);
        }
    }

    /**
     * Sizes each carousel card as a fixed fraction of the recycler width, set through setScale,
     * and gives the two edge item types a different outer margin.
     */
    static final class CarouselLayoutManager extends FSPromoLayoutManager {

        /**
         * Divisor for the recycler width; it stays 2.5 until setScale changes it.
         */
        private float scale = 2.5f;

        CarouselLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A 1200 px wide recycler with scale 2.5 gives 480 px per card.
            int viewWidth = (int)(getWidth() / scale);

            // exactDividerWidth and sideSlidesMargins are inherited from FSPromoLayoutManager; a
            // zero side margin is replaced by the divider width, and since the field itself is
            // written, that replacement persists for later children.
            int slideSize = exactDividerWidth;
            if(sideSlidesMargins == 0) {
                sideSlidesMargins = slideSize;
            }
            // Edge slides get the side margin on their outer side
            if(getItemViewType(child) == 1) {
                lp.leftMargin = sideSlidesMargins;
                lp.rightMargin = slideSize;
            } else if(getItemViewType(child) == 2) {
                lp.rightMargin = sideSlidesMargins;
                lp.leftMargin = slideSize;
            } else {
                lp.leftMargin = slideSize;
                lp.rightMargin = slideSize;
            }

            // A non-negative child size yields an EXACTLY spec, so each card is exactly viewWidth
            // wide and the margins only move it.
            final int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, viewWidth, canScrollHorizontally());
            // The height follows the card's own layout params within the recycler's height less
            // padding and margins.
            final int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());

            child.measure(widthSpec, heightSpec);
        }

        /**
         * Takes effect at the next measure pass; nothing here requests a new layout.
         */
        final void setScale(float scale) {
            this.scale = scale;
        }
    }




}
