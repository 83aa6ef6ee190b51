/*
 * Hosts a web game full screen. launch() puts the URL into an intent extra, and onCreate builds a
 * FrameLayout holding a JavaScript-enabled WebView, a centred spinner and a close button in the
 * top-right corner. The URL is loaded only when NetworkUtils reports the device online; otherwise
 * the activity finishes at once, with no message. The close button and the back key both go
 * through onBackPressed, which asks for confirmation before finishing.
 */
package com.appsflyer.adx.ads.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;
import com.appsflyer.adx.commons.NetworkUtils;

public class GameActivity extends Activity {

    /**
     * Intent extra key shared by launch(), which writes it, and onCreate, which reads it.
     */
    public static final String EXTRA_URL = "url";

    /**
     * The intent carries no new-task flag, so the context passed in is expected to be able to
     * start activities directly, such as an Activity.
     */
    public static void launch(Context context, String urlGame) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_URL, urlGame);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameLayout gameLayout = new GameLayout(this);
        gameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameLayout.setOnClickFinish(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the close button through the same confirmation prompt as the back key.
                onBackPressed();
            }
        });
        setContentView(gameLayout);

        if (NetworkUtils.isOnline(this)) {
            // getStringExtra returns null if the extra was never set.
            gameLayout.loadGame(getIntent().getStringExtra(EXTRA_URL));
        } else {
            finish();
        }
    }

    /**
     * Does not call super, so the back key never closes the game directly. Only the "Yes" button
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes only the prompt, leaving the game page running.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * FrameLayout draws its children in the order they were added, so the spinner and close button
     * stay above the full-size WebView.
     */
    private class GameLayout extends FrameLayout {
        private ProgressBar progressBar;
        private WebView webView;
        private ImageButton cancel;

        public GameLayout(Context context) {
            super(context);

            webView = new WebView(getContext());
            // JavaScript, DOM storage and database support let the game page run scripts and keep
            // web storage.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Installing any WebViewClient keeps page navigations inside this WebView instead of
            // handing them to an external browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the spinner after the first page finishes. Nothing shows it again on
                    // later navigations.
                    progressBar.setVisibility(GONE);
                }
            });
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(webView);


            progressBar = new ProgressBar(getContext());
            LayoutParams paramsProgressBar = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsProgressBar.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(paramsProgressBar);
            addView(progressBar);

            cancel = new ImageButton(context);
            // A 24dp square button, inset 16dp from the top and right edges by the margins below.
            LayoutParams paramsCancel = new LayoutParams(Convert.dpToPx(context, 24), Convert.dpToPx(context, 24));
            paramsCancel.gravity = Gravity.RIGHT;
            paramsCancel.rightMargin = Convert.dpToPx(context, 16);
            paramsCancel.topMargin = Convert.dpToPx(context, 16);
            cancel.setLayoutParams(paramsCancel);
            cancel.setBackgroundColor(Color.TRANSPARENT);
            cancel.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABlUlEQVR42u3awW7CMAzGcU7dwwF7UcakjT4cnLxWY1IPwAJx/DnqP5Lvzk+FxHY2ZrYh7gcIAAEEEEAAAQQQQARAAAEEEEBrBnqf4jDFINzQ2xTHKbbZgGaci/2uLxHSjDNec7h4IXnjmAhpiWMLpJ0a6BZONNItnCXSXgn0YY/Xd2OkRzh/66AEGq4ICqQSnOqv2CNRBVIIjucpFokUhuN9D5oTOv2T+Kky8VCcFjfplkjhOK1KjRZIEpyWtZgnkgyndbHqgSTFiajmh4INjnc2KMeJane8gpQCJ7If9AxSGpzohlkpUhocRUex5OtIg6Nqub6KJGnEKVujY3YcddO+FEmGAxA/Mf6kOebXdMyX3pBVPW4p0DPlw5AJKRtOhmlJKFBN4ZkCKStO5CBAAuTZspAiZceRI/U0DpYg9TYrD0fqblZeOQiQACl6yGFIPeKEItUm+SkuLkuQjkqgbfIneGerfMzpkeDOcj7irMbxPMX2lusZsAuO9z2Ih+RrDBAAAggggAACCCCACIAAAggggHqLH2GT30yroKkpAAAAAElFTkSuQmCC"));
            addView(cancel);
        }

        public void loadGame(String urlGame) {
            webView.loadUrl(urlGame);
        }

        public void setOnClickFinish(OnClickListener listener) {
            cancel.setOnClickListener(listener);
        }
    }
}
