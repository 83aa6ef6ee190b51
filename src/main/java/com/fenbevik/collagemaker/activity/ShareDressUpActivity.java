package com.fenbevik.collagemaker.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;

/**
 * Share entry that opens a shared photo in dress-up mode (4). A photo the app can open is passed
 * on at once; for any other file the user may describe the problem and report it, and the report
 * is sent as feedback from the home page.
 */
public class ShareDressUpActivity extends AppCompatActivity {
    private final ArrayList<String> paths = new ArrayList<>();
    private boolean forwarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else if (intent != null) {
            uri = intent.getData();
        }
        Logger.log("ShareDressUpActivity", "uri=" + uri);
        if (uri == null) {
            finish();
            return;
        }
        paths.add(uri.toString());
        if (AppUtils2.getMediaType(this, uri) == 0) {
            access$1800(this, "", "", "");
            return;
        }
        ShareDressUpActivity$1.values.put("report", getString(R.string.file_not_support) + " " + uri);
        ShareDressUpActivity$1.values.put("subject", getString(R.string.feedback_subject));
        ShareDressUpActivity$1 holder = new ShareDressUpActivity$1(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_report, null);
        ((EditText) view.findViewById(R.id.edittext_input)).addTextChangedListener(holder);
        view.findViewById(R.id.btn_submit).setOnClickListener(new ShareDressUpSubmitListener(holder));
        view.findViewById(R.id.btn_report).setOnClickListener(new ShareDressUpReportListener(holder));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.file_not_support).setView(view).create();
        dialog.setOnCancelListener(new ShareDressUpCancelListener(holder));
        dialog.setOnDismissListener(new ShareDressUpDismissListener(holder));
        dialog.show();
    }

    /**
     * Passes the shared file, with the report (if any), to the home page. Only the first call
     * counts, as closing the dialog calls here again.
     */
    static void access$1800(ShareDressUpActivity activity, String text, String report, String subject) {
        if (activity.forwarded) {
            return;
        }
        activity.forwarded = true;
        Intent intent = new Intent(activity, DummyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", true);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", activity.paths);
        intent.putExtra("EXTRA_KEY_URI_SUPPORTED", AppUtils2.getMediaType(activity, Uri.parse(activity.paths.get(0))) == 0);
        intent.putExtra("EXTRA_KEY_REPORT_MSG", report.isEmpty() ? "" : report + "\n" + text);
        intent.putExtra("EXTRA_KEY_SUBJECT_MSG", subject);
        intent.putExtra("EXTRA_KEY_MODE", 4);
        activity.startActivity(intent);
        activity.finish();
    }
}
