/*
 * Redeclares isEnabled as abstract, so every concrete edit presenter must define it instead of
 * inheriting true.
 */
package com.fenbevik.collagemaker.presenter;

import com.fenbevik.collagemaker.mvp.view.BaseEditView;

public abstract class BaseEditPresenter<V extends BaseEditView> extends BasePresenter<V> {
    
    @Override
    public abstract boolean isEnabled();

}
