/*
 * Click handler for the logout dialog's buttons. The reject button only closes the dialog. The
 * send_feedback_btn button closes it, logs out of the stored source and removes that source's row
 * from the settings adapter.
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.LogoutFragment;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.FacebookPhotoLoader;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.InstagramLoader;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;

final class SettingShareDialogClickListener
implements View.OnClickListener {
    final SettingActivity activity;
    final LogoutFragment dialog;
    final NetworkPhotoBase.Source shareTarget;

    SettingShareDialogClickListener(SettingActivity settingactivity, LogoutFragment logoutfragment, NetworkPhotoBase.Source source) {
        activity = settingactivity;
        dialog = logoutfragment;
        shareTarget = source;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() == R.id.reject_btn) {
            dialog.dismissDialog();
        } else if (view.getId() == R.id.send_feedback_btn) {
            dialog.dismissDialog();
            // Only Instagram is tested here; every other source value logs out of Facebook and
            // removes facebookItem.
            if (shareTarget == NetworkPhotoBase.Source.Instagram) {
                new InstagramLoader(activity).logout();
                // The logout row is dropped now that the source is signed out.
                activity.settingAdapter.removeItem(activity.instagramItem);
                return;
            }
            new FacebookPhotoLoader(activity).logout();
            activity.settingAdapter.removeItem(activity.facebookItem);
            return;
        }
    }
}
