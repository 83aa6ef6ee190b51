/*
 * View contract for HairColorPresenter returning a background Rect and handling layout updates,
 * refreshes and mode changes.
 */
package com.fenbevik.collagemaker.view;

import android.graphics.Rect;

import com.fenbevik.collagemaker.presenter2.HairColorPresenter;

public interface ImageEditView extends CollageBaseView<HairColorPresenter> {
    Rect getBackgroundView();

    void updateLayout();

    void refreshView();

    void onModeChanged(boolean clickable);
}
