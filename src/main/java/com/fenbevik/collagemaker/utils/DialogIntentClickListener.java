/*
 * Click listener that starts the stored intent from the stored context and then dismisses the
 * dialog, whether or not the launch worked.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DialogIntentClickListener implements View.OnClickListener {
	final Context context;
	final Intent intent;
	final Dialog dialog;

	DialogIntentClickListener(Context context, Intent intent, Dialog dialog) {
		this.context = context;
		this.intent = intent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
