/*
 * Receives the result of the LoginManager flow started by FacebookPhotoLoader.login. On success it
 * sends message 3 to the listener and requests the user's name and album list, and
 * LoginAlbumsCallback handles that response. Cancel and error both report a failure with no
 * message and clear the loader's loading flag, so login can be tried again.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.OnlineAlbumAnalytics;

final class FacebookLoginListener implements FacebookCallback {
    final FacebookPhotoLoader owner;

    FacebookLoginListener(FacebookPhotoLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        OnlineAlbumAnalytics.logFacebookLogin(true, "");
        Logger.info("FaceBookManager", "onSuccess token = " + loginResult.getAccessToken());
        if (this.owner.listener != null) {
            this.owner.listener.onHandleMessage(3);
        }

        // loading is already true from login. Setting it again keeps the guard up while the album
        // request is in flight.
        this.owner.loading = true;
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me?fields=name,albums{count,name}", null, HttpMethod.GET, new LoginAlbumsCallback(this));
        request.executeAsync();
    }

    @Override
    public final void onCancel() {
        OnlineAlbumAnalytics.logFacebookLogin(false, "Cancel");
        Logger.info(this.owner.tag, "onCancel");
        if (this.owner.listener != null) {
            this.owner.listener.onFailure((String) null);
        }

        this.owner.loading = false;
    }

    @Override
    public final void onError(FacebookException error) {
        // A duration of 0 is Toast.LENGTH_SHORT. A null exception is logged with an empty message
        // instead of failing.
        Toast.makeText(this.owner.activity, R.string.load_failed, 0).show();
        String msg = "";
        if (error != null) {
            msg = error.getMessage();
        }
        OnlineAlbumAnalytics.logFacebookLogin(false, msg);
        Logger.info("FaceBookManager", "onError :" + msg);
        if (this.owner.listener != null) {
            this.owner.listener.onFailure((String) null);
        }

        this.owner.loading = false;
    }
}
