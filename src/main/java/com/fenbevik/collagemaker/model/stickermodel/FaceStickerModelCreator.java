package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads stickerId, type and url, then expects a list where the base layout writes scale.
 */
final class FaceStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        FaceStickerModel model = new FaceStickerModel();
        model.stickerId = parcel.readInt();
        model.type = parcel.readInt();
        model.url = parcel.readString();
        model.children = parcel.readArrayList(ClassLoader.getSystemClassLoader());
        return model;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FaceStickerModel[size];
    }
}
