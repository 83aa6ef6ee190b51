/*
 * View contract for ImageRotatePresenter that toggles the edit tools and the middle background.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageRotatePresenter;

public interface ItemEditView extends CollageBaseView<ImageRotatePresenter> {
    void setEditToolsVisible(boolean z);

    void setMiddleBackground(boolean z);
}
