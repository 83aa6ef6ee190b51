/*
 * Reacts to a chosen online album. It logs an analytics event, then records the source and album
 * in NetworkPhotoBase's static fields. After that it points the activity's gallery at that album's
 * photos, relabels the folder button and hides the more/less sign.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.activity.gallery.networkphoto.Album;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.OnLineAlbumsView;
import com.fenbevik.collagemaker.analytics.OnlineAlbumAnalytics;
import com.fenbevik.collagemaker.utils.ViewUtils2;

final class ImageSelectorAlbumListener implements OnLineAlbumsView.AlbumSelectListener {
    final ImageSelectorActivity activity;

    ImageSelectorAlbumListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumSelected(NetworkPhotoBase.Source source, Album album) {
        OnlineAlbumAnalytics.logShowFacebookPhotos();
        // These fields are static, so the chosen source and album stay set after this listener is
        // gone.
        NetworkPhotoBase.connected = true;
        NetworkPhotoBase.currentSource = source;
        NetworkPhotoBase.currentAlbum = album;
        // The folder key is rootDir followed by the source's toString. Each source therefore gets
        // its own folder key while the album's photo list supplies the content.
        activity.mGalleryView.showFolder(NetworkPhotoBase.rootDir + source.toString(), album.photos);
        activity.mBtnSelectedFolder.setText(album.name);
        ViewUtils2.setVisibleOrGone(activity.mSignMoreLessView, false);
    }
}
