/*
 * Concrete panel presenter with a fixed log tag, keeping BaseImagePresenter's false isEnabled;
 * both methods are final.
 */
package com.fenbevik.collagemaker.presenter;

import com.fenbevik.collagemaker.mvp.view.BasePanelView;

public class BasePanelPresenter<V extends BasePanelView> extends BaseImagePresenter<V> {

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public final String getTag() {
        return "BasePanelPresenter";
    }
}
