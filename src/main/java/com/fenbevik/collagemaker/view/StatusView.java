/*
 * Panel view contract for TextBackgroundPanelPresenter, adding only a call that refreshes its
 * adjustments.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.mvp.view.BasePanelView;
import com.fenbevik.collagemaker.presenter2.TextBackgroundPanelPresenter;

public interface StatusView extends BasePanelView<TextBackgroundPanelPresenter> {
    void refreshAdjustments();
}
