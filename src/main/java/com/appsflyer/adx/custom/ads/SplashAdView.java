/*
 * Builds a full-screen native ad layout in code and fills it from a MonsterAd. initView places a
 * cover image at the top and a green action button at the bottom of the RelativeLayout. The space
 * between them holds a vertical column of icon, title, advertiser name, rating, review count and
 * description. showAd copies the ad's fields into those views, loads images through the shared
 * ImageLoader and wires the button to the ad's goPlayStore. The overridden getters expose each
 * view to code that works through the BaseAdView type.
 */
package com.appsflyer.adx.custom.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.ImageView9x16;
import com.appsflyer.adx.ads.monster.BaseAdView;
import com.appsflyer.adx.commons.ResourceUtils;
import com.appsflyer.adx.commons.ViewUtils;
import com.appsflyer.adx.commons.ad.MonsterAd;
import com.appsflyer.adx.commons.lazylist.ImageLoader;

public class SplashAdView extends BaseAdView {
    private ImageView cover;
    private Button actionButton;
    private ImageView icon;
    private TextView title;
    private TextView advertiserName;
    private TextView description;
    private RatingBar ratingBar;
    private TextView rateDetail;
    private ImageView store;

    public SplashAdView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        cover = new ImageView9x16(getContext());
        cover.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The generated id lets the middle column anchor below the cover with a BELOW rule.
        cover.setId(ViewUtils.createIdView());
        addView(cover);

        actionButton = new Button(getContext());
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom. Its id anchors the column's ABOVE rule, so the column never covers
        // the button.
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.leftMargin = ResourceUtils.dpToPx(getContext(), 32);
        buttonLayout.rightMargin = ResourceUtils.dpToPx(getContext(), 32);
        buttonLayout.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        buttonLayout.bottomMargin = ResourceUtils.dpToPx(getContext(), 16);
        actionButton.setLayoutParams(buttonLayout);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackground(createBgAction());
        actionButton.setId(ViewUtils.createIdView());
        addView(actionButton);

        LinearLayout container = new LinearLayout(getContext());
        RelativeLayout.LayoutParams containerLayout = new
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ABOVE and BELOW together fix the column's top and bottom edges. Both rules need the ids
        // that were set on cover and actionButton earlier.
        containerLayout.addRule(RelativeLayout.ABOVE, actionButton.getId());
        containerLayout.addRule(RelativeLayout.BELOW, cover.getId());
        container.setLayoutParams(containerLayout);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        // There is no bottom padding, because the button's 16dp top margin already gives the gap.
        container.setPadding(ResourceUtils.dpToPx(getContext(), 32), ResourceUtils.dpToPx(getContext(), 16), ResourceUtils.dpToPx(getContext(), 32), 0);
        addView(container);

        icon = new ImageView(getContext());
        // The icon is a fixed 64dp square whatever the source image size.
        icon.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPx(getContext(), 64), ResourceUtils.dpToPx(getContext(), 64)));
        container.addView(icon);

        title = new TextView(getContext());
        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        title.setLayoutParams(titleLayout);
        title.setTypeface(null, Typeface.BOLD);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(title);

        advertiserName = new TextView(getContext());
        advertiserName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        advertiserName.setTextColor(Color.BLACK);
        advertiserName.setAlpha(0.5f);
        advertiserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        container.addView(advertiserName);

        // The small rating bar style is an indicator, so it shows the rating but does not take
        // touch input.
        ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        LinearLayout.LayoutParams ratingBarLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBarLayout.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        ratingBar.setLayoutParams(ratingBarLayout);
        container.addView(ratingBar);

        rateDetail = new TextView(getContext());
        rateDetail.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until showAd finds a review count. GONE also removes its space from the column.
        rateDetail.setVisibility(GONE);
        rateDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        container.addView(rateDetail);

        description = new TextView(getContext());
        // MATCH_PARENT width lets the centered gravity center the text across the whole column.
        // Its 32dp side padding adds to the container's own 32dp.
        LinearLayout.LayoutParams descLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayout.topMargin = ResourceUtils.dpToPx(getContext(), 32);
        description.setLayoutParams(descLayout);
        description.setLayoutParams(descLayout);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setMaxLines(2);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setPadding(ResourceUtils.dpToPx(getContext(), 32), 0, ResourceUtils.dpToPx(getContext(), 32), 0);
        container.addView(description);
    }

    private StateListDrawable createBgAction() {
        StateListDrawable bg = new StateListDrawable();
        // The pressed color fades out over 400ms when the button is released.
        bg.setExitFadeDuration(400);
        // StateListDrawable uses the first state that matches. The pressed entry must come before
        // the empty set, which matches every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, createRectangle(Color.parseColor("#298c13")));
        bg.addState(new int[]{}, createRectangle(Color.parseColor("#37af1c")));
        return bg;
    }

    /**
     * Plain rectangle with 3dp corners, filled with the given color. Used for both button states.
     */
    private Drawable createRectangle(int color) {
        GradientDrawable rect = new GradientDrawable();
        rect.setShape(GradientDrawable.RECTANGLE);
        rect.setCornerRadius(ResourceUtils.dpToPx(getContext(), 3));
        rect.setColor(color);
        return rect;
    }

    @Override
    public void showAd(MonsterAd monsterAd) {
        // The cover is loaded only when a banner exists. The icon below is loaded with no such
        // check.
        if (monsterAd.getBanner() != null)
            ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), getAdCoverView());
        getAdTitleView().setText(monsterAd.getTitle());
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), getAdIconView());
        getAdDescriptionView().setText(monsterAd.getDescription());
        getAdActionView().setText(monsterAd.getCallAction());
        // getRate should be a numeric string; other text or null shows as a 0 rating.
        try {
            getAdRating().setRating(Float.parseFloat(monsterAd.getRate()));
        } catch (NumberFormatException | NullPointerException e) {
            getAdRating().setRating(0f);
        }
        // Both null and the literal text "null" are skipped, which leaves the advertiser line
        // empty.
        if (monsterAd.getDevName() != null && !monsterAd.getDevName().equals("null"))
            getAdvertiserView().setText(monsterAd.getDevName());
        else
            getAdvertiserView().setText("");
        if (monsterAd.getRateCount() != null) {
            rateDetail.setVisibility(View.VISIBLE);
            // For example, a rate of "4.5" and a count of "1200" show as "(4.5 - 1200 reviews)".
            rateDetail.setText(String.format("(%s - %s reviews)", monsterAd.getRate(), monsterAd.getRateCount()));
        } else {
            rateDetail.setVisibility(View.GONE);
        }

        // Each showAd call replaces the listener, so a click always opens the most recently shown
        // ad.
        getAdActionView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });
    }

    @Override
    public Button getAdActionView() {
        return actionButton;
    }

    @Override
    public ImageView getAdCoverView() {
        return cover;
    }

    @Override
    public ImageView getAdIconView() {
        return icon;
    }

    @Override
    public RatingBar getAdRating() {
        return ratingBar;
    }

    @Override
    public TextView getAdDescriptionView() {
        return description;
    }

    @Override
    public TextView getAdTitleView() {
        return title;
    }

    @Override
    public TextView getAdvertiserView() {
        return advertiserName;
    }

    @Override
    public ImageView getStoreView() {
        return store;
    }
}
