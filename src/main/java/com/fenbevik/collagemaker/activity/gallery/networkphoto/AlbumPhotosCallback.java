/*
 * Receives the Graph response for an album's first photo page and hands it to the loader's onEvent
 * as a MediaEvent, or logs the error and reports it to analytics.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.OnlineAlbumAnalytics;
import com.fenbevik.collagemaker.utils.EventBusManager;

final class AlbumPhotosCallback implements GraphRequest.Callback {
    final FacebookPhotoLoader owner;
    final Album album;
    final boolean append;

    AlbumPhotosCallback(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() == null) {
            // The album is dropped from the loader's queue before posting, so onEvent's
            // albums.get(0) picks the next album instead of fetching this one again.
            if (this.owner.albums.contains(this.album)) {
                this.owner.albums.remove(this.album);
            }

            Logger.info(this.owner.tag, "getUrlsFromAlbum onCompleted mAlbums = " + this.owner.albums);
            EventBusManager.getInstance().post(this.owner, new MediaEvent(this.album, response.getJSONObject(), this.append));
        } else {
            OnlineAlbumAnalytics.logFacebookRequest(false, response.getError().getErrorMessage());
            Logger.error(this.owner.tag, "request photos e = " + response.getError().getErrorMessage());
        }
    }
}
