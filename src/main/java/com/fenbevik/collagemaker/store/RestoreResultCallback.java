/*
 * Finishes a purchase restore. When billing initialization succeeds it refreshes the store list
 * and shows a success toast; in every case it closes the progress dialog and detaches itself from
 * IABManager.
 */
package com.fenbevik.collagemaker.store;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.billing.IABManager;

final class RestoreResultCallback implements IABManager.InitializationListener{
    final StoreListFragment fragment;
    final ProgressDialog progressDialog;

    RestoreResultCallback(StoreListFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onInitFinished(boolean initSuccess) {
        if (initSuccess) {
            // The list adapter may not exist yet, and the refresh is skipped then.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            Toast.makeText(CollageMakerApplication.getAppContext(), R.string.restore_success, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
        // Clearing the listener makes this callback fire once.
        IABManager.getInstance(CollageMakerApplication.getAppContext()).setInitializationListener((IABManager.InitializationListener) null);
    }
}
