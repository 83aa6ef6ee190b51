/*
 * Builds a guide entry by opening the named file under the assets' guide folder and wrapping it in
 * an AssetGuideAdapter, together with a Glide request manager for the activity.
 */
package com.fenbevik.collagemaker.model.guide;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.fenbevik.collagemaker.video.manager.VideoPlayerManager;
import com.fenbevik.collagemaker.video.meta.MetaData;

import java.io.IOException;

public final class GuideFactory {
    public static BaseGuideAdapter create(String title, String assetName, String description, int index, int imageResId,
                                          Activity activity, VideoPlayerManager<MetaData> callback) throws IOException {
        // If the asset cannot be opened as a descriptor, openFd throws IOException, which reaches
        // the caller before any adapter exists.
        return new AssetGuideAdapter(
                activity.getAssets().openFd("guide/" + assetName),
                callback,
                Glide.with(activity), title, description, index, imageResId);
    }
}
