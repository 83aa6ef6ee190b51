/*
 * Completion callback for the cloud sticker load stream in CloudStickerPanel. Its body does no
 * work, so every view update happens in the success consumer.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

final class CloudStickerLoadCompleteAction implements io.reactivex.functions.Action {

    final CloudStickerPanel fragment;

    CloudStickerLoadCompleteAction(CloudStickerPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    }
}
