package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

/**
 * Completion callback for the load; it holds the panel and nothing else.
 */
final class CloudStickerLoadCompleteAction implements b.b.d.a_2 {

    final CloudStickerPanel fragment;

    CloudStickerLoadCompleteAction(CloudStickerPanel fragment) {
        this.fragment = fragment;
    }
}
