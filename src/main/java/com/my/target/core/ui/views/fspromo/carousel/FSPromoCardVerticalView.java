/*
 * A card built on RelativeLayout: the media view on top and below it a container. There the title
 * sits at the top, the button at the bottom, the star rating just above the button, the age label
 * beside the stars, and the description between title and stars. setOnClickListener maps each
 * child to a settings value. onTouch turns enabled touches into a card highlight and a listener
 * call. The button uses a regular click listener.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.core.models.g;
import com.my.target.core.utils.l;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.StarsRatingView;

import java.util.HashMap;

public class FSPromoCardVerticalView extends RelativeLayout implements View.OnTouchListener {

    private final TextView titleView;

    private final StarsRatingView starsView;

    private OnClickListener clickListener;

    private final MediaAdView mediaView;
    private final TextView descriptionView;
    private final Button button;

    private final l utils;
    /**
     * Fills the card below the media view and holds every other child.
     */
    private final RelativeLayout container;


    private final TextView ageView;

    private final HashMap<View, Boolean> touchableViews = new HashMap<>();

    private static final int buttonId = l.a();
    private static final int mediaId = l.a();
    private static final int titleId = l.a();
    private static final int descriptionId = l.a();
    private static final int ratingId = l.a();
    /**
     * Static ids shared by all instances; the BELOW, ABOVE and RIGHT_OF rules in this layout refer
     * to them by value.
     */
    private static final int ageId = l.a();

    public FSPromoCardVerticalView(Context context) {
        super(context);
        this.mediaView = new MediaAdView(context);
        this.titleView = new TextView(context);
        this.descriptionView = new TextView(context);
        this.button = new Button(context);
        this.utils = new l(context);
        this.starsView = new StarsRatingView(context);
        this.ageView = new TextView(context);
        this.container = new RelativeLayout(context);

        l.a(container, 0, 0, 0xFFCCCCCC, utils.a(1), 0);
        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The rule stores mediaId as a number, so it holds even though mediaView.setId runs
        // afterwards.
        containerParams.addRule(BELOW, mediaId);
        container.setLayoutParams(containerParams);

        mediaView.setId(mediaId);

        button.setId(buttonId);
        button.setPadding(utils.a(15), utils.a(10), utils.a(15), utils.a(10));
        button.setMinimumWidth(utils.a(100));
        button.setTransformationMethod(null);
        button.setSingleLine();
        button.setTextSize(18);
        button.setEllipsize(TextUtils.TruncateAt.END);
        if (l.c(21)) {
            button.setElevation(utils.a(2));
        }
        l.a(button, 0xFF00ABF2, 0xFF0076A9, utils.a(2));
        button.setTextColor(Color.WHITE);

        LayoutParams buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );

        // The button is pinned to the container's bottom edge and centred; stars and age label are
        // positioned relative to it.
        buttonParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        buttonParams.addRule(CENTER_HORIZONTAL, -1);
        buttonParams.setMargins(
                utils.a(12),
                utils.a(12),
                utils.a(12),
                utils.a(12)
        );
        button.setLayoutParams(buttonParams);

        titleView.setId(titleId);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(null, Typeface.BOLD);
        // At most two lines, so a short title takes one and the description below moves up.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(utils.a(12), utils.a(6), utils.a(1), utils.a(1));
        // No rules on the title, so it sits at the container's top-left corner.
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );


        titleView.setLayoutParams(textParams);


        // The wrapper carries the BELOW title and ABOVE rating rules, so the description is held
        // between title and stars.
        FrameLayout descriptionParent = new FrameLayout(getContext());
        LayoutParams descriptionParentParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParentParams.addRule(BELOW, titleId);
        descriptionParentParams.addRule(ABOVE, ratingId);
        descriptionParent.setLayoutParams(descriptionParentParams);

        descriptionView.setId(descriptionId);
        descriptionView.setTextColor(0xFF888888);
        descriptionView.setMaxLines(2);
        descriptionView.setTextSize(18);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setPadding(utils.a(12), utils.a(1), utils.a(1), utils.a(12));
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        descriptionView.setLayoutParams(descriptionParams);

        starsView.setId(ratingId);
        starsView.setStarHeight(utils.a(18));
        starsView.setStarsPadding(utils.a(4));
        RelativeLayout.LayoutParams starsParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Stars sit directly above the button, centred; the description wrapper ends above them.
        starsParams.addRule(ABOVE, buttonId);
        starsParams.addRule(CENTER_HORIZONTAL, -1);
        starsView.setLayoutParams(starsParams);

        ageView.setId(ageId);
        RelativeLayout.LayoutParams ageParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ageParams.topMargin = utils.a(4);
        ageParams.rightMargin = utils.a(4);
        // The age label sits directly above the button, to the right of the stars.
        ageParams.addRule(ABOVE, buttonId);
        ageParams.addRule(RIGHT_OF, ratingId);
        ageView.setLayoutParams(ageParams);

        // Placement comes from the rules, not this order; the container holds title, description
        // wrapper, button, stars and age label.
        addView(mediaView);
        addView(container);
        container.addView(titleView);
        descriptionParent.addView(descriptionView);
        container.addView(descriptionParent);
        container.addView(button);
        container.addView(starsView);
        container.addView(ageView);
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

    /**
     * Null listener or settings clears the card's and button's click listeners. With settings.m
     * true, card and button get the listener directly and only the media view, always enabled,
     * goes through onTouch. Otherwise seven views go through onTouch, each enabled by its own
     * settings value.
     */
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

        // Entries are only added, never removed, so views put by an earlier call remain mapped.
        touchableViews.put(mediaView, settings.d);
        touchableViews.put(this, settings.l);
        // Card and container share settings.l, so taps on either background act the same.
        touchableViews.put(container, settings.l);
        touchableViews.put(titleView, settings.a);
        touchableViews.put(descriptionView, settings.b);
        touchableViews.put(starsView, settings.e);
        touchableViews.put(ageView, settings.j);

        // Only settings.g decides the button; setEnabled(true) is not called, so once disabled
        // here it stays disabled.
        if (settings.g) {
            button.setOnClickListener(clickListener);
        } else {
            button.setOnClickListener(null);
            button.setEnabled(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on a mapped view are always consumed. A false value does nothing more. A true
        // value makes DOWN tint the whole card, CANCEL and UP clear the tint, and UP pass the
        // touched child, not the card, to the listener.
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
        // Views not in the map return false, letting their default touch handling run.
        return false;
    }
}
