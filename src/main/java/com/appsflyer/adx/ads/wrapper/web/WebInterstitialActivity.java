/*
 * Shows a URL full screen as an interstitial ad. launch starts this activity with the URL as an
 * intent extra. onCreate builds a WebInterstitialLayout, loads that URL and wires the layout's
 * close button to back navigation, which finishes the activity. The inner layout stacks a WebView,
 * a centered spinner that disappears when a page finishes, and a small round close button in the
 * top corner. It keeps the loaded URL so that any link to a different address opens in an external
 * app instead of inside the ad.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;

public class WebInterstitialActivity extends Activity {

    /**
     * The same key is written by launch and read back in onCreate.
     */
    private static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebInterstitialActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets launch be called with a non-Activity context, such as an application
        // context, without throwing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebInterstitialLayout layout = new WebInterstitialLayout(this);
        setContentView(layout);
        // The layout has to exist before loadUrl, because loadUrl records the URL that the link
        // check later compares against.
        layout.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        layout.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no override, back navigation finishes this activity and returns to whatever
                // was underneath it.
                onBackPressed();
            }
        });
    }

    private class WebInterstitialLayout extends FrameLayout {
        private WebView webView;
        private ProgressBar progressBar;
        private ImageView close;

        /**
         * Set by loadUrl; this is the only address the WebView is allowed to load itself.
         */
        private String currentUrl;

        public WebInterstitialLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // links leaving the ad page are opened externally
                    if (!currentUrl.equals(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no installed app handles this link, so it is left unopened
                        }
                    } else {
                        view.loadUrl(url);
                    }

                    // Returning true both ways keeps the WebView from navigating on its own,
                    // exactly as in the banner view.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Nothing shows the spinner again, so after the first finished page it stays
                    // hidden even through later same-URL reloads.
                    progressBar.setVisibility(GONE);
                }
            });
            addView(webView);

            progressBar = new ProgressBar(getContext());
            FrameLayout.LayoutParams progressBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressBarParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressBarParams);
            // Unlike the banner's spinner, this one starts visible, because onCreate begins
            // loading right after the layout is built.
            addView(progressBar);

            close = new ImageView(getContext());
            // The button is 24 dp square, converted to pixels for the screen density, and sits 16
            // dp from the top and right edges.
            FrameLayout.LayoutParams closeParams = new LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(), 24));
            closeParams.gravity = Gravity.END;
            closeParams.topMargin = Convert.dpToPx(getContext(), 16);
            closeParams.rightMargin = Convert.dpToPx(getContext(), 16);
            close.setLayoutParams(closeParams);
            // A translucent oval sits behind the button's bitmap.
            close.setBackground(createBg());
            // The bitmap is decoded through BitmapUtils from an embedded base64 string.
            close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            // The button is added last, and FrameLayout draws children in order, so it sits above
            // the WebView and the spinner.
            addView(close);
        }

        public void loadUrl(String url) {
            // The URL is stored before loading starts, so redirects during the first load are
            // already compared against it.
            currentUrl = url;
            webView.loadUrl(url);
        }

        public void setCloseClickListener(OnClickListener listener) {
            close.setOnClickListener(listener);
        }

        private Drawable createBg() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The color is ARGB: alpha 0x90 (144 of 255, about 56% opaque) over white.
            drawable.setColor(Color.parseColor("#90FFFFFF"));
            return drawable;
        }
    }
}
