/*
 * Lays out a full-screen promo for landscape as a horizontal card carousel filling the upper area,
 * above a bottom strip with icon, title, category line and call-to-action button, plus a close
 * button in the top-right corner. The constructor builds the view tree once, using ids made in the
 * static block for the RelativeLayout rules. setBanner then fills the views and hands the cards to
 * the carousel. setClickHandler decides whether the whole view or only chosen parts react, and
 * onTouch and onClick pass the banner together with the currently visible cards to the click
 * handler. The nested layout manager sizes each card from the carousel width.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.core.models.banners.InteractiveBanner;
import com.my.target.core.models.banners.PromoCardBanner;
import com.my.target.core.models.ClickArea;
import com.my.target.core.resources.ResourceLoader;
import com.my.target.core.ui.views.CacheImageView;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.ui.views.video.VideoTextureView;
import com.my.target.core.utils.DensityHelper;
import com.my.target.nativeads.models.ImageData;

import java.util.HashMap;
import java.util.List;

public class FSPromoCarouselHorizontalView extends FSPromoView implements View.OnClickListener, View.OnTouchListener
{
    @NonNull
    private final CacheImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final Button ctaButton;
    @NonNull
    private final IconButton closeButton;
    @NonNull
    private final IconButton infoButton;
    /**
     * Maps each touch-listened view to whether it counts as clickable; filled only in the
     * partial-click branch of setClickHandler and read by onTouch.
     */
    @NonNull
    private final HashMap<View, Boolean> clickableViews;
    @NonNull
    private final DensityHelper viewHelper;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final FSPromoRecyclerHorizontalView cardsView;
    /**
     * View ids shared by all instances; they are generated once in the static block and referenced
     * by the relative layout rules in the constructor.
     */
    private static final int closeButtonId;
    private static final int contentLayoutId;
    private static final int ctaButtonId;
    private static final int descriptionId;
    private static final int descriptionLayoutId;
    private static final int iconId;
    private static final int titleId;
    private static final int titleLayoutId;
    /**
     * Stays null until setBanner runs; onClick does nothing while it is null.
     */
    @Nullable
    private InteractiveBanner banner;
    @Nullable
    private PromoClickListener clickHandler;

    @Override
    public void setBanner(@NonNull InteractiveBanner interactiveBanner)
    {
        super.setBanner(interactiveBanner);
        banner = interactiveBanner;
        ctaButton.setText(interactiveBanner.getCtaText());
        ImageData closeIcon = interactiveBanner.getCloseIcon();
        // A close icon from the banner is used only if its bitmap is already loaded; otherwise a
        // bundled bitmap sized 28dp is tried, and if that also fails the button keeps no image.
        if (closeIcon != null && closeIcon.getData() != null)
        {
            closeButton.setBitmap(closeIcon.getData(), true);
        }
        else
        {
            Bitmap loadBitmap = ResourceLoader.loadBitmap(viewHelper.dp(28));
            if (loadBitmap != null)
            {
                closeButton.setBitmap(loadBitmap, false);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        ImageData icon = interactiveBanner.getIcon();
        int width = 0;
        int height = 0;
        if (icon != null)
        {
            width = icon.getWidth();
            height = icon.getHeight();
        }
        // The icon is scaled to 64dp wide, keeping its aspect ratio, only when both sizes are
        // known; for example a 128x64 icon gets height 64 * (64 / 128) = 32dp. With no icon or a
        // zero size the params stay WRAP_CONTENT.
        if (!(width == 0 || height == 0))
        {
            int lw = viewHelper.dp(64);
            int lh = (int) (((float) height / (float) width) * ((float) viewHelper.dp(64)));
            params.width = lw;
            params.height = lh;
        }
        // New params replace any earlier ones, so calling setBanner again resets the icon size.
        iconView.setLayoutParams(params);
        if (icon != null)
        {
            iconView.setImageBitmap(icon.getData());
        }
        titleView.setTextColor(-16777216);
        titleView.setText(interactiveBanner.getTitle());
        String category = interactiveBanner.getCategory();
        String subcategory = interactiveBanner.getSubcategory();
        // Builds the description line from category and subcategory: "Games" and "Puzzle" give
        // "Games, Puzzle", only one of them gives just that one, and with neither the description
        // view is hidden.
        String textDescription = "";
        if (!TextUtils.isEmpty(category)) {
            textDescription += category;
        }
        if (!TextUtils.isEmpty(textDescription) && !TextUtils.isEmpty(subcategory)) {
            textDescription += ", ";
        }
        if (!TextUtils.isEmpty(subcategory)) {
            textDescription += subcategory;
        }
        if (!TextUtils.isEmpty(textDescription)) {
            descriptionView.setText(textDescription);
            descriptionView.setVisibility(View.VISIBLE);
        }
        else {
            descriptionView.setVisibility(View.GONE);
        }
        List<PromoCardBanner> cards = interactiveBanner.getCards();
        // The carousel gets the full card list; which of these cards are on screen is later read
        // back in onClick.
        cardsView.createFSPromoCardAdapter(cards);
    }

    @Override
    public final void prepareBanner(@NonNull InteractiveBanner interactiveBanner)
    {
    }

    @Override
    public final void showCloseButton()
    {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean isPlaying()
    {
        return false;
    }

    @Override
    public final boolean isPaused()
    {
        return false;
    }

    @Nullable
    @Override
    public final IconButton getInfoButton()
    {
        return this.infoButton;
    }

    @Override
    public final void showInfo()
    {
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public void setTimeChanged(float f)
    {
    }

    @Override
    public void setCloseListener(@NonNull View.OnClickListener closeListener)
    {
        this.closeButton.setOnClickListener(closeListener);
    }

    @Override
    public void setVideoListener(@NonNull VideoTextureView.VideoListener videoListener)
    {
    }

    @Override
    public final void onResume()
    {
    }

    @Override
    public void setOnMediaViewClickListener(@NonNull MediaClickListener onMediaViewClickListener)
    {
    }

    @Override
    public void setClickHandler(@NonNull ClickArea clickArea, @NonNull PromoClickListener clickHandler)
    {
        this.clickHandler = clickHandler;
        // In whole-banner mode every tap on this view goes straight to the handler, and the
        // pressed background is set through DensityHelper rather than by the touch logic below.
        if (clickArea.clickWholeBanner)
        {
            setOnClickListener(clickHandler);
            ctaButton.setOnClickListener(clickHandler);
            DensityHelper.setBackground(this, Color.WHITE, -3806472);
            setClickable(true);
        }
        else
        {
            // In partial mode each listed view reports touches to onTouch, which looks up in
            // clickableViews whether that view may trigger a click; this view and contentLayout
            // share the container flag.
            titleView.setOnTouchListener(this);
            descriptionView.setOnTouchListener(this);
            iconView.setOnTouchListener(this);
            setOnTouchListener(this);
            contentLayout.setOnTouchListener(this);
            clickableViews.put(titleView, clickArea.titleClickable);
            clickableViews.put(descriptionView, clickArea.descriptionClickable);
            clickableViews.put(iconView, clickArea.iconClickable);
            clickableViews.put(this, clickArea.containerClickable);
            clickableViews.put(contentLayout, clickArea.containerClickable);
            // A non-clickable CTA is also disabled, so it neither shows a press nor reports a
            // click.
            if (clickArea.ctaClickable)
            {
                ctaButton.setOnClickListener(this);
            }
            else
            {
                ctaButton.setOnClickListener(null);
                ctaButton.setEnabled(false);
            }
        }
        // Taps on individual cards go to the handler directly, in both modes.
        cardsView.setOnPromoClickListener(clickHandler);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent motionEvent)
    {
        // Views not in the map return false so the event is left for other handlers; mapped but
        // non-clickable views return true, which consumes the touch without a click.
        if (!clickableViews.containsKey(v))
        {
            return false;
        }
        if (!clickableViews.get(v).booleanValue())
        {
            return true;
        }
        // Action 0 is ACTION_DOWN and shows the pressed background, 1 is ACTION_UP and restores
        // white and fires the click, and 3 is ACTION_CANCEL and only restores white.
        switch (motionEvent.getAction())
        {
            case 0:
                setBackgroundColor(-3806472);
                break;
            case 1:
                setBackgroundColor(Color.WHITE);
                onClick(v);
                break;
            case 3:
                setBackgroundColor(Color.WHITE);
            default:
                break;
        }
        return true;
    }

    @Override
    public final void setMuted(boolean z)
    {
    }

    @Override
    public final void stop()
    {
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void setState(int state)
    {
    }

    /**
     * Reached from the CTA button and from onTouch; it reports only after both setBanner and
     * setClickHandler have run, and it sends the cards visible at the moment of the tap.
     */
    @Override
    public void onClick(View view)
    {
        if (this.clickHandler != null && this.banner != null)
        {
            List<PromoCardBanner> visibleCards = cardsView.getVisibleCards();
            this.clickHandler.onPromoClick(this.banner, visibleCards);
        }
    }

    public FSPromoCarouselHorizontalView(Context context)
    {
        super(context);
        clickableViews = new HashMap<>();
        DensityHelper.setBackground(this, Color.WHITE, -3806472);
        closeButton = new IconButton(context);
        viewHelper = new DensityHelper(context);
        infoButton = new IconButton(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        iconView = new CacheImageView(context);
        ctaButton = new Button(context);
        // The CTA needs its id before the title and description rules below refer to it with
        // LEFT_OF.
        ctaButton.setId(ctaButtonId);
        ctaButton.setPadding(viewHelper.dp(15), viewHelper.dp(10), viewHelper.dp(15), viewHelper.dp(10));
        ctaButton.setMinimumWidth(viewHelper.dp(100));
        // Removes any text transformation, such as all-caps, so the CTA text appears exactly as
        // the banner gives it.
        ctaButton.setTransformationMethod(null);
        ctaButton.setSingleLine();
        ctaButton.setTextSize(18.0f);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        // setElevation exists only from API 21, so older devices get the button without a shadow.
        if (DensityHelper.isApiAtLeast(21))
        {
            ctaButton.setElevation((float) viewHelper.dp(2));
        }
        DensityHelper.setBackground(ctaButton, -16733198, -16746839, viewHelper.dp(2));
        ctaButton.setTextColor(-1);
        RelativeLayout.LayoutParams ctaLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 11 is ALIGN_PARENT_RIGHT with -1 as TRUE, which pins the CTA to the right edge of
        // the bottom strip.
        ctaLayoutParams.addRule(11, -1);
        ctaLayoutParams.setMargins(viewHelper.dp(12), viewHelper.dp(12), 0, viewHelper.dp(12));
        ctaButton.setLayoutParams(ctaLayoutParams);
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(contentLayoutId);
        contentLayout.setPadding(viewHelper.dp(10), viewHelper.dp(0), viewHelper.dp(10), viewHelper.dp(0));
        closeButton.setId(closeButtonId);
        closeButton.setContentDescription("close");
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Also ALIGN_PARENT_RIGHT; the button starts GONE and appears only through
        // showCloseButton.
        closeLayoutParams.addRule(11);
        closeButton.setVisibility(View.GONE);
        closeButton.setLayoutParams(closeLayoutParams);
        iconView.setId(iconId);
        iconView.setContentDescription("icon");
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(22.0f);
        FrameLayout titleFrameLayout = new FrameLayout(getContext());
        titleFrameLayout.setId(titleLayoutId);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 1 and 0 are RIGHT_OF and LEFT_OF, so the title fills the space between the icon
        // and the CTA and is cut with an ellipsis at one line.
        titleLayoutParams.addRule(1, iconId);
        titleLayoutParams.addRule(0, ctaButtonId);
        titleFrameLayout.setLayoutParams(titleLayoutParams);
        descriptionView.setId(descriptionId);
        descriptionView.setTextSize(18.0f);
        descriptionView.setLines(1);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout descriptionFrameLayout = new FrameLayout(getContext());
        descriptionFrameLayout.setId(descriptionLayoutId);
        RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        descriptionLayoutParams.addRule(1, iconId);
        // Rule 3 is BELOW, which stacks the description under the title frame, between the same
        // icon and CTA bounds.
        descriptionLayoutParams.addRule(3, titleLayoutId);
        descriptionLayoutParams.addRule(0, ctaButtonId);
        descriptionFrameLayout.setLayoutParams(descriptionLayoutParams);
        cardsView = new FSPromoRecyclerHorizontalView(context);
        cardsView.setPadding(0, viewHelper.dp(16), 0, viewHelper.dp(12));
        cardsView.setSideSlidesMargins(viewHelper.dp(10));
        contentLayout.addView(ctaButton);
        contentLayout.addView(iconView);
        titleView.setId(titleId);
        contentLayout.addView(titleFrameLayout);
        titleFrameLayout.addView(titleView, new RelativeLayout.LayoutParams(-2, -2));
        contentLayout.addView(descriptionFrameLayout);
        descriptionFrameLayout.addView(descriptionView, new RelativeLayout.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the info strip sits at the bottom at full width and
        // wraps its height.
        contentLayoutParams.addRule(12, -1);
        contentLayout.setLayoutParams(contentLayoutParams);
        final RelativeLayout.LayoutParams carouselLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 2 is ABOVE, so the carousel takes all height left over above the bottom strip.
        carouselLayoutParams.addRule(2, contentLayoutId);
        cardsView.setLayoutParams(carouselLayoutParams);
        addView(contentLayout);
        addView(cardsView);
        // Added last so it is drawn over the carousel and the info strip.
        addView(closeButton);
    }

    /**
     * Runs once per class load, before any instance exists, so every instance uses the same ids.
     */
    static
    {
        closeButtonId = DensityHelper.generateId();
        iconId = DensityHelper.generateId();
        titleLayoutId = DensityHelper.generateId();
        titleId = DensityHelper.generateId();
        contentLayoutId = DensityHelper.generateId();
        ctaButtonId = DensityHelper.generateId();
        descriptionLayoutId = DensityHelper.generateId();
        descriptionId = DensityHelper.generateId();
    }

    /**
     * Sizes carousel cards so that a noticeable part of a further card shows at the edge, hinting
     * that the list scrolls.
     */
    static final class FSPromoCarouselLayoutManager extends FSPromoLayoutManager
    {
        FSPromoCarouselLayoutManager(@NonNull Context context)
        {
            super(context);
        }

        @Override
        public final void measureChildWithMargins(@NonNull View view, int widthUsed, int heightUsed)
        {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getWidth();
            // First requested card width is the carousel width divided by 2.5; the name reads as a
            // height, but the value is passed as the width argument of layoutChild.
            int childHeightSpec = (int) (((float) width) / 2.5f);
            int exactDividerWidth = this.exactDividerWidth;
            // A zero side margin falls back to the divider width, and the assignment keeps it for
            // later calls.
            if (sideSlidesMargins == 0)
            {
                sideSlidesMargins = exactDividerWidth;
            }
            // View type 1 gets the side margin on its left and type 2 on its right; every other
            // type gets the divider width on both sides.
            if (getItemViewType(view) == 1)
            {
                lp.leftMargin = sideSlidesMargins;
                lp.rightMargin = exactDividerWidth;
            }
            else if (getItemViewType(view) == 2)
            {
                lp.rightMargin = sideSlidesMargins;
                lp.leftMargin = exactDividerWidth;
            }
            else
            {
                lp.leftMargin = exactDividerWidth;
                lp.rightMargin = exactDividerWidth;
            }
            layoutChild(view, widthUsed, heightUsed, lp, childHeightSpec, lp.height);
            int measuredWidth = view.getMeasuredWidth();
            // Part of a card left over at the edge; narrow the cards when it is too small or too large
            float f = (((float) width) % ((float) (measuredWidth + exactDividerWidth))) / (float) measuredWidth;
            // Example: width 1000 gives 400, and with a divider of 100 and a card measured at 400
            // the remainder is 1000 % 500 = 0, so f = 0 is below 0.2 and the width drops to 1000 /
            // 3.5 = 285. With a zero divider, 1000 % 400 = 200 gives f = 0.5, and the first size
            // is kept.
            if (f < 0.2f || f > 0.8f)
            {
                childHeightSpec = (int) (((float) width) / 3.5f);
            }
            // The child is measured a second time so its final size uses the chosen width; without
            // this the first measurement would stay.
            layoutChild(view, widthUsed, heightUsed, lp, childHeightSpec, lp.height);
        }

        /**
         * Measures one child with the given width and height as the requested dimensions; l and t
         * are the space already used, added to padding and margins before getChildMeasureSpec
         * works out the specs.
         */
        private void layoutChild(@NonNull View v, int l, int t, @NonNull RecyclerView.LayoutParams lp, int width, int height)
        {
            v.measure(RecyclerView.LayoutManager.getChildMeasureSpec(getWidth(),
                                                                            getWidthMode(),
                                                                            getPaddingLeft()
                                                                            + getPaddingRight()
                                                                            + lp.leftMargin
                                                                            + lp.rightMargin
                                                                            + l,
                                                                            width,
                                                                            canScrollHorizontally()),
                       RecyclerView.LayoutManager.getChildMeasureSpec(getHeight(),
                                                                            getHeightMode(),
                                                                            getPaddingTop()
                                                                            + getPaddingBottom()
                                                                            + lp.topMargin
                                                                            + lp.bottomMargin
                                                                            + t,
                                                                            height,
                                                                            canScrollVertically()));
        }
    }
}
