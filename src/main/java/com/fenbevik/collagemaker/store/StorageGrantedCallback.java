/*
 * Listener for the storage-access dialog shown before a request: Allow asks for storage permission
 * through PermissionUtils for the fragment, and Cancel sends no request.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class StorageGrantedCallback implements AllowStorageAccessFragment.StorageAccessListener {
    final StoreDetailFragment fragment;

    StorageGrantedCallback(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAllowClicked() {
        PermissionUtils.requestStoragePermission(fragment);
    }

    @Override
    public final void onCancelClicked() {

    }
}
