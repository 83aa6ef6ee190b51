/*
 * Lets a photo be moved by touch through a PhotoGestureHandler built in the three-argument
 * constructor, which the other two constructors chain into. Each of the three image setters calls
 * the ImageView version first, so the new image is in place before the handler is told to update.
 */
package com.fenbevik.collagemaker.photoproc.gestures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can be pinched and dragged; see PhotoGestureHandler.
 */
public class PhotoView extends ImageView {

    private PhotoGestureHandler gestureHandler;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureHandler = new PhotoGestureHandler(this);
    }

    public void setOnPhotoClickListener(PhotoGestureHandler.OnPhotoClickListener listener) {
        gestureHandler.setOnPhotoClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor can call setImageDrawable when the layout gives a source
        // image, and that happens before gestureHandler is assigned, so the handler may still be
        // null here.
        if (gestureHandler != null) {
            gestureHandler.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (gestureHandler != null) {
            gestureHandler.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (gestureHandler != null) {
            gestureHandler.update();
        }
    }
}
