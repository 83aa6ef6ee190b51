/*
 * Handles the name and album-list response after a fresh Facebook login. On success it parses the
 * albums into cachedPhotos and the loader's queue and requests photos for the first album, so the
 * rest of the load runs through AlbumPhotosCallback and onEvent. An empty result is reported to
 * the listener as no Facebook photos.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import com.bodyeditor.slimbody.perfect.R;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.OnlineAlbumAnalytics;

final class LoginAlbumsCallback implements GraphRequest.Callback {
    final FacebookLoginListener parent;

    LoginAlbumsCallback(FacebookLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() == null) {
            NetworkPhotoBase.cachedPhotos = this.parent.owner.parseAlbums(response.getJSONObject());
            this.parent.owner.albums.addAll(NetworkPhotoBase.cachedPhotos);
            Logger.info(this.parent.owner.tag, "requestData albums = " + NetworkPhotoBase.cachedPhotos);
            // Only the first album is requested here; onEvent walks the rest of the queue one
            // album at a time.
            if (NetworkPhotoBase.cachedPhotos.size() > 0) {
                this.parent.owner.loadPhotos(NetworkPhotoBase.cachedPhotos.get(0), false);
            } else {
                this.parent.owner.loading = false;
                if (this.parent.owner.listener != null) {
                    this.parent.owner.listener.onFailure(this.parent.owner.activity.getString(R.string.photo_empty_fb));
                }
            }
        } else {
            // On a request error loading is cleared, so that login can be tried again.
            this.parent.owner.loading = false;
            OnlineAlbumAnalytics.logFacebookRequest(false, response.getError().getErrorMessage());
            Logger.error(this.parent.owner.tag, "request albums e = " + response.getError().getErrorMessage());
        }
    }
}
