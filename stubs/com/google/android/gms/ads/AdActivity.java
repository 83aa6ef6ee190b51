// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdActivity, the SDK's full-screen ad
// page): shows the plain local "ad" with a close button; a video ad counts as watched after
// VIDEO_MILLIS on screen. Closing it (button or back) reports the close.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public final class AdActivity extends Activity {
    public static final String EXTRA_VIDEO = "video";
    public static final long VIDEO_MILLIS = 15000;

    public interface Session {
        void onShown();

        void onCompleted();

        void onClosed();
    }

    static Session pending;
    private Session session;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = pending;
        pending = null;
        FrameLayout root = new FrameLayout(this);
        root.addView(LocalAd.view(this), new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setContentDescription("close");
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
