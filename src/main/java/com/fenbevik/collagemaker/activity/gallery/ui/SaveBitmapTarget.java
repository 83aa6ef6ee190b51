/*
 * Glide target that writes a fetched network photo to a file in the given directory and then
 * brings the gallery view up to date. On success it clears the item's downloading state, asks the
 * media scanner to index the file, and points the item's name and time at the saved file. It then
 * files the item under its parent folder in the view's folderPhotoMap and, while
 * NetworkPhotoBase.connected is set, selects it in the photo adapter. The gallery view's
 * downloadingItems, photoAdapter, folderPhotoMap and folderLock are shared state changed here.
 * After a FileNotFoundException or IOException, onSaveFailed only clears the downloading state.
 */
package com.fenbevik.collagemaker.activity.gallery.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves a downloaded bitmap as a JPEG into the given directory and adds it to the gallery.
 */
final class SaveBitmapTarget extends SimpleTarget {
    final GalleryMultiSelectGroupView galleryView;
    final PhotoInfo item;
    final String directory;

     SaveBitmapTarget(GalleryMultiSelectGroupView galleryView, PhotoInfo item, String directory) {
         this.galleryView = galleryView;
         this.item = item;
         this.directory = directory;
     }

    @Override
    public final void onResourceReady(Object res, GlideAnimation resource) {
        // The cast needs the Glide request to deliver a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap)res;
        String filename = GalleryMultiSelectGroupView.getDownloadFileName(this.item.getDownloadUrl());
        Logger.info("MultiSelectGalleryGroupView", "Download filename = " + filename);
        // FileOutputStream truncates an existing file of the same name, so a repeated download
        // overwrites the earlier copy.
        File file = new File(this.directory, filename);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            // The photo is always re-encoded as JPEG at quality 100, the top of the 0–100 range,
            // whatever format it arrived in.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            this.item.setDownloading(false);
            this.galleryView.downloadingItems.remove(this.item);
            this.galleryView.updateDownloadingState();
            this.galleryView.photoAdapter.notifyDataSetChanged();
            // let the media scanner pick up the new file
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(file.getPath())));
            this.galleryView.getContext().sendBroadcast(intent);
            // From here on the item names the local file path rather than the remote photo.
            this.item.setName(file.getPath());
            this.item.setModifiedTime(System.currentTimeMillis());
            this.item.refreshInfo();
            String folder;
            if (this.galleryView.folderPhotoMap != null) {
                if (file.getPath().contains("/")) {
                    // The parent folder is everything before the last slash, e.g.
                    // "/sdcard/Pictures/a.jpg" gives "/sdcard/Pictures".
                    folder = file.getPath().substring(0, file.getPath().lastIndexOf("/"));
                } else {
                    folder = null;
                }
                // A path with no slash leaves folder null, and the item is then added to no folder
                // list.
                if (!TextUtils.isEmpty(folder)) {
                    if (this.galleryView.folderPhotoMap.containsKey(folder)) {
                        // An existing folder list gets the item appended; otherwise a one-item
                        // list is created under that key.
                        this.galleryView.folderPhotoMap.get(folder).add(this.item);
                    } else {
                        List<PhotoInfo> tmpList2 = new ArrayList<PhotoInfo>();
                        tmpList2.add(this.item);
                        this.galleryView.folderPhotoMap.put(folder, tmpList2);
                    }
                }
                // Only the listener call runs inside folderLock; the map changes above are made
                // outside it.
                synchronized (galleryView.folderLock) {
                    if (this.galleryView.folderListener != null) {
                        this.galleryView.folderListener.onFolderPhotosChanged(this.galleryView.folderPhotoMap);
                    }
                }
            }
            if (NetworkPhotoBase.connected) {
                List<PhotoInfo> PhotoList = this.galleryView.photoAdapter.getItems();
                // contains and indexOf both use equals, so the index is the item's first position
                // in the adapter's current list.
                if (PhotoList.contains(this.item)) {
                    int index = PhotoList.indexOf(this.item);
                    Logger.debug("MultiSelectGalleryGroupView", "download onSuccess index = " + index);
                    this.galleryView.selectDownloadedPhoto(index);
                    this.galleryView.photoAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            this.onSaveFailed();
        }
        catch (IOException e3) {
            e3.printStackTrace();
            this.onSaveFailed();
        }
        finally {
            // The finally block closes the stream on both success and failure; a failure to close
            // is only printed.
            if (null != fout) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Repeats the bookkeeping from the success path so the item stops showing as downloading, but
     * leaves its name, time and folder entry unchanged.
     */
    private void onSaveFailed() {
        this.item.setDownloading(false);
        this.galleryView.downloadingItems.remove(this.item);
        this.galleryView.updateDownloadingState();
        this.galleryView.photoAdapter.notifyDataSetChanged();
    }
}
