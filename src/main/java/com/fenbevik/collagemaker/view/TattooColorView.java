/*
 * View contract bound to TattooColorPresenter, adding nothing to CollageBaseView.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.TattooColorPresenter;

public interface TattooColorView extends CollageBaseView<TattooColorPresenter> {
}
