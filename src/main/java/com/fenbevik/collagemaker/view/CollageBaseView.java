/*
 * Marker view interface extending BaseView with the same type parameter, adding nothing.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.mvp.baseview.BaseView;

public interface CollageBaseView<T> extends BaseView<T> {
}
