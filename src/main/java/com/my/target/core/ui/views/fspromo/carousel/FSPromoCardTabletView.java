/*
 * A vertical card: a media view on top, then a container stacking title, description, star rating,
 * age label and a centred button, with text sizes taken from FSPromoCarouselTabletView constants.
 * setOnClickListener reads the settings object to choose, per child view, whether a touch
 * highlights the card and calls the listener. onTouch applies those choices through
 * touchableViews. The button instead takes a regular click listener.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.target.core.models.g;
import com.my.target.core.utils.l;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.StarsRatingView;

import java.util.HashMap;

public class FSPromoCardTabletView extends LinearLayout implements View.OnTouchListener {

    private final TextView titleView;

    private final StarsRatingView starsView;


    private final MediaAdView mediaView;
    private final TextView descriptionView;
    private final Button button;
    private final TextView ageView;
    /**
     * Static ids shared by all instances; no layout rule refers to them, since LinearLayout places
     * children in the order they are added.
     */
    private static final int buttonId = l.a();
    private static final int mediaId = l.a();
    private static final int titleId = l.a();
    private static final int descriptionId = l.a();
    private static final int ratingId = l.a();
    private static final int ageId = l.a();
    /**
     * Holds every child except the media view, so the media view sits above all of them.
     */
    private final LinearLayout container;

    private final l utils;

    private View.OnClickListener clickListener;

    /**
     * Each view routed to onTouch, mapped to whether its touches count as clicks.
     */
    private final HashMap<View, Boolean> touchableViews = new HashMap<>();

    public FSPromoCardTabletView(Context context) {
        super(context);
        this.mediaView = new MediaAdView(context);
        this.titleView = new TextView(context);
        this.descriptionView = new TextView(context);
        this.button = new Button(context);
        this.utils = new l(context);
        this.starsView = new StarsRatingView(context);
        this.ageView = new TextView(context);
        this.container = new LinearLayout(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        l.a(container, 0, 0, 0xFFCCCCCC, utils.a(1), 0);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        container.setOrientation(VERTICAL);

        mediaView.setId(mediaId);

        button.setId(buttonId);
        button.setPadding(utils.a(15), utils.a(10), utils.a(15), utils.a(10));
        button.setMinimumWidth(utils.a(100));
        // A null transformation method shows the button text as given rather than transformed, for
        // example to all caps by a theme.
        button.setTransformationMethod(null);
        button.setSingleLine();
        button.setTextSize(FSPromoCarouselTabletView.fontSize);
        button.setEllipsize(TextUtils.TruncateAt.END);
        if (l.c(21)) {
            button.setElevation(utils.a(2));
        }
        l.a(button, 0xFF00ABF2, 0xFF0076A9, utils.a(2));
        button.setTextColor(Color.WHITE);

        LayoutParams buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        buttonParams.setMargins(
                utils.a(12),
                utils.a(12),
                utils.a(12),
                utils.a(12)
        );
        // Gravity on the layout params centres the button across the container's width.
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(buttonParams);

        titleView.setId(titleId);
        titleView.setTextSize(FSPromoCarouselTabletView.fontSize);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(utils.a(12), utils.a(6), utils.a(1), utils.a(1));
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleView.setLayoutParams(textParams);

        descriptionView.setId(descriptionId);
        descriptionView.setTextColor(0xFF888888);
        descriptionView.setLines(2);
        descriptionView.setTextSize(FSPromoCarouselTabletView.fontSize);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setPadding(utils.a(12), utils.a(1), utils.a(1), utils.a(12));
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionView.setLayoutParams(descriptionParams);


        starsView.setId(ratingId);
        starsView.setStarHeight(utils.a(FSPromoCarouselTabletView.smallFontSize));
        starsView.setStarsPadding(utils.a(4));
        LayoutParams starsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        starsParams.gravity = Gravity.CENTER_HORIZONTAL;
        starsView.setLayoutParams(starsParams);

        ageView.setId(ageId);
        LayoutParams ageParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ageParams.topMargin = utils.a(4);
        ageParams.rightMargin = utils.a(4);
        ageView.setLayoutParams(ageParams);

        // Child order sets the vertical order: media view, then the container with title,
        // description, stars, age label and button.
        addView(mediaView);
        addView(container);
        container.addView(titleView);
        container.addView(descriptionView);
        container.addView(starsView);
        container.addView(ageView);
        container.addView(button);
    }

    /**
     * Accessors a to f return the button, description, age label, media view, stars and title for
     * callers to fill.
     */
    public final Button a() {
        return button;
    }

    public final TextView b() {
        return descriptionView;
    }

    public final TextView c() {
        return ageView;
    }

    public final MediaAdView d() {
        return mediaView;
    }

    public final StarsRatingView e() {
        return starsView;
    }

    public final TextView f() {
        return titleView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnClickListener(OnClickListener listener, g settings) {
        this.clickListener = listener;
        if (listener == null || settings == null) {
            super.setOnClickListener(null);
            button.setOnClickListener(null);
            return;
        }


        if (settings.m) {
            super.setOnClickListener(listener);
            l.a(container, 0, 0xFFC5EAF8, 0xFFCCCCCC, utils.a(1), 0);
            l.a(this, 0, 0xFFC5EAF8);
            button.setOnClickListener(listener);
            mediaView.setOnTouchListener(this);
            touchableViews.put(mediaView, true);
            return;
        }

        this.setOnTouchListener(this);
        container.setOnTouchListener(this);
        mediaView.setOnTouchListener(this);
        titleView.setOnTouchListener(this);
        descriptionView.setOnTouchListener(this);
        starsView.setOnTouchListener(this);
        ageView.setOnTouchListener(this);

        touchableViews.put(mediaView, settings.d);
        touchableViews.put(this, settings.l);
        // The card and its container share settings.l, so taps on either background behave the
        // same.
        touchableViews.put(container, settings.l);
        touchableViews.put(titleView, settings.a);
        touchableViews.put(descriptionView, settings.b);
        touchableViews.put(starsView, settings.e);
        touchableViews.put(ageView, settings.j);

        // The button is outside the touch map and uses a normal click listener; setEnabled(true)
        // is not called here, so a button disabled by one call stays disabled after later calls.
        if (settings.g) {
            button.setOnClickListener(clickListener);
        } else {
            button.setOnClickListener(null);
            button.setEnabled(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on a mapped view is consumed. A false value ends there. A true value makes
        // DOWN tint the card, CANCEL and UP clear it, and UP hand the touched child to the
        // listener.
        if (touchableViews.containsKey(v)) {
            if (!touchableViews.get(v)) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBackgroundColor(0xFFC5EAF8);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setBackgroundColor(0);
                    break;
                case MotionEvent.ACTION_UP:
                    setBackgroundColor(0);
                    if (clickListener == null) {
                        return true;
                    }
                    clickListener.onClick(v);
                    break;
                default:
                    break;
            }
            return true;
        }
        // Views not in the map return false and keep their default handling.
        return false;
    }
}
