/*
 * Report click handler: it sends owner.inputText's text plus the "report" and "subject" values to
 * ShareEditActivity.access$1800, turning each null into "".
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class ShareEditReportListener
implements View.OnClickListener {
    final ShareEditActivity$1 owner;

    ShareEditReportListener(ShareEditActivity$1 listener) {
        owner = listener;
    }

    @Override
    public final void onClick(View view) {
        String text = "";
        if (owner.inputText != null) {
            text = owner.inputText.toString();
        }
        String s;
        // getValue is called twice per key, once for the null test and once for the value.
        if (ShareEditActivity$1.getValue("report") == null) {
            s = "";
        } else {
            s = ShareEditActivity$1.getValue("report");
        }
        String subject;
        if (ShareEditActivity$1.getValue("subject") == null) {
            subject = "";
        } else {
            subject = ShareEditActivity$1.getValue("subject");
        }
        ShareEditActivity.access$1800(owner.activity, text, s, subject);
    }
}
