/*
 * View contract bound to ImageFramePresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageFramePresenter;

public interface ImageAdjustView extends CollageBaseView<ImageFramePresenter> {
}
