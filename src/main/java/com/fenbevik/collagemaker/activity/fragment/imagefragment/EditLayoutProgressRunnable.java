/*
 * Carries a position to the UI thread for postEditLayoutProgress and shows the fragment's edit
 * layout loading at that position.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

final class EditLayoutProgressRunnable implements Runnable {
    final BaseAttachFragment mFragment;
    final int mPosition;

    EditLayoutProgressRunnable(BaseAttachFragment baseAttachFragment, int position) {
        this.mFragment = baseAttachFragment;
        this.mPosition = position;
    }

    @Override
    public final void run() {
        // The host and layout are checked when this runs, not when it was posted.
        if (this.mFragment.isEditActivity() && this.mFragment.mEditLayout != null) {
            this.mFragment.mEditLayout.showLoading(this.mPosition);
        }
    }
}
