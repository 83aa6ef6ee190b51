/*
 * View contract bound to RatioPresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.RatioPresenter;

public interface CollageSettingView extends CollageBaseView<RatioPresenter> {
}
