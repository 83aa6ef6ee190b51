// Stand-in helper for Google Mobile Ads: no ad server is reachable in this build, so every request
// is answered on the main thread with a plain local "ad" (a short text), and full-screen ads are
// shown in the stand-in AdActivity, as the SDK does in its own activity.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class LocalAd {
    public static final String TEXT = "Ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    public static TextView view(Context context) {
        TextView text = new TextView(context);
        text.setText(TEXT);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        return text;
    }

    public static Drawable image() {
        return new ColorDrawable(Color.GRAY);
    }

    /** Opens the full-screen ad; the session hears when it is shown, watched to the end and closed. */
    public static void showFullScreen(Context context, AdActivity.Session session, boolean video) {
        AdActivity.pending = session;
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(AdActivity.EXTRA_VIDEO, video);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
