/*
 * Handles the storage-access prompt for the main activity. Allow opens the common dialog through
 * FragmentFactory. Cancel drops the pending sticker and mode extras from the launch intent.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

final class MainStorageAccessCallback implements AllowStorageAccessFragment.StorageAccessListener {
    final MainActivity activity;

    MainStorageAccessCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAllowClicked() {
        FragmentFactory.showCommonDialog(activity);
    }

    /**
     * Removing these extras keeps a later read of the same intent from acting on a request the
     * user declined; a null intent is skipped.
     */
    @Override
    public final void onCancelClicked() {
        if (activity.getIntent() != null) {
            activity.getIntent().removeExtra("STORE_STICKER_NAME");
            activity.getIntent().removeExtra("STORE_STICKER_TYPE");
            activity.getIntent().removeExtra("STICKER_SUB_TYPE");
            activity.getIntent().removeExtra("EXTRA_KEY_MODE");
        }
    }
}
