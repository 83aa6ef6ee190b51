/*
 * Listener for the storage-access dialog that is shown again after a denied request: Allow opens
 * FragmentFactory's common dialog in the fragment's activity, and Cancel does nothing.
 */
package com.fenbevik.collagemaker.store;

import android.support.v7.app.AppCompatActivity;

import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

final class StorageDeniedCallback implements AllowStorageAccessFragment.StorageAccessListener {
    final StoreDetailFragment fragment;

    StorageDeniedCallback(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAllowClicked() {
        // The fragment's activity must be an AppCompatActivity for this cast.
        FragmentFactory.showCommonDialog((AppCompatActivity)fragment.getActivity());
    }

    @Override
    public final void onCancelClicked() {

    }
}
