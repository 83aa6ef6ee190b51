package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import a.a.a.a.e_2;

import com.bodyeditor.slimbody.perfect.R;
import com.c.a.a.i;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.EventBusManager;

import org.json.JSONObject;

/**
 * Receives the next-page reply and routes it to onEvent, the same path as the first page.
 */
final class NextPageHandler extends i {
    final FacebookPhotoLoader owner;
    final Album album;
    final boolean append;

    NextPageHandler(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }

    @Override
    public final void a(int statusCode, e_2[] headers,
                        JSONObject response) {
        Logger.info(this.owner.tag, "onSuccess code = " + statusCode);
        EventBusManager.getInstance().post(this.owner, new MediaEvent(this.album, response, this.append));
        super.a(statusCode, headers, response);
    }

    @Override
    public final void a(int statusCode, e_2[] headers,
                        Throwable e, JSONObject errorResponse) {
        Logger.info(this.owner.tag, "onFailure code = " + statusCode
                + ",response = " + errorResponse);
        // Failure ends the chain, so loading is reset here and the listener gets the load-failed
        // message.
        if (this.owner.listener != null) {
            this.owner.listener.onError(this.owner.activity.getString(R.string.load_failed));
        }

        this.owner.loading = false;
        super.a(statusCode, headers, e, errorResponse);
    }
}
