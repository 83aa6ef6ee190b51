/*
 * Rebuilds a StickerSeasonalModel from a Parcel by reading stickerId, type, sourceType and url in
 * that order, which must match the order they were written; newArray supplies typed arrays.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerSeasonalModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        StickerSeasonalModel stickerModel = new StickerSeasonalModel();
        stickerModel.stickerId = source.readInt();
        stickerModel.type = source.readInt();
        stickerModel.sourceType = source.readInt();
        stickerModel.url = source.readString();
        return stickerModel;
    }

    @Override
    public final Object[] newArray(int size) {
        return new StickerSeasonalModel[size];
    }
}
