package com.fenbevik.collagemaker.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenbevik.collagemaker.mvp.presenter.ImageSelectorPresenter;

/**
 * Key listener for the image selector's dialogs. Pressing back while the loading dialog is showing
 * marks the presenter canceled and tells the activity the load was canceled.
 */
final class ImageSelectorKeyListener implements android.content.DialogInterface.OnKeyListener {
    final ImageSelectorActivity activity;

    ImageSelectorKeyListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // All three checks are needed. Another key, a missing dialog or a hidden dialog falls
        // through with no cancel.
        if(keyCode == KeyEvent.KEYCODE_BACK && activity.mLoadingDialog != null && activity.mLoadingDialog.isShowing()) {
            ((ImageSelectorPresenter)activity.mPresenter).setCanceled(true);
            // The presenter is flagged before onLoadCanceled runs, so the activity reacts to a
            // load that is already marked canceled.
            activity.onLoadCanceled();
        }
        // Returning false leaves the event unconsumed, so the dialog's own back-key handling still
        // runs after the cancel.
        return false;
    }
}
