/*
 * Builds sticker models by setting one field on a fresh instance: a drawable resource id for emoji
 * stickers and a URI for recent stickers, as StickerHandler uses them.
 */
package com.fenbevik.collagemaker.model.stickermodel;

import android.net.Uri;

public final class StickerModelFactory {

    public static EmojiStickerModel createEmojiSticker(int stickerId) {
        EmojiStickerModel stickerModel = new EmojiStickerModel();
        stickerModel.stickerId = stickerId;
        return stickerModel;
    }

    public static RecentStickerModel createRecentSticker(Uri uri) {
        RecentStickerModel stickerModel = new RecentStickerModel();
        stickerModel.uri = uri;
        return stickerModel;
    }
}
