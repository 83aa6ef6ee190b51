package com.fenbevik.collagemaker.view;

import android.graphics.Rect;

import com.fenbevik.collagemaker.mvp.presenter.ImageItemPresenter;

/**
 * Edit view for the image item presenter, with layout and refresh calls.
 */
public interface ImageEditView extends CollageBaseView<ImageItemPresenter> {
    Rect getBackgroundView();

    void updateLayout();

    void refreshView();
}
