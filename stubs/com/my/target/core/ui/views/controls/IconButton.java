// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.controls.IconButton: a borderless
// button showing a bitmap (close, info and call-to-action icons).
package com.my.target.core.ui.views.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;

public class IconButton extends ImageButton {
    public IconButton(Context context) {
        super(context);
        setBackgroundColor(0);
    }

    /** fromNetwork tells whether the bitmap came with the banner or is the bundled fallback. */
    public void setBitmap(Bitmap bitmap, boolean fromNetwork) {
        setImageBitmap(bitmap);
    }
}
