/*
 * Restores an EmojiStickerModel by reading the four base fields in the order
 * BaseStickerModel.writeToParcel writes them.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.os.Parcel;
import android.os.Parcelable;

final class EmojiStickerModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        EmojiStickerModel m = new EmojiStickerModel();
        m.stickerId = parcel.readInt();
        // Replaces the constructor's type code with the parceled one.
        m.type = parcel.readInt();
        m.url = parcel.readString();
        m.scale = parcel.readFloat();
        return m;
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmojiStickerModel[size];
    }
}
