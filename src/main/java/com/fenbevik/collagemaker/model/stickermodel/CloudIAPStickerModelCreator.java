/*
 * Restores a CloudIAPStickerModel from the four base fields in written order. The divisor is not
 * in the parcel, so it comes back at its default.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudIAPStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        CloudIAPStickerModel m = new CloudIAPStickerModel();
        m.stickerId = parcel.readInt();
        m.type = parcel.readInt();
        m.url = parcel.readString();
        m.scale = parcel.readFloat();
        return m;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CloudIAPStickerModel[size];
    }
}
