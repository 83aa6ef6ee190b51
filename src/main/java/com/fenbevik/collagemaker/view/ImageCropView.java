/*
 * View contract for ImageBodyPresenter exposing a crop Rect, display-size updates and a
 * mode-change callback.
 */
package com.fenbevik.collagemaker.view;

import android.graphics.Rect;

import com.fenbevik.collagemaker.presenter2.ImageBodyPresenter;

public interface ImageCropView extends CollageBaseView<ImageBodyPresenter> {
    Rect getCropRect();

    void getBackgroundView();

    void updateDisplaySize();

    void onModeChanged(boolean active);
}
