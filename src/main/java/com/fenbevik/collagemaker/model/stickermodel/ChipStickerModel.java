/*
 * Sticker backed by an app resource identified by stickerId, carrying a label and an anchor point
 * besides the base fields. resolveUrl derives the resource Uri string and caches it in url.
 * Parceling appends anchor x, anchor y and label after the base fields.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AppUtils2;

public class ChipStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<ChipStickerModel> CREATOR = new ChipStickerModelCreator();
    String label = "";
    PointF anchor = new PointF(0.0f, 0.0f);

    public ChipStickerModel() {
        type = 10;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context mContext) {
        Uri resId = AppUtils2.getResourceUri(mContext, stickerId);
        // An unresolvable id leaves url as an empty string rather than null.
        url = null != resId ? resId.toString() : "";
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return AppUtils2.getResourceUri(mContext, stickerId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields must come first, because ChipStickerModelCreator reads them before the
        // anchor and label.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(anchor.x);
        parcel.writeFloat(anchor.y);
        parcel.writeString(label);
    }
}
