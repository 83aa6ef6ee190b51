/*
 * Listener for the storage-access prompt: allowing shows the common dialog in the store fragment's
 * activity, and cancelling does nothing.
 */
package com.fenbevik.collagemaker.store;

import android.support.v7.app.AppCompatActivity;

import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;

final class StorageAccessFallbackCallback
        implements AllowStorageAccessFragment.StorageAccessListener
{
    final StoreListFragment fragment;

    StorageAccessFallbackCallback(StoreListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onAllowClicked() {
        // The fragment's activity is cast to AppCompatActivity, so the fragment must be attached
        // to one when the user allows.
        FragmentFactory.showCommonDialog((AppCompatActivity)this.fragment.getActivity());
    }

    @Override
    public final void onCancelClicked() {}
}
