package com.fenbevik.collagemaker.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.Album;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.FacebookPhotoLoader;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.presenter2.ImageSelectorCallback;
import com.fenbevik.collagemaker.view.ImageSelectorView;

/**
 * Presenter of the photo picker: loads the Facebook albums; the results reach the picker through
 * ImageSelectorCallback unless the load was cancelled.
 */
public final class ImageSelectorPresenter extends BasePresenter<ImageSelectorView> {
    public boolean stopLoad = false;
    /**
     * The album being loaded; its name is shown when its photos arrive.
     */
    public Album album;
    private FacebookPhotoLoader facebookLoader;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public final String getTag() {
        return "ImageSelectorPresenter";
    }

    public final void setCanceled(boolean canceled) {
        stopLoad = canceled;
    }

    public final void loadFacebookAlbums(Activity activity) {
        stopLoad = false;
        if (facebookLoader == null) {
            facebookLoader = new FacebookPhotoLoader(activity);
            facebookLoader.setCallbackManager(callbackManager);
        }
        facebookLoader.login(new ImageSelectorCallback(this));
    }

    /**
     * The sign-in page answers through the activity result.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final void release() {
        if (facebookLoader != null) {
            facebookLoader.release();
            facebookLoader = null;
        }
    }
}
