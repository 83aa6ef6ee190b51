/*
 * Handles the storage-access prompt by requesting the storage permission on Allow. On Cancel it
 * clears the pending sticker extras from the launch intent. Unlike MainStorageAccessCallback, it
 * leaves EXTRA_KEY_MODE in place.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;

final class StorageAccessCallback implements AllowStorageAccessFragment.StorageAccessListener {
    final MainActivity activity;

    @Override
    public final void onAllowClicked() {
        PermissionUtils.requestStoragePermission(activity);
    }

    @Override
    public final void onCancelClicked() {
        // Without this, a later read of the intent could act on a sticker request the user
        // declined; a null intent is skipped.
        if (activity.getIntent() != null) {
            activity.getIntent().removeExtra("STORE_STICKER_NAME");
            activity.getIntent().removeExtra("STORE_STICKER_TYPE");
            activity.getIntent().removeExtra("STICKER_SUB_TYPE");
        }
    }

    StorageAccessCallback(MainActivity mainactivity) {
        super();
        this.activity = mainactivity;
    }
}
