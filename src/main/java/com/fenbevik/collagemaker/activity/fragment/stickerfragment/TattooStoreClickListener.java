/*
 * Opens the store list above the tattoo screen when its store button is tapped, after logging a
 * Store/Entry/Body analytics event. The new store fragment carries STORE_FROM set to the tattoo
 * fragment's simple class name, and it replaces the full-screen store container with bottom slide
 * animations.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.store.StoreListFragment;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class TattooStoreClickListener implements View.OnClickListener {

    final TattooFragment fragment;

    TattooStoreClickListener(TattooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEventWithSetup(this.fragment.activity, "Store","Entry","Body");
        Fragment storeListFragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_FROM", TattooFragment.class.getSimpleName());
        storeListFragment.setArguments(bundle);
        // Because the transaction is on the back stack, Back closes the store.
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state.
        this.fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_in,R.anim.bottom_out,R.anim.bottom_in, R.anim.bottom_out)
                .replace(R.id.full_screen_fragment_for_store,storeListFragment, StoreListFragment.class.getName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
