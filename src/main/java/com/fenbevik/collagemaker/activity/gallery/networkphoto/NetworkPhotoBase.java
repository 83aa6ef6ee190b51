package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Common state of the online photo sources. The statics describe what the picker shows: whether
 * an online album is open (connected), from which source, which album, and the albums fetched so
 * far. Downloaded photos are saved under rootDir + source name.
 */
public abstract class NetworkPhotoBase {
    public static boolean connected;
    public static Source currentSource;
    public static Album currentAlbum;
    /** Facebook albums of the signed-in user. */
    public static ArrayList<Album> cachedPhotos;
    /** Instagram photos, held as a single album. */
    public static ArrayList<Album> photos;
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Body Editor" + File.separator;

    public enum Source {
        Facebook,
        Instagram
    }

    /**
     * Events of a source's login and loading. Message codes sent by the loaders: 1 more photos
     * were added to the open album, 3 login succeeded and the albums are being fetched, 4 the
     * login page opens.
     */
    public interface LoadListener {
        void onHandleMessage(int message);

        void onSuccess(Source source, ArrayList<Album> albums);

        void onFailure(String message);

        void onLoginRequired();

        void onLogout(Source source);
    }
}
