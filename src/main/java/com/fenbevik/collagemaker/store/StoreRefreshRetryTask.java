/*
 * Runnable that asks CloudStickerManager to download the fragment's currentBean, read when it runs
 * rather than when it is created.
 */
package com.fenbevik.collagemaker.store;

final class StoreRefreshRetryTask
        implements Runnable
{
    final StoreListFragment fragment;

    StoreRefreshRetryTask(StoreListFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run() {
        CloudStickerManager.getInstance().downloadSticker(fragment.currentBean);
    }
}
