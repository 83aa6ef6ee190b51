/*
 * Receives a photo page fetched from an album's paging link. A successful JSON body goes to the
 * loader's onEvent as a MediaEvent with the same album and append flag, so paging continues there.
 * A failure reports load_failed to the listener and clears loading, which ends this load.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import cz.msebera.android.httpclient.Header;

import com.bodyeditor.slimbody.perfect.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.EventBusManager;

import org.json.JSONObject;

final class NextPageHandler extends JsonHttpResponseHandler {
    final FacebookPhotoLoader owner;
    final Album album;
    final boolean append;

    NextPageHandler(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
                        JSONObject response) {
        Logger.info(this.owner.tag, "onSuccess code = " + statusCode);
        EventBusManager.getInstance().post(this.owner, new MediaEvent(this.album, response, this.append));
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                        Throwable e, JSONObject errorResponse) {
        Logger.info(this.owner.tag, "onFailure code = " + statusCode
                + ",response = " + errorResponse);
        if (this.owner.listener != null) {
            this.owner.listener.onFailure(this.owner.activity.getString(R.string.load_failed));
        }

        // Clearing loading here is what lets loadMore or login start again after a failed page.
        this.owner.loading = false;
        super.onFailure(statusCode, headers, e, errorResponse);
    }
}
