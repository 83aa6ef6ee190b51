/*
 * Opens the store list over the sticker screen when the store entry is tapped. It first logs a
 * Store/Entry/Sticker analytics event. It then tags a new store fragment with STORE_FROM set to
 * the sticker fragment's simple class name and swaps it into the full-screen store container with
 * bottom slide animations.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.store.StoreListFragment;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class StoreEntryClickListener implements View.OnClickListener {

    final StickerFragment fragment;

    StoreEntryClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEventWithSetup(this.fragment.activity, "Store","Entry","Sticker");
        Fragment storeListFragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_FROM", StickerFragment.class.getSimpleName());
        storeListFragment.setArguments(bundle);
        // The back stack entry lets Back close the store, and commitAllowingStateLoss avoids an
        // exception if the activity has already saved its state.
        this.fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_in,R.anim.bottom_out,R.anim.bottom_in, R.anim.bottom_out)
                .replace(R.id.full_screen_fragment_for_store,storeListFragment, StoreListFragment.class.getName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
