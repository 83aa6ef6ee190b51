package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import org.json.JSONObject;

/**
 * One page of an album's photos as returned by the Graph API, posted on the event bus to
 * FacebookPhotoLoader.onEvent; more is set while loading beyond the first page limit.
 */
public final class MediaEvent {
    public final Album album;
    public final JSONObject response;
    public final boolean more;

    public MediaEvent(Album album, JSONObject response, boolean more) {
        this.album = album;
        this.response = response;
        this.more = more;
    }
}
