/*
 * Shows an alert saying a file is corrupted, after logging an analytics event that names the
 * showing class and the device model. Its OK button, through MarketClickListener, opens the app's
 * store page using the marketUrl and context fields set here. If the dialog can't be shown, for
 * example when the window token is no longer valid, the message appears as a short Toast instead.
 */
package com.fenbevik.collagemaker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;

public final class FileCorruptedDialog {
    String buttonText = "";
    Context context;
    String marketUrl = "";
    String message = "";
    String title = "";

    public FileCorruptedDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        // Logged before the try, so the event is recorded even when the dialog fails.
        AnalyticsTracker.trackEventDefault(this.context, this.context.getClass().getSimpleName(), "ShowFileCorruptedDlg", Build.MODEL);
        try {
            // The listener reads marketUrl back from this object on click, so it must be set
            // before the button can be pressed.
            this.marketUrl = "http://market.android.com/details?id=com.bodyeditor.slimbody.perfect";
            this.title = this.context.getString(R.string.file_corrupted_title);
            this.message = this.context.getString(R.string.file_corrupted_note);
            this.buttonText = "OK";
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(this.title);
            builder.setMessage(this.message);
            builder.setPositiveButton(this.buttonText, new MarketClickListener(this));
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            try {
                // Uses the application context because the dialog's window was rejected. If a
                // getString call threw earlier, message may still be the empty default.
                Toast.makeText(this.context.getApplicationContext(), this.message, 0).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        } catch (Exception e3) {
            try {
                Toast.makeText(this.context.getApplicationContext(), this.message, 0).show();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            e3.printStackTrace();
        }
    }
}
