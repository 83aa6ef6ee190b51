/*
 * View contract bound to ImageGradientPresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageGradientPresenter;

public interface ImageMaskView extends CollageBaseView<ImageGradientPresenter> {
}
