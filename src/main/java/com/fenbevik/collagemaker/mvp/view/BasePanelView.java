package com.fenbevik.collagemaker.mvp.view;

import com.fenbevik.collagemaker.view.CollageBaseView;

/**
 * View of a panel inside the text tool; T is its presenter.
 */
public interface BasePanelView<T> extends CollageBaseView<T> {
}
