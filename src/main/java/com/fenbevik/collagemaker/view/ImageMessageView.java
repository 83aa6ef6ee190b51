/*
 * View contract for ImageGalleryPresenter that shows a message string.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageGalleryPresenter;

public interface ImageMessageView extends CollageBaseView<ImageGalleryPresenter> {
    void showMessage(String str);
}
