/*
 * Shows one suggested app as a centered white card, built in code with no layout file. launch puts
 * the AppSuggest into the intent, and onCreate reads it back with getParcelableExtra, finishing at
 * once when it is absent. Taps on the padded root close the screen through onBackPressed, while
 * the clickable card consumes taps inside it. The install button runs openApp, which tries the
 * app's own link or a market URI and falls back to the web store page, then finishes.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.TransparentStatusBarActivity;
import com.appsflyer.adx.commons.ResourceUtils;

/**
 * Card for one suggested app: icon, name, developer and an install button that opens the app's
 * link, or its Google Play page when it has none. A tap outside the card closes the screen.
 */
public class DetailSuggestAppActivity extends TransparentStatusBarActivity {
    private static final String EXTRA_APP = "app";

    /**
     * Stores the app under EXTRA_APP, the key that onCreate reads back.
     */
    public static void launch(Context context, AppSuggest appSuggest) {
        Intent intent = new Intent(context, DetailSuggestAppActivity.class);
        intent.putExtra(EXTRA_APP, appSuggest);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppSuggest app = getIntent().getParcelableExtra(EXTRA_APP);
        // Without the extra there is nothing to show, so the screen closes before any view is
        // built.
        if (app == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        int padding = ResourceUtils.dpToPx(this, 32);
        // Only horizontal padding is set, so the card is inset 32dp from the sides while its
        // CENTER gravity places it vertically.
        root.setPadding(padding, 0, padding, 0);
        // Taps that land on the root, outside the card, act like Back.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout card = new LinearLayout(this);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER;
        card.setLayoutParams(cardParams);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int cardPadding = ResourceUtils.dpToPx(this, 16);
        card.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ResourceUtils.dpToPx(this, 7));
        card.setBackground(background);
        // Because the card is clickable, it consumes its own taps and they do not reach the root's
        // close listener.
        card.setClickable(true);
        root.addView(card);

        SuggestAppIcon icon = new SuggestAppIcon(this);
        // The icon is a fixed 72dp square, and loadImage is called after the icon is attached to
        // the card.
        icon.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPx(this, 72), ResourceUtils.dpToPx(this, 72)));
        card.addView(icon);
        icon.loadImage(app.getIcon());

        TextView title = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ResourceUtils.dpToPx(this, 8);
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(app.getTitle());
        card.addView(title);

        TextView devName = new TextView(this);
        devName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        devName.setTextColor(Color.BLACK);
        devName.setAlpha(0.5f);
        devName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        devName.setText(app.getDevName());
        card.addView(devName);

        Button install = new Button(this);
        LinearLayout.LayoutParams installParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        installParams.topMargin = ResourceUtils.dpToPx(this, 16);
        install.setLayoutParams(installParams);
        install.setText("Install");
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(app);
                // finish runs right after openApp even when both launches failed, because openApp
                // catches its exceptions, so the card closes either way.
                finish();
            }
        });
        card.addView(install);

        setContentView(root);
    }

    private void openApp(AppSuggest app) {
        String link = TextUtils.isEmpty(app.getLink())
                ? "market://details?id=" + app.getPackageName() : app.getLink();
        // If startActivity throws, for instance when no activity handles the URI, the web Play
        // page for the same package is tried. A failure there is only printed.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
