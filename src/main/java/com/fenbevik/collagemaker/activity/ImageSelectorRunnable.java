/*
 * Runnable that cancels the image load unconditionally. It flags the presenter as canceled and
 * then notifies the activity, in the same order as the back-key path.
 */
package com.fenbevik.collagemaker.activity;

import com.fenbevik.collagemaker.mvp.presenter.ImageSelectorPresenter;

final class ImageSelectorRunnable implements Runnable {
    final ImageSelectorActivity activity;

    ImageSelectorRunnable(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((ImageSelectorPresenter) this.activity.mPresenter).setCanceled(true);
        this.activity.onLoadCanceled();
    }
}
