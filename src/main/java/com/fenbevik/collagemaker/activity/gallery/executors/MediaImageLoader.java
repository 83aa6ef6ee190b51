package com.fenbevik.collagemaker.activity.gallery.executors;

import android.content.Context;
import android.widget.ImageView;

import com.fenbevik.collagemaker.appdata.PhotoInfo;

/**
 * Loads thumbnails of photos on the device, whose PhotoInfo name is the file path.
 */
public final class MediaImageLoader extends BaseImageLoader {

    public MediaImageLoader(Context context) {
        super(context);
    }

    @Override
    public void loadMedia(PhotoInfo photo, ImageView imageView, int width, int height) {
        loadPath(photo.getName(), imageView, width, height);
    }
}
