/*
 * Click listener that first dismisses its dialog and then passes the activity and text to
 * AppUtils2.openAppStorePage, so the dialog is already gone when that call runs.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DialogDismissOpenListener implements View.OnClickListener {

	final Dialog dialog;
	final Activity activity;
	final String text;

	DialogDismissOpenListener(Dialog dialog, Activity activity, String text) {
		this.dialog = dialog;
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		AppUtils2.openAppStorePage(activity, text);
	}
}
