/*
 * Relays photo-loading events from NetworkPhotoBase to the image selector screen, reading the
 * presenter's stopLoad flag, album, view and context. Each handler turns an event into calls on
 * the presenter's view, cast to ImageSelectorView. While stopLoad is set, message events are
 * dropped and a success only discards the loaded static photo data. Failure, login and logout
 * events ignore the flag. A success also updates the shared static state in NetworkPhotoBase: the
 * connected flag, the current album and the current source.
 */
package com.fenbevik.collagemaker.presenter2;

import android.widget.Toast;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.Album;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.mvp.presenter.ImageSelectorPresenter;
import com.fenbevik.collagemaker.view.ImageSelectorView;

import java.util.ArrayList;

public final class ImageSelectorCallback implements NetworkPhotoBase.LoadListener {
    final ImageSelectorPresenter presenter;

    public ImageSelectorCallback(ImageSelectorPresenter imagesSelectorPresenter) {
        this.presenter = imagesSelectorPresenter;
    }

    @Override
    public final void onHandleMessage(int i) {
        Logger.log("ImageSelectorPresenter", "onHandleMessage : " + i + ",mStopLoad = " + this.presenter.stopLoad);
        // Messages that arrive after loading was stopped are ignored. Codes other than 1 to 4
        // reach the default branch and change nothing.
        if (!this.presenter.stopLoad) {
            switch (i) {
                // Shows the selected album's name as a toast, or passes null when no album is set.
                case 1:
                    ((ImageSelectorView) this.presenter.view).showToast(this.presenter.album == null ? null : this.presenter.album.name);
                    ((ImageSelectorView) this.presenter.view).hideProgress();
                    return;
                case 2:
                    ((ImageSelectorView) this.presenter.view).hideLoadingIndicator();
                    ((ImageSelectorView) this.presenter.view).showDialog();
                    return;
                case 3:
                    ((ImageSelectorView) this.presenter.view).showDialog();
                    return;
                case 4:
                    ((ImageSelectorView) this.presenter.view).hideProgress();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onSuccess(NetworkPhotoBase.Source source, ArrayList<Album> arrayList) {
        Logger.log("ImageSelectorPresenter", "onSuccess mStopLoad = " + this.presenter.stopLoad + ", type = " + source);
        // After a stop the results are not shown. The static store for the source is cleared
        // instead: photos for Instagram, cachedPhotos for any other source.
        if (this.presenter.stopLoad) {
            if (source == NetworkPhotoBase.Source.Instagram) {
                NetworkPhotoBase.photos = null;
            } else {
                NetworkPhotoBase.cachedPhotos = null;
            }
            return;
        }
        ((ImageSelectorView) this.presenter.view).hideLoadingIndicator();
        ((ImageSelectorView) this.presenter.view).hideProgress();
        // When isEmpty reports true nothing is displayed, although the indicators above are
        // already hidden.
        if (!((ImageSelectorView) this.presenter.view).isEmpty()) {
            // Instagram results skip the album list: the first album's photos go straight to the
            // grid. The list must hold at least one album, or get(0) throws
            // IndexOutOfBoundsException. For other sources, an already open Facebook album is
            // shown in place of the new list.
            if (source == NetworkPhotoBase.Source.Instagram) {
                NetworkPhotoBase.connected = true;
                NetworkPhotoBase.currentAlbum = arrayList.get(0);
                NetworkPhotoBase.currentSource = source;
                ((ImageSelectorView) this.presenter.view).showPhotos(source, arrayList.get(0).photos);
            } else if (NetworkPhotoBase.connected && NetworkPhotoBase.currentSource == NetworkPhotoBase.Source.Facebook) {
                ((ImageSelectorView) this.presenter.view).showPhotos(NetworkPhotoBase.Source.Facebook, NetworkPhotoBase.currentAlbum.photos);
            } else {
                ((ImageSelectorView) this.presenter.view).showNetworkPhotos(arrayList, source);
            }
        }
    }

    @Override
    public final void onFailure(String str) {
        ((ImageSelectorView) this.presenter.view).hideLoadingIndicator();
        ((ImageSelectorView) this.presenter.view).hideProgress();
        // A null message only clears the indicators. Otherwise a toast with duration 0
        // (Toast.LENGTH_SHORT) shows it.
        if (str != null) {
            Toast.makeText(this.presenter.context, str, 0).show();
        }
    }

    @Override
    public final void onLoginRequired() {
        ((ImageSelectorView) this.presenter.view).hideProgress();
        ((ImageSelectorView) this.presenter.view).showLoginPage();
    }

    @Override
    public final void onLogout(NetworkPhotoBase.Source source) {
        Logger.log("ImageSelectorPresenter", "onLogout type = " + source + ", success = true");
        ((ImageSelectorView) this.presenter.view).hideProgress();
        ((ImageSelectorView) this.presenter.view).showLogoutPage();
    }
}
