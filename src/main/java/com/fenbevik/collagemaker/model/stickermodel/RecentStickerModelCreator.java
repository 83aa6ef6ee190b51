/*
 * Turns a parcel back into a RecentStickerModel, restoring its uri along with the base fields.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the four base fields in their written order, then the uri RecentStickerModel adds.
 */
final class RecentStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        RecentStickerModel m = new RecentStickerModel();
        m.stickerId = parcel.readInt();
        m.type = parcel.readInt();
        m.url = parcel.readString();
        m.scale = parcel.readFloat();
        // A null uri written by writeParcelable comes back as null, so resolveUrl then returns an
        // empty string.
        m.uri = parcel.readParcelable(Uri.class.getClassLoader());
        return m;
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecentStickerModel[size];
    }
}
