package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "Download" button of the app-not-installed dialog: opens the app's store page and closes the
 * dialog.
 */
final class NoAppDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final String packageName;

	NoAppDialogClickListener(Dialog dialog, Activity activity, String packageName) {
		this.dialog = dialog;
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View v) {
		AppUtils2.openPlayStore(activity, packageName);
		dialog.dismiss();
	}
}
