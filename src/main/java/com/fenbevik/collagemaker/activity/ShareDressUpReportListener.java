/*
 * Report click handler: it sends owner.inputText's text plus the values stored under "report" and
 * "subject" to ShareDressUpActivity.access$1800, turning each null into "".
 */
package com.fenbevik.collagemaker.activity;

import android.view.View;

final class ShareDressUpReportListener
implements View.OnClickListener {
    final ShareDressUpActivity$1 owner;

    ShareDressUpReportListener(ShareDressUpActivity$1 listener) {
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
        if (ShareDressUpActivity$1.getValue("report") == null) {
            s = "";
        } else {
            s = ShareDressUpActivity$1.getValue("report");
        }
        String subject;
        if (ShareDressUpActivity$1.getValue("subject") == null) {
            subject = "";
        } else {
            subject = ShareDressUpActivity$1.getValue("subject");
        }
        ShareDressUpActivity.access$1800(owner.activity, text, s, subject);
    }
}
