/*
 * Runnable that starts a download of whatever currentBean the store list fragment holds at the
 * moment it runs.
 */
package com.fenbevik.collagemaker.store;

final class StoreRefreshTask
        implements Runnable
{
    final StoreListFragment fragment;

    StoreRefreshTask(StoreListFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run() {
        CloudStickerManager.getInstance().downloadSticker(this.fragment.currentBean);
    }
}
