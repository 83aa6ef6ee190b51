/*
 * View contract bound to ImageBorderPresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageBorderPresenter;

public interface ImageLayerView extends CollageBaseView<ImageBorderPresenter> {
}
