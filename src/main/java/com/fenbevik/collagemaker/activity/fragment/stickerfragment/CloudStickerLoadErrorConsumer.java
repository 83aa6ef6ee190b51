package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import com.fenbevik.baseutils.logging.Logger;

/**
 * Only logs a failure of the load; the panel keeps whatever views it had.
 */
final class CloudStickerLoadErrorConsumer implements b.b.d.d_2 {

    final CloudStickerPanel fragment;

    CloudStickerLoadErrorConsumer(CloudStickerPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object error) {
        // The message is logged as written.
        Logger.e("CloudStickerPanel", "构建云端贴纸模型抛出异常", (Throwable) error);
    }
}
