/*
 * Turns a parcel back into a FaceStickerModel. The child list, read last, replaces the empty list
 * the constructor created.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the four base fields, then the chip children that FaceStickerModel writes after them.
 */
final class FaceStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        FaceStickerModel model = new FaceStickerModel();
        model.stickerId = parcel.readInt();
        model.type = parcel.readInt();
        model.url = parcel.readString();
        model.scale = parcel.readFloat();
        // The class loader given here is the one used to load each child's class while the list is
        // read.
        model.children = parcel.readArrayList(FaceStickerModel.class.getClassLoader());
        return model;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FaceStickerModel[size];
    }
}
