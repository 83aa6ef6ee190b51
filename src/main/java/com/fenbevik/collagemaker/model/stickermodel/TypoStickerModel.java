/*
 * Resource-backed sticker with no fields of its own. Both resolvers look up the resource Uri for
 * stickerId, and resolveUrl also caches it as a string in url. The grid size comes from
 * StickerHandler for its type code.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AppUtils2;

public class TypoStickerModel extends BaseStickerModel {
    public static final Parcelable.Creator<TypoStickerModel> CREATOR = new TypoStickerModelCreator();

    public TypoStickerModel() {
        type = 11;
    }

    @Override
    public final int getPreferredSize() {
        return StickerHandler.getItemSizeForColumns(type);
    }

    @Override
    public final String resolveUrl(Context mContext) {
        Uri resId = AppUtils2.getResourceUri(mContext, stickerId);
        // An empty string when the id does not resolve, so url stays non-null.
        url = null != resId ? resId.toString() : "";
        return url;
    }

    @Override
    public final Uri resolveUri(Context mContext) {
        return AppUtils2.getResourceUri(mContext, stickerId);
    }
}
