/*
 * Sticker that points at an arbitrary Uri held in the base uri field rather than at a resource or
 * url. resolveUrl gives that Uri as a string, or an empty string when none is set. Parceling
 * appends the Uri after the base fields.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class RecentStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<RecentStickerModel> CREATOR = new RecentStickerModelCreator();

    public RecentStickerModel() {
        type = 8;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context mContext) {
        return null != uri ? uri.toString() : "";
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written last, after scale, so the reader must take it after the four base fields.
        parcel.writeParcelable(uri, flags);
    }
}
