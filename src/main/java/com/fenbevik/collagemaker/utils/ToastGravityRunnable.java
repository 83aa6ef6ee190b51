/*
 * Runnable that shows a short toast with Gravity.TOP, pushed down by the vertical offset passed as
 * TopMargin60.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

final class ToastGravityRunnable implements Runnable {
	final Activity activity;
	final String message;
	final int xOffset;
	final int yOffset;

	ToastGravityRunnable(Activity activity, String message, int TopMargin60) {
		this.activity = activity;
		this.message = message;
		// The horizontal offset is always 0; only the vertical offset comes from the caller.
		this.xOffset = 0;
		this.yOffset = TopMargin60;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, xOffset, yOffset);
		toast.show();
	}
}
