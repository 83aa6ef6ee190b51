/*
 * Builds an AlertDialog about storage access, with a title and a three-line message joined by
 * newlines. Its single positive button sends the user to this app's settings page through
 * StoragePermissionClickListener. No negative button is added.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bodyeditor.slimbody.perfect.R;

public class StoragePermissionDialogFragment extends DialogFragment {
    public StoragePermissionDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String detailMsg = String.format("%s\n%s\n%s", this.getString(R.string.open_settings_0), this.getString(R.string.tap_permissions), this.getString(R.string.turn_on_storage));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getContext());
        builder.setTitle(this.getString(R.string.request_storage_rationale)).setPositiveButton(this.getString(R.string.open_settings_1), new StoragePermissionClickListener(this)).setMessage(detailMsg);
        return builder.create();
    }
}
