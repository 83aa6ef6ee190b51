/*
 * Error callback for the cloud sticker load stream. It logs any throwable raised while the loader
 * builds the panel's sticker models. The panel's views are left as they were.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import com.fenbevik.baseutils.logging.Logger;

final class CloudStickerLoadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final CloudStickerPanel fragment;

    CloudStickerLoadErrorConsumer(CloudStickerPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Throwable error) {
        // Runs on the main thread, because the stream observes there. The stream ends after the
        // error, so no success update follows.
        Logger.error("CloudStickerPanel", "构建云端贴纸模型抛出异常", error);
    }
}
