/*
 * View contract bound to ImageCollagePresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageCollagePresenter;

public interface StickerView extends CollageBaseView<ImageCollagePresenter> {
}
