/*
 * Runnable that shows a long toast made of the message with the error code appended. It then sends
 * an analytics event built from AppUtils2.errorCodeToString(errorCode), the message and the device
 * model.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
	final String message;
	final Activity activity;
	final int errorCode;

	ErrorToastRunnable(String message, Activity activity, int errorCode) {
		this.message = message;
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		// The message must be non-empty, because substring(length - 1) needs at least one
		// character; that last character picks the separator.
		String endstr = message.substring(message.length() - 1);
		String endflag = "!,.";
		// Example: "Save failed." gives "Save failed. ErrorCode 3", while "Save failed" gives
		// "Save failed, ErrorCode 3".
		if (endflag.indexOf(endstr) != -1) {
			Toast.makeText(activity.getApplicationContext(), message + " ErrorCode " + errorCode, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), message + ", ErrorCode " + errorCode, Toast.LENGTH_LONG).show();
		}
		String error_description = AppUtils2.errorCodeToString(errorCode);
		AnalyticsTracker.trackEventDefault(activity, error_description, message, Build.MODEL);
	}
}
