/*
 * Refreshes the main list when the card ad in slot 2 becomes ready.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.advertisement.card.CardAdManager;

final class MainAdCardListener implements CardAdManager.CardAdListener {
    final MainActivity activity;

    MainAdCardListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSlotReady(int i) {
        // Other slot numbers are ignored; the null check skips the refresh until the adapter
        // exists.
        if (i == 2 && activity.adapter != null)
            activity.adapter.notifyItemChanged(1);
    }
}
