/*
 * View contract bound to ImageDoodlePresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.ImageDoodlePresenter;

public interface FilterListView extends CollageBaseView<ImageDoodlePresenter> {
}
