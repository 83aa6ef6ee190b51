// Stand-in for Facebook Audience Network (com.facebook.ads.MediaView): the view a native ad's
// main image or video goes into.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
