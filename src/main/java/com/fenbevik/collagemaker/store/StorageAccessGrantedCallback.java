/*
 * Listener for the storage-access prompt: allowing requests storage permission through
 * PermissionUtils, passing the store list fragment, and cancelling does nothing.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class StorageAccessGrantedCallback
        implements AllowStorageAccessFragment.StorageAccessListener
{
    final StoreListFragment fragment;

    StorageAccessGrantedCallback(StoreListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onAllowClicked() {
        PermissionUtils.requestStoragePermission(this.fragment);
    }

    @Override
    public final void onCancelClicked() {}
}
