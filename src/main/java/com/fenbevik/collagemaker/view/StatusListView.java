/*
 * Panel view contract bound to TextStylePresenter, adding nothing to BasePanelView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.mvp.view.BasePanelView;
import com.fenbevik.collagemaker.presenter2.TextStylePresenter;

public interface StatusListView extends BasePanelView<TextStylePresenter> {
}
