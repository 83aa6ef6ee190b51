/*
 * Positive-button action of the storage-permission dialog. It builds an application-details
 * settings intent whose data is a package URI carrying this app's own package name, and starts it
 * from the fragment, which must still have a context.
 */
package com.fenbevik.collagemaker.activity.fragment.commonfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionDialogFragment fragment;

    StoragePermissionClickListener(StoragePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    // Opens this app's system settings page.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts yields "package:" followed by the name, which is the form the
        // application-details screen reads.
        Uri uri = Uri.fromParts("package", this.fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        this.fragment.startActivity(intent);
    }
}
