package com.fenbevik.collagemaker.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.ImageSelectorActivity;
import com.fenbevik.collagemaker.activity.SettingActivity;
import com.fenbevik.collagemaker.presenter.BasePresenter;
import com.fenbevik.collagemaker.presenter2.MainPresenterAction;
import com.fenbevik.collagemaker.presenter2.MediaSelectConsumer;
import com.fenbevik.collagemaker.presenter2.OpenFailedConsumer;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImagePathUtils;
import com.fenbevik.collagemaker.view.ProgressView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the home page: starts the photo picker for a mode, opens the settings and takes
 * in photos shared from other apps.
 */
public final class ImageMainPresenter extends BasePresenter<ProgressView> {

    @Override
    public final String getTag() {
        return "ImageMainPresenter";
    }

    /**
     * Opens the photo picker for the mode. The sticker extras of the calling intent go along, as
     * the picker hands them on to the editor.
     */
    public static void startWithMode(Activity activity, int mode) {
        if (activity == null) {
            Logger.info("ImageMainPresenter", "startWithMode failed: activity = null");
            return;
        }
        Logger.info("ImageMainPresenter", "startWithMode mode=" + mode);
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        if (activity.getIntent() != null) {
            intent.putExtra("STORE_STICKER_NAME", activity.getIntent().getStringExtra("STORE_STICKER_NAME"));
            intent.putExtra("STORE_STICKER_TYPE", activity.getIntent().getIntExtra("STORE_STICKER_TYPE", 1));
            intent.putExtra("STICKER_SUB_TYPE", activity.getIntent().getIntExtra("STICKER_SUB_TYPE", 0));
        }
        intent.putExtra("EXTRA_KEY_MODE", mode);
        activity.startActivity(intent);
    }

    public final void openSettings(Activity activity) {
        if (activity == null) {
            Logger.info("ImageMainPresenter", "openSettings failed: activity = null");
            return;
        }
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * Takes in what the share page passed on. Returns -1 when a report was sent as feedback, 2
     * when storage access is still needed (the share is processed again once it is granted), 1
     * when the shared photos are being opened and 0 when there is nothing to open (a file the
     * share page found unsupported is not opened; the user is told).
     */
    public final int processShareIntent(final Activity activity, boolean hasReportedFeedback) {
        Intent intent = activity.getIntent();
        String report = intent.getStringExtra("EXTRA_KEY_REPORT_MSG");
        if (!hasReportedFeedback && !TextUtils.isEmpty(report)) {
            AppUtils2.sendFeedbackEmail(activity, report, intent.getStringExtra("EXTRA_KEY_SUBJECT_MSG"));
            return -1;
        }
        if (!intent.getBooleanExtra("EXTRA_KEY_URI_SUPPORTED", true)) {
            Toast.makeText(activity, R.string.file_not_support, Toast.LENGTH_SHORT).show();
            return 0;
        }
        if (!PermissionUtils.hasStoragePermission(activity)) {
            PermissionUtils.requestStoragePermission(activity);
            return 2;
        }
        final ArrayList<String> uris = intent.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        if (uris == null || uris.isEmpty()) {
            return 0;
        }
        int mode = intent.getIntExtra("EXTRA_KEY_MODE", 1);
        view.show();
        Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                // Shared URIs are turned into local files; content that has no path is copied.
                ArrayList<String> paths = new ArrayList<>();
                for (String s : uris) {
                    Uri uri = ImagePathUtils.resolveUri(Uri.parse(s));
                    if (uri == null) {
                        continue;
                    }
                    String path = AppUtils2.resolveOrCopyCloudImage(context, uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                if (paths.isEmpty()) {
                    throw new IllegalArgumentException("no openable image in " + uris);
                }
                return paths;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaSelectConsumer(this, activity, mode), new OpenFailedConsumer(this), new MainPresenterAction(this));
        return 1;
    }
}
