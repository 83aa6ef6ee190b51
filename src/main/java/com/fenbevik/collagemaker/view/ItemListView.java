/*
 * View contract for TattooPresenter with display-size updates and a callback for mode changes that
 * passes whether the view is clickable.
 */
package com.fenbevik.collagemaker.view;

import com.fenbevik.collagemaker.presenter2.TattooPresenter;

public interface ItemListView extends CollageBaseView<TattooPresenter> {
    void updateDisplaySize();

    void onModeChanged(boolean clickable);
}
