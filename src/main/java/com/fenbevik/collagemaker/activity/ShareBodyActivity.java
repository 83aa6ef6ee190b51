/*
 * Receives an image shared or opened from another app, or from this app itself, and forwards it to
 * DummyActivity as a one-element path list. onCreate picks the Uri by intent action: SEND reads
 * the STREAM extra, while VIEW and EDIT read the intent data, and the EXTRA_KEY_SHARE_SELF flag
 * switches either case to a file-path extra converted by AppUtils2.fileToUri. isUriSupported then
 * decides whether to forward. The activity finishes on every path except when starting
 * DummyActivity throws.
 */
package com.fenbevik.collagemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;

public class ShareBodyActivity extends AppCompatActivity {
    @Override
    public void onStart() {
        super.onStart();
        // The screen name is logged on each start, not only on the first creation.
        ScreenAnalytics.logScreen("ShareEntry");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("ShareBodyActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        Intent intent = getIntent();
        // Without an intent or an action there is nothing to route, so the activity closes at
        // once.
        if (intent == null || intent.getAction() == null) {
            finish();
        } else {
            String imagePath = null;
            Uri imageUri = null;
            boolean isPass = true;
            Logger.log("ShareBodyActivity", "action = " + intent.getAction());
            if (intent.getAction().equals("android.intent.action.SEND")) {
                // A share from this app carries a file path instead of a STREAM Uri; if the path
                // is missing, the share is marked as failed.
                if (intent.getBooleanExtra("EXTRA_KEY_SHARE_SELF", false)) {
                    String filePath = intent.getStringExtra("EXTRA_KEY_IMAGE_FILE_PATH");
                    if (filePath != null) {
                        imageUri = AppUtils2.fileToUri(filePath);
                        imagePath = imageUri.toString();
                    } else {
                        isPass = false;
                    }
                } else {
                    Bundle bundle = intent.getExtras();
                    // An external SEND must carry a STREAM extra holding a Uri; if the Uri is
                    // null, the activity finishes at once.
                    if (bundle != null && bundle.containsKey("android.intent.extra.STREAM")) {
                        imageUri = (Uri) bundle.getParcelable("android.intent.extra.STREAM");
                        if (imageUri == null) {
                            finish();
                            return;
                        }
                        imagePath = imageUri.toString();
                        if (imagePath == null) {
                            isPass = false;
                        }
                    } else {
                        isPass = false;
                    }
                }
            } else if (intent.getAction().equals("android.intent.action.VIEW") || intent.getAction().equals("android.intent.action.EDIT")) {
                // If the self-share path is missing here, imageUri stays null and the check below
                // finishes the activity.
                if (intent.getBooleanExtra("EXTRA_KEY_SHARE_SELF", false)) {
                    String filePath = intent.getStringExtra("EXTRA_KEY_IMAGE_FILE_PATH");
                    if (filePath != null) {
                        imageUri = AppUtils2.fileToUri(filePath);
                    }
                } else {
                    imageUri = intent.getData();
                }
                if (imageUri == null) {
                    finish();
                    return;
                }
                imagePath = imageUri.toString();
                if (imagePath == null) {
                    isPass = false;
                }
            } else {
                // Any action other than SEND, VIEW or EDIT is rejected.
                isPass = false;
            }
            if (isPass) {
                boolean isUriSupported = isUriSupported(imageUri);
                Logger.log("ShareBodyActivity", "isUriSupported=" + isUriSupported);
                // Forwarding needs both a supported media type and a non-empty path string;
                // failing either falls through to finish.
                if (isUriSupported && !TextUtils.isEmpty(imagePath)) {
                    try {
                        ArrayList<String> list = new ArrayList();
                        list.add(imagePath);
                        Intent intent1 = new Intent(this, DummyActivity.class);
                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so if DummyActivity already
                        // runs in the task, the activities above it are cleared.
                        intent1.setFlags(67108864);
                        intent1.putExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY", true);
                        intent1.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", list);
                        // isUriSupported is always true at this point, because the enclosing check
                        // requires it.
                        intent1.putExtra("EXTRA_KEY_URI_SUPPORTED", isUriSupported);
                        intent1.putExtra("EXTRA_KEY_REPORT_MSG", "");
                        intent1.putExtra("EXTRA_KEY_SUBJECT_MSG", "");
                        intent1.putExtra("EXTRA_KEY_MODE", 1);
                        startActivity(intent1);
                        finish();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                finish();
                return;
            }
            finish();
        }
    }

    /**
     * Returns true only for a non-null Uri whose AppUtils2.getMediaType code is 0; the string
     * lookups in the other branches do not change the result.
     */
    private boolean isUriSupported(Uri uri) {
        boolean supported = false;
        try {
            if (uri == null) {
                getString(R.string.file_not_support);
            } else if (AppUtils2.getMediaType(this, uri) != 0) {
                getString(R.string.file_not_support);
            } else {
                supported = true;
            }
            return supported;
        } catch (Throwable th) {
            throw th;
        }
    }
}
