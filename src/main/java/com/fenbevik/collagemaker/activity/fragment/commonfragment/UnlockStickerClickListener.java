/*
 * Click handler that hides the fragment's full-screen view, then unlocks the packages. It posts a
 * ModeParams event carrying the fragment's sticker type on the default EventBus, and finally
 * removes UnLockStickerFragment from the host activity.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.params.ModeParams;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import org.greenrobot.eventbus.EventBus;

final class UnlockStickerClickListener implements View.OnClickListener {
    final UnLockStickerFragment fragment;

    UnlockStickerClickListener(UnLockStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils2.setVisibleOrGone(this.fragment.fullScreenView, false);
        this.fragment.unlockPackages();
        EventBus.getDefault().post(new ModeParams(this.fragment.stickerType));
        // The cast requires the fragment to be attached to an AppCompatActivity when the click
        // arrives.
        FragmentFactory.removeFragment((AppCompatActivity) this.fragment.getActivity(), UnLockStickerFragment.class);
    }
}
