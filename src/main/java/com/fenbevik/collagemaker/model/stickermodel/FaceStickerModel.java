/*
 * Resource-backed sticker that holds a list of chip stickers as children. Its url and Uri come
 * from the resource of stickerId, as with the other resource stickers. Parceling appends the
 * children list after the base fields.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class FaceStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<FaceStickerModel> CREATOR = new FaceStickerModelCreator();
    /**
     * Starts empty and is written whole by writeToParcel; FaceStickerModelCreator replaces it with
     * the list read from the parcel.
     */
    List<ChipStickerModel> children = new ArrayList<>();

    public FaceStickerModel() {
        type = 9;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context mContext) {
        Uri resId = AppUtils2.getResourceUri(mContext, stickerId);
        url = null != resId ? resId.toString() : "";
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return AppUtils2.getResourceUri(mContext, stickerId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeList writes each child as a Parcelable, so ChipStickerModel's own writeToParcel
        // runs for each child.
        parcel.writeList(children);
    }
}
