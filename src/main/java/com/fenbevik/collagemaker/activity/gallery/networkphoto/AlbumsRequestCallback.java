/*
 * Handles the album-list response when a Facebook token already exists. An expired token triggers
 * a logout and a fresh login. Otherwise the albums are parsed and queued and the first album's
 * photos are requested, or the listener is told there are none.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import com.bodyeditor.slimbody.perfect.R;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fenbevik.baseutils.logging.Logger;

final class AlbumsRequestCallback implements GraphRequest.Callback {
    final FacebookPhotoLoader owner;

    AlbumsRequestCallback(FacebookPhotoLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() != null) {
            FacebookRequestError e = response.getError();
            Logger.error(this.owner.tag, "error = " + e.getErrorMessage());
            // Error code 190 of type OAuthException means the access token expired
            if (e.getErrorType() != null && e.getErrorType().equalsIgnoreCase("OAuthException") &&
                    e.getErrorCode() == 190) {
                Logger.error(this.owner.tag, "token has expired, goto relogin");
                // Logout does not reset loading, so it is cleared here for login to run again.
                this.owner.logout();
                this.owner.loading = false;
                this.owner.login(null);
                return;
            }
        }

        // Errors other than an expired token fall through to here. parseAlbums then returns
        // whatever it could read, possibly an empty list, which ends in the no-photos failure
        // below.
        Logger.info(this.owner.tag, "response = " + response.getJSONObject());
        NetworkPhotoBase.cachedPhotos = this.owner.parseAlbums(response.getJSONObject());
        // cachedPhotos and the loader's queue share the same Album objects, so photos filled in
        // later show up through both.
        this.owner.albums.addAll(NetworkPhotoBase.cachedPhotos);
        if (NetworkPhotoBase.cachedPhotos.size() > 0) {
            this.owner.loadPhotos(NetworkPhotoBase.cachedPhotos.get(0), false);
        } else {
            this.owner.loading = false;
            if (this.owner.listener != null) {
                this.owner.listener.onFailure(this.owner.activity.getString(R.string.photo_empty_fb));
            }
        }
    }
}
