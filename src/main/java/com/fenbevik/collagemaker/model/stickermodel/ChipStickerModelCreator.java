/*
 * Rebuilds a ChipStickerModel from a parcel by reading its fields in exactly the order
 * ChipStickerModel.writeToParcel wrote them.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

final class ChipStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ChipStickerModel m = new ChipStickerModel();
        m.stickerId = parcel.readInt();
        // Overwrites the type the constructor set, so the parceled value wins.
        m.type = parcel.readInt();
        m.url = parcel.readString();
        m.scale = parcel.readFloat();
        m.anchor.x = parcel.readFloat();
        m.anchor.y = parcel.readFloat();
        m.label = parcel.readString();
        return m;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChipStickerModel[size];
    }
}
