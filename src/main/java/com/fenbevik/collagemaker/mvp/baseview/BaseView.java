package com.fenbevik.collagemaker.mvp.baseview;

import com.fenbevik.collagemaker.mvp.view.BaseImageView;

/**
 * Base of the editor's views; T is the presenter that drives the view.
 */
public interface BaseView<T> extends BaseImageView<T> {
}
