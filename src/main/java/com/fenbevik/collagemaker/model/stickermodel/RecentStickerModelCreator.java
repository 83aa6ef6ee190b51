package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the four base fields in their written order.
 */
final class RecentStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        RecentStickerModel m = new RecentStickerModel();
        m.stickerId = parcel.readInt();
        m.type = parcel.readInt();
        m.url = parcel.readString();
        m.scale = parcel.readFloat();
        return m;
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecentStickerModel[size];
    }
}
