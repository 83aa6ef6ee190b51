/*
 * Resource-backed sticker identified by stickerId, with no extra fields. resolveUrl caches the
 * resource Uri string in url and resolveUri returns the Uri itself. Only the base fields are
 * parceled, through the inherited writeToParcel.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AppUtils2;

public class EmojiStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<EmojiStickerModel> CREATOR = new EmojiStickerModelCreator();

    public EmojiStickerModel() {
        type = 2;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context mContext) {
        Uri resId = AppUtils2.getResourceUri(mContext, stickerId);
        // An unresolved id gives an empty url, never null.
        url = null != resId ? resId.toString() : "";
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return AppUtils2.getResourceUri(mContext, stickerId);
    }
}
