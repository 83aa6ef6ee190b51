/*
 * A card of fixed width holding a media view with a two-line title pinned beneath it. The
 * constructor builds the layout. setOnClickListener uses the settings object to decide, per child
 * view, whether a touch highlights the card and calls the click listener. onTouch carries out
 * those choices through the touchableViews map.
 */
package com.my.target.core.ui.views.fspromo.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.target.core.models.g;
import com.my.target.core.utils.l;
import com.my.target.nativeads.views.MediaAdView;

import java.util.HashMap;

public class FSPromoCardHorizontalView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Static ids shared by every instance; the media view is placed ABOVE the view carrying
     * titleId.
     */
    private static final int mediaId = l.a();
    private static final int titleId = l.a();

    private final MediaAdView mediaView;
    private final TextView titleView;

    private final l utils;

    private OnClickListener clickListener;
    /**
     * Each view whose touches this card handles, mapped to whether those touches count as clicks.
     */
    private final HashMap<View, Boolean> touchableViews = new HashMap<>();

    public FSPromoCardHorizontalView(Context context) {
        super(context);
        mediaView = new MediaAdView(context);
        titleView = new TextView(context);
        utils = new l(context);
        mediaView.setId(mediaId);
        titleView.setId(titleId);
        titleView.setTextColor(Color.BLACK);
        titleView.setLines(2);
        titleView.setTextSize(18);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(utils.a(12), utils.a(1), utils.a(1), utils.a(12));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textParams.topMargin = utils.a(2);
        textParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        titleView.setLayoutParams(textParams);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the media view spans the full width and
        // takes its own height.
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                -1, -2
        );
        mediaParams.addRule(ABOVE, titleId);
        addView(titleView);
        mediaView.setLayoutParams(mediaParams);
        addView(mediaView);
    }

    /**
     * Accessors returning the title and media views for callers to fill.
     */
    public final TextView a() {
        return titleView;
    }

    public final MediaAdView b() {
        return mediaView;
    }

    /**
     * Null listener or settings only clears the card's own click listener. With settings.m true,
     * the whole card gets the listener directly and only the media view goes through onTouch,
     * always enabled. Otherwise the card, media view and title all go through onTouch, enabled by
     * settings.l, settings.d and settings.a respectively.
     */
    public void setOnClickListener(OnClickListener listener, g settings) {
        this.clickListener = listener;
        if (listener == null || settings == null) {
            super.setOnClickListener(null);
            return;
        }
        if (settings.m) {
            super.setOnClickListener(listener);
            l.a(this, 0, 0xFFC5EAF8);
            mediaView.setOnTouchListener(this);
            touchableViews.put(mediaView, true);
            return;
        }

        this.setOnTouchListener(this);
        mediaView.setOnTouchListener(this);
        titleView.setOnTouchListener(this);

        touchableViews.put(mediaView, settings.d);
        touchableViews.put(this, settings.l);
        touchableViews.put(titleView, settings.a);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the media view at its own size so its height is known before it
        // becomes the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // second pass: the card width is fixed to the measured height of the media view
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                mediaView.getMeasuredHeight(), MeasureSpec.EXACTLY
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on a mapped view are always consumed. If its value is false nothing else
        // happens. If true, DOWN tints the whole card, CANCEL and UP clear the tint, and UP passes
        // the touched child, not the card, to the listener.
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
        // Views not in the map return false, so the event continues to their default handling.
        return false;
    }
}
