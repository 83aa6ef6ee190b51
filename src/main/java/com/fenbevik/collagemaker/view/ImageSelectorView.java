/*
 * Screen contract that ImageSelectorCallback drives: loading and progress indicators, dialogs,
 * toasts, login and logout pages, album lists and photo grids. It does not extend BaseView, so
 * callers cast a presenter's view to it.
 */
package com.fenbevik.collagemaker.view;

import android.view.View;

import com.fenbevik.collagemaker.activity.gallery.networkphoto.Album;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public interface ImageSelectorView {
    void addView(View view);

    int getSelection();

    void hideLoadingIndicator();

    void hideProgress();

    /**
     * When this returns true, ImageSelectorCallback.onSuccess hides the indicators but displays no
     * albums or photos.
     */
    boolean isEmpty();

    void setLoading(boolean z);

    void setProgress(int i);

    void setSelection(int i);

    void showDialog();

    void showLoginPage();

    void showLogoutPage();

    void showNetworkPhotos(ArrayList<Album> arrayList, NetworkPhotoBase.Source source);

    void showPaths(List<String> list);

    void showPhotos(NetworkPhotoBase.Source source, ArrayList<PhotoInfo> arrayList);

    void showToast(String str);
}
