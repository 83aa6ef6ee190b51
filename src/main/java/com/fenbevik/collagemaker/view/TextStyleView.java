/*
 * View contract for TextEditPresenter that sets the text alignment and toggles the edit tools.
 */
package com.fenbevik.collagemaker.view;

import android.text.Layout;

import com.fenbevik.collagemaker.presenter2.TextEditPresenter;

public interface TextStyleView extends CollageBaseView<TextEditPresenter> {
    void setAlignment(int min, Layout.Alignment alignment);

    void setEditToolsVisible(boolean z);
}
