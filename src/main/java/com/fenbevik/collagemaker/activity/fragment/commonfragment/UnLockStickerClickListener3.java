/*
 * Butter Knife debounced click handler that passes the clicked view to the sticker-unlock
 * fragment's onClick.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UnLockStickerClickListener3 extends DebouncingOnClickListener {
    final UnLockStickerFragment_ViewBinding binding;
    final UnLockStickerFragment target;

    UnLockStickerClickListener3(UnLockStickerFragment_ViewBinding unLockStickerFragment_ViewBinding, UnLockStickerFragment unLockStickerFragment) {
        this.binding = unLockStickerFragment_ViewBinding;
        this.target = unLockStickerFragment;
    }

    @Override
    public final void doClick(View view) {
        // Repeat clicks are filtered by the debouncing base class, and the view is what lets the
        // fragment pick the action.
        this.target.onClick(view);
    }
}
