/*
 * Holds one online album: the photos shown so far, photos fetched beyond the current quota, its
 * paging link and the counts that loadMore relies on.
 */
package com.fenbevik.collagemaker.activity.gallery.networkphoto;

import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.ArrayList;

public final class Album {
    public ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    public String name;
    ArrayList<PhotoInfo> pendingPhotos = new ArrayList<PhotoInfo>();
    int loadedCount;
    int photoCount;
    String albumId;
    String nextUrl;

    public Album() {
    }
}
