/*
 * Builds a full-screen promo view stacked top to bottom: the close button, a header with a 64 dp
 * icon, title and category line, the description, then a carousel of cards filling the rest.
 * Unlike the tablet variant, all sizes are fixed rather than derived from the screen. setBanner
 * fills the views and passes the cards to the recycler. setClickHandler wires taps either to the
 * whole view or to per-zone handling in onTouch, which calls onClick to report the banner and the
 * cards now visible. The close button stays hidden until showCloseButton, and the playback and
 * media methods have no effect.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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

public class FSPromoCarouselVerticalView extends FSPromoView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Generated once per class and shared by every instance; the RelativeLayout rules below
     * reference views only through these ids.
     */
    private static final int closeButtonId = DensityHelper.generateId();
    private static final int iconId = DensityHelper.generateId();
    private static final int titleId = DensityHelper.generateId();
    private static final int layoutId = DensityHelper.generateId();
    private static final int recyclerId = DensityHelper.generateId();
    private static final int descriptionId = DensityHelper.generateId();
    private static final int categoryId = DensityHelper.generateId();
    private final DensityHelper dimensions;
    private final IconButton closeButton;
    private final IconButton actionButton;
    private final TextView titleView;
    private final TextView categoryView;
    private final TextView descriptionView;
    private final CacheImageView iconView;
    private final HashMap<View, Boolean> clickableViews;
    private final FSPromoRecyclerVerticalView recyclerView;
    private InteractiveBanner banner;
    private PromoClickListener clickListener;


    public FSPromoCarouselVerticalView(Context context) {
        super(context);

        DensityHelper.applyBackground(this, Color.WHITE, Color.rgb(197, 234, 248));

        closeButton = new IconButton(context);
        dimensions = new DensityHelper(context);
        actionButton = new IconButton(context);
        titleView = new TextView(context);
        categoryView = new TextView(context);
        descriptionView = new TextView(context);
        iconView = new CacheImageView(context);


        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(layoutId);
        layout.setPadding(dimensions.dp(10), dimensions.dp(0), dimensions.dp(10), dimensions.dp(0));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close button's id is assigned a few lines later, which still works because
        // RelativeLayout resolves these rules when it lays out.
        layoutParams.addRule(RelativeLayout.BELOW, closeButtonId);
        layout.setLayoutParams(layoutParams);


        closeButton.setId(closeButtonId);
        closeButton.setContentDescription("close");
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Hidden until showCloseButton makes it visible.
        closeButton.setVisibility(GONE);
        closeButton.setLayoutParams(closeButtonParams);

        iconView.setId(iconId);
        iconView.setContentDescription("icon");

        titleView.setId(titleId);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        titleView.setTextSize(22);
        titleView.setLayoutParams(titleLayoutParams);

        categoryView.setId(categoryId);
        RelativeLayout.LayoutParams categoryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        categoryLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        // The category line sits to the right of the icon and below the title, so the icon width
        // set in setBanner shifts both text views.
        categoryLayoutParams.addRule(RelativeLayout.BELOW, titleId);
        categoryView.setTextSize(18);
        categoryView.setLines(1);
        categoryView.setEllipsize(TextUtils.TruncateAt.END);
        categoryView.setLayoutParams(categoryLayoutParams);

        descriptionView.setId(descriptionId);
        descriptionView.setPadding(dimensions.dp(10), dimensions.dp(4), dimensions.dp(10), dimensions.dp(4));
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the description under the header block, with a 12 dp gap before the carousel.
        descriptionParams.addRule(RelativeLayout.BELOW, layoutId);
        descriptionParams.bottomMargin = dimensions.dp(12);
        descriptionView.setTextSize(18);
        descriptionView.setLayoutParams(descriptionParams);
        descriptionView.setTextColor(Color.BLACK);

        recyclerView = new FSPromoRecyclerVerticalView(context);
        recyclerView.setId(recyclerId);
        // -1 for both sides is MATCH_PARENT, so the carousel takes all the space left below the
        // description.
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(-1, -1);
        recyclerParams.addRule(RelativeLayout.BELOW, descriptionId);
        recyclerView.setPadding(0, 0, 0, dimensions.dp(8));
        recyclerView.setSideSlidesMargins(dimensions.dp(10));
        recyclerView.setLayoutParams(recyclerParams);
        // The recycler is added first, so the header, description and close button are drawn above
        // it.
        this.addView(recyclerView);

        layout.addView(iconView);
        layout.addView(titleView);
        layout.addView(categoryView);
        this.addView(layout);
        this.addView(descriptionView);
        this.addView(closeButton);

        // onTouch treats only the views stored here as zones; it stays empty unless
        // setClickHandler runs in the zone mode.
        clickableViews = new HashMap<>();
    }

    @Override
    public void setBanner(InteractiveBanner banner) {
        super.setBanner(banner);

        this.banner = banner;
        ImageData closeB = banner.getCloseIcon();
        // The banner's close icon is used when its bitmap is loaded; otherwise a bundled 28 dp
        // bitmap is tried, and if both are missing the button keeps its current image.
        if(closeB != null && closeB.getData() != null) {
            closeButton.setBitmap(closeB.getData(), true);
        } else {
            Bitmap close = ResourceLoader.loadBitmap(dimensions.dp(28));
            if(close != null) {
                closeButton.setBitmap(close, false);
            }
        }

        // WRAP_CONTENT remains when the icon is missing or reports a zero side.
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
            iconParams.width = dimensions.dp(64);
            // The height keeps the icon's aspect ratio: a 120x90 icon becomes dp(64) wide and
            // three quarters of that high.
            iconParams.height = (int) ((float) imageHeight / (float) imageWidth * dimensions.dp(64));
        }

        iconView.setLayoutParams(iconParams);
        if(icon != null) {
            iconView.setImageBitmap(icon.getData());
        }

        titleView.setTextColor(Color.BLACK);

        titleView.setText(banner.getTitle());

        String category = banner.getCategory();
        String subCategory = banner.getSubcategory();

        // The ", " separator appears only when both category and subcategory are present; either
        // one alone is shown as is.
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
            // With neither part present the row is removed from layout.
            categoryView.setVisibility(GONE);
        }
        descriptionView.setText(banner.getDescription());
        List<PromoCardBanner> cards = banner.getCards();
        // The recycler builds its own adapter from the list; this view keeps no reference to the
        // cards.
        recyclerView.createFSPromoCardAdapter(cards);
    }

    /**
     * This view plays nothing, so the playback, progress and media calls have no effect and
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
    public final IconButton getActionButton() {
        return actionButton;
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
    public void setOnMediaViewClickListener(MediaClickListener mediaViewClickListener) {
        return;
    }

    @Override
    public void setClickHandler(ClickArea clickArea, PromoClickListener clickListener) {
        this.clickListener = clickListener;
        // In the click-anywhere mode the listener gets clicks on the whole view directly, and
        // pressed feedback comes from the reapplied background rather than from onTouch.
        if (clickArea.clickAnywhere) {
            this.setOnClickListener(clickListener);
            DensityHelper.applyBackground(this, Color.WHITE, Color.rgb(197, 234, 248));
            this.setClickable(true);
        } else {
            // In the zone mode each area, plus the view itself for the rest of the banner, sends
            // touches to onTouch, and the map stores whether that area may click, taken from the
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
            // Enabled zones consume the whole gesture, so the view's own click handling is never
            // reached.
            return true;
        }
        return false;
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
    public void onClick(View v) {
        // Does nothing until both setClickHandler and setBanner have run; the visible cards are
        // read at click time, so they follow the carousel's current scroll.
        if(clickListener != null && this.banner != null) {
            clickListener.onBannerClick(FSPromoCarouselVerticalView.this.banner, recyclerView.getVisibleCards());
        }
    }
}
