package com.fenbevik.collagemaker.activity.gallery.media;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.gallery.browse.MediaSource;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.List;
import java.util.TreeMap;

/**
 * Runs the scans of the media library, one at a time, and keeps the last result, so that a
 * gallery opened after a scan (the home screen starts one early) shows the photos at once. The
 * gallery's display mode is kept here as well, to be applied again when the gallery resumes.
 */
public final class MediaSourceManager implements MediaSource.MediaChangeListener {
    private static MediaSourceManager instance;
    private static int savedDisplayMode = -1;

    private MediaSource.MediaChangeListener listener;
    private String mimeType = "image/*";
    private MediaSource source;
    private TreeMap<String, List<PhotoInfo>> lastResult;

    private MediaSourceManager() {
    }

    /**
     * The shared manager; a non-null listener becomes the one told about results.
     */
    public static synchronized MediaSourceManager getInstance(MediaSource.MediaChangeListener listener) {
        if (instance == null) {
            instance = new MediaSourceManager();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public static boolean hasSavedState() {
        return savedDisplayMode >= 0;
    }

    public static int getSavedState() {
        return savedDisplayMode;
    }

    public static void saveState(int displayMode) {
        savedDisplayMode = displayMode;
    }

    public void setListener(MediaSource.MediaChangeListener listener) {
        this.listener = listener;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Scans the library again for the given type (null keeps the current one). A listener gets
     * the previous result at once and the new one when the scan ends.
     */
    public void loadMedia(String mimeType) {
        if (mimeType != null) {
            this.mimeType = mimeType;
        }
        if (listener != null && lastResult != null) {
            listener.onResult(lastResult);
        }
        stop();
        source = new MediaSource(CollageMakerApplication.getContext(), this.mimeType, this);
        source.start();
    }

    public void stop() {
        if (source != null) {
            source.interrupt();
            source = null;
        }
    }

    @Override
    public void onResult(TreeMap<String, List<PhotoInfo>> result) {
        if (result == null) {
            return;
        }
        lastResult = result;
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
