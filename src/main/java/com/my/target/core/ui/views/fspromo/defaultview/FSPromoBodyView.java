/*
 * Text block of a full-screen promo: title, a category-or-domain line, a rating row with stars and
 * vote count, description and disclaimer, all held in this LinearLayout. The constructor only
 * creates the child views; applyLayout then sizes and adds them, setBanner fills them from a
 * banner, and setClickHandler wires up clicks. setBanner records the navigation type, which
 * setClickHandler reads to decide whether the category line follows the category flag or the
 * domain flag, so setBanner should run first. In partial-click mode each part sends its touches to
 * onTouch, which looks up that view's flag in clickableViews.
 */
package com.my.target.core.ui.views.fspromo.defaultview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.utils.UiUtils;
import com.my.target.nativeads.views.StarsRatingView;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class FSPromoBodyView extends LinearLayout implements View.OnTouchListener
{

    /**
     * Maps each touch-routed view to whether it may trigger a click. It is filled only in
     * partial-click mode, and a view missing from the map keeps its normal touch handling.
     */
    private final HashMap<View, Boolean> clickableViews = new HashMap<View, Boolean>();

    private final TextView titleView;
    private final TextView categoryView;
    private final TextView descriptionView;

    private final LinearLayout ratingLayout;
    private final TextView votesView;

    private final TextView disclaimerView;
    private final StarsRatingView starsRatingView;
    private final UiUtils dimensionHelper;
    /**
     * Stored from the constructor for setBanner's text sizes; applyLayout takes its own flag
     * instead.
     */
    private final boolean isLargeFormat;

    /**
     * Listener used in partial-click mode; whole-area mode uses the standard view click listener
     * instead.
     */
    private OnClickListener clickListener;

    /**
     * Copied from the banner in setBanner. The value "store" selects category text and the rating
     * row; any other value selects the domain text.
     */
    private String navigationType;

    public FSPromoBodyView(Context context, final UiUtils dimensionHelper,
                           final boolean isLargeFormat)
    {
        super(context);
        titleView = new TextView(context);
        categoryView = new TextView(context);
        descriptionView = new TextView(context);

        ratingLayout = new LinearLayout(context);
        disclaimerView = new TextView(context);
        starsRatingView = new StarsRatingView(context);
        votesView = new TextView(context);

        this.dimensionHelper = dimensionHelper;
        this.isLargeFormat = isLargeFormat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Views that were never registered keep their default touch handling.
        if(!clickableViews.containsKey(v))
        {
            return false;
        }
        // A registered view whose flag is false consumes the event without reacting, so the view's
        // own touch handling does not run either.
        if(!clickableViews.get(v))
        {
            return true;
        }
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The pressed background goes on this whole body view, not on the touched child,
                // so pressing any clickable part highlights the whole block.
                setBackgroundColor(0xFFC5EAF8);
                break;
            // Release restores the background and fires the click for the touched view.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(0xFFFFFFFF);
                if(clickListener != null)
                {
                    clickListener.onClick(v);
                }
                break;
            // Cancel, for example when a parent takes over the gesture, restores the background
            // without clicking.
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0xFFFFFFFF);
                break;
        }
        return true;
    }

    public void setClickHandler(final ClickArea clickArea, final View.OnClickListener listener)
    {
        // Whole-area mode makes the entire body one ordinary clickable view with a pressed-state
        // background. Otherwise each part is enabled by its own flag.
        if(clickArea.entire)
        {
            setOnClickListener(listener);
            UiUtils.setPressedBackground(this, 0xFFFFFFFF, 0xFFC5EAF8);
        }
        else
        {
            this.clickListener = listener;
            titleView.setOnTouchListener(this);
            categoryView.setOnTouchListener(this);
            descriptionView.setOnTouchListener(this);
            starsRatingView.setOnTouchListener(this);
            votesView.setOnTouchListener(this);
            setOnTouchListener(this);
            clickableViews.put(titleView, clickArea.title);
            // The category line shows category text for store banners and the domain otherwise, so
            // its click flag follows the same choice. This reads navigationType as set by the most
            // recent setBanner.
            if("store".equals(navigationType))
            {
                clickableViews.put(categoryView, clickArea.category);
            }
            else
            {
                clickableViews.put(categoryView, clickArea.domain);
            }
            clickableViews.put(descriptionView, clickArea.description);
            clickableViews.put(starsRatingView, clickArea.rating);
            clickableViews.put(votesView, clickArea.votes);
            // The body itself is registered too, so touches on the gaps between children follow
            // the body flag.
            clickableViews.put(FSPromoBodyView.this, clickArea.body);
        }
    }

    /**
     * Call this once before showing the view: it is the only place the children are added, and
     * adding a child that already has a parent throws.
     */
    final void applyLayout(boolean isLargeFormat)
    {
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(0xFF000000);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = dimensionHelper.dpToPx(8);
        layoutParams.rightMargin = dimensionHelper.dpToPx(8);
        // Large screens get a smaller gap above the title, 4dp instead of 32dp. Description and
        // disclaimer likewise use 4dp side margins instead of 16dp.
        if(isLargeFormat)
        {
            layoutParams.topMargin = dimensionHelper.dpToPx(4);
        }
        else
        {
            layoutParams.topMargin = dimensionHelper.dpToPx(32);
        }
        titleView.setLayoutParams(layoutParams);


        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        categoryView.setLayoutParams(layoutParams);


        descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView.setTextColor(0xFF000000);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if(isLargeFormat)
        {
            layoutParams.topMargin = dimensionHelper.dpToPx(4);
        }
        else
        {
            layoutParams.topMargin = dimensionHelper.dpToPx(8);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if(isLargeFormat)
        {
            layoutParams.leftMargin = dimensionHelper.dpToPx(4);
            layoutParams.rightMargin = dimensionHelper.dpToPx(4);
        }
        else
        {
            layoutParams.leftMargin = dimensionHelper.dpToPx(16);
            layoutParams.rightMargin = dimensionHelper.dpToPx(16);
        }
        descriptionView.setLayoutParams(layoutParams);

        ratingLayout.setOrientation(HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingLayout.setLayoutParams(layoutParams);

        // A fixed 73 by 12 dp star strip; its right margin separates it from the vote count in the
        // horizontal rating row.
        layoutParams = new LinearLayout.LayoutParams(dimensionHelper.dpToPx(73), dimensionHelper.dpToPx(12));
        layoutParams.topMargin = dimensionHelper.dpToPx(4);
        layoutParams.rightMargin = dimensionHelper.dpToPx(4);
        starsRatingView.setLayoutParams(layoutParams);

        votesView.setTextColor(0xff999999);
        votesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        disclaimerView.setTextColor(0xff999999);
        disclaimerView.setGravity(Gravity.CENTER_HORIZONTAL);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if(isLargeFormat)
        {
            layoutParams.leftMargin = dimensionHelper.dpToPx(4);
            layoutParams.rightMargin = dimensionHelper.dpToPx(4);
        }
        else
        {
            layoutParams.leftMargin = dimensionHelper.dpToPx(16);
            layoutParams.rightMargin = dimensionHelper.dpToPx(16);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        disclaimerView.setLayoutParams(layoutParams);

        // Child order sets the display order: title, category, rating row, description,
        // disclaimer.
        addView(titleView);
        addView(categoryView);
        addView(ratingLayout);
        addView(descriptionView);
        addView(disclaimerView);
        ratingLayout.addView(starsRatingView);
        ratingLayout.addView(votesView);
    }

    public void setBanner(FSPromoBanner banner)
    {
        titleView.setText(banner.getTitle());
        descriptionView.setText(banner.getDescription());
        starsRatingView.setRating(banner.getRating());
        votesView.setText(String.valueOf(banner.getVotes()));

        navigationType = banner.getNavigationType();

        // For store banners the category line joins the main and sub category with ", " only when
        // both are present; e.g. "Games" and "Puzzle" give "Games, Puzzle". With only one of them
        // present it shows that one alone, and with neither the line is hidden.
        if("store".equals(navigationType))
        {
            final String mainCategory = banner.getCategory();
            final String subCategory = banner.getSubcategory();
            String categoryText = "";
            if(!TextUtils.isEmpty(mainCategory))
            {
                categoryText += mainCategory;
            }
            if(!TextUtils.isEmpty(categoryText) && !TextUtils.isEmpty(subCategory))
            {
                categoryText += ", ";
            }
            if(!TextUtils.isEmpty(subCategory))
            {
                categoryText += subCategory;
            }
            if(!TextUtils.isEmpty(categoryText))
            {
                categoryView.setText(categoryText);
                categoryView.setVisibility(VISIBLE);
            }
            else
            {
                categoryView.setVisibility(GONE);
            }

            ratingLayout.setVisibility(VISIBLE);
            // The rating row needs both a non-zero vote count and a rating above zero.
            if(banner.getVotes() == 0 || !(banner.getRating() > 0))
            {
                ratingLayout.setVisibility(GONE);
            }
            else
            {
                ratingLayout.setVisibility(VISIBLE);
            }

            categoryView.setTextColor(0xFFCCCCCC);
        }
        else
        {
            // Banners that are not store banners never show the rating row, and they put the
            // domain in the category line.
            ratingLayout.setVisibility(GONE);
            categoryView.setText(banner.getDomain());

            ratingLayout.setVisibility(GONE);
            categoryView.setTextColor(0xFF00ABF2);
        }

        // The disclaimer is hidden when it is null or empty.
        if(TextUtils.isEmpty(banner.getDisclaimer()))
        {
            disclaimerView.setVisibility(GONE);
        }
        else
        {
            disclaimerView.setVisibility(VISIBLE);
            disclaimerView.setText(banner.getDisclaimer());
        }

        // Text sizes in sp follow the format flag passed to the constructor.
        if(isLargeFormat)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            disclaimerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        else
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            disclaimerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
