// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.CacheImageView: an ImageView for
// ad images.
package com.my.target.core.ui.views;

import android.content.Context;
import android.widget.ImageView;

public class CacheImageView extends ImageView {
    public CacheImageView(Context context) {
        super(context);
    }
}
