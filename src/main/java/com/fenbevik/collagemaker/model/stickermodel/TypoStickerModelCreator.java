package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the four base fields in their written order. It has no sourceType, unlike the seasonal
 * creator, and the order must match the writer.
 */
final class TypoStickerModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        TypoStickerModel stickerModel = new TypoStickerModel();
        stickerModel.stickerId = source.readInt();
        stickerModel.type = source.readInt();
        stickerModel.url = source.readString();
        stickerModel.scale = source.readFloat();
        return stickerModel;
    }

    @Override
    public final Object[] newArray(int size) {
        return new TypoStickerModel[size];
    }
}
