package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.mvp.baseview.BaseView;
import com.fenbevik.collagemaker.presenter2.ImageEditPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;

/**
 * Extends BaseView directly rather than CollageBaseView, for the edit presenter's graphics item
 * controls.
 */
public interface GraphicsItemView extends BaseView<ImageEditPresenter> {
    void clearSelection();

    void hideLoading();

    void setColor(int i);

    void setEnabled(boolean z);

    void setItem(GraphicsItem graphicsItem);

    void showContent();

    /**
     * Size and alpha take an integer progress value.
     */
    void setSize(int progress);

    void setAlpha(int progress);

    void showLoading();
}
