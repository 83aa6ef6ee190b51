package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.content.Context;

import com.fenbevik.collagemaker.appdata.AppPreferences;

/**
 * Instagram source of the photo picker. Only signing out is offered: the stored account name and
 * the fetched photos are dropped, and an open Instagram album is closed.
 */
public class InstagramLoader extends NetworkPhotoBase {
    private final Context context;
    private LoadListener listener;

    public InstagramLoader(Context context) {
        this.context = context;
    }

    public final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public final void logout() {
        AppPreferences.putPref(this.context, Source.Instagram.toString(), null);
        if (connected && currentSource == Source.Instagram) {
            connected = false;
        }
        photos = null;
        if (this.listener != null) {
            this.listener.onLogout(Source.Instagram);
        }
    }
}
