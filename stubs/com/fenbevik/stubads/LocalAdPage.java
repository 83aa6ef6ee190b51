// Stand-in for the full-screen ad pages of the ad SDKs that cannot be reached in this build
// (Google Mobile Ads, Facebook Audience Network, myTarget, StartApp, Appnext open their ads in an
// activity of their own): shows a plain local "ad" text with a close button. A tap on the ad
// reports the click; a video ad counts as watched after VIDEO_MILLIS on screen; closing it (button
// or back) reports the close.
package com.fenbevik.stubads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class LocalAdPage extends Activity {
    public static final String TEXT = "Ad";
    public static final String EXTRA_VIDEO = "video";
    public static final long VIDEO_MILLIS = 15000;

    public interface Session {
        void onShown();

        void onClicked();

        void onCompleted();

        void onClosed();
    }

    private static Session pending;
    private Session session;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The plain local ad: a short text on grey. */
    public static TextView view(Context context) {
        TextView text = new TextView(context);
        text.setText(TEXT);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        return text;
    }

    /** Opens the page; the session hears when it is shown, clicked, watched to the end and closed. */
    public static void show(Context context, Session session, boolean video) {
        pending = session;
        Intent intent = new Intent(context, LocalAdPage.class);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = pending;
        pending = null;
        FrameLayout root = new FrameLayout(this);
        TextView ad = view(this);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session != null) {
                    session.onClicked();
                }
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (session != null) {
            session.onShown();
            if (getIntent().getBooleanExtra(EXTRA_VIDEO, false)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (session != null) {
                            session.onCompleted();
                        }
                    }
                }, VIDEO_MILLIS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (session != null) {
            Session closed = session;
            session = null;
            closed.onClosed();
        }
    }
}
