/*
 * View contract for BackgroundPresenter that displays an image given by Uri.
 */
package com.fenbevik.collagemaker.view;

import android.net.Uri;

import com.fenbevik.collagemaker.presenter2.BackgroundPresenter;

public interface ImageUriView extends CollageBaseView<BackgroundPresenter> {
    void setImage(Uri uri);
}
