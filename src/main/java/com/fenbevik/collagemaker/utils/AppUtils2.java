/*
 * Static helpers for an Android photo editing app. They cover sharing saved files through send
 * intents, checking whether other packages are enabled, and keeping log, cache, sticker and cloud
 * folders under the user's save path. They also turn picked content URIs into readable paths or
 * copied files, convert units, report version and device details, send feedback mail, create
 * home-screen shortcuts and open store pages. The only shared state is a reused static Toast and a
 * cached launcher favorites URI. Picked images flow through resolveOrCopyCloudImage, then
 * resolveImagePath with queryDataPath or document-id parsing, and fall back to copyUriToFile when
 * no existing file is found.
 */
package com.fenbevik.collagemaker.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.crash.reporting.CrashReporter;
import com.fenbevik.baseutils.util.FileUtils2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.util.MemoryInfo;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ShortcutActivity;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.appdata.ResourceIds;
import com.fenbevik.collagemaker.receiver.ShortcutReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Holds only static members, so callers use the class name directly and no per-instance state
 * exists.
 */
public final class AppUtils2 {

    /**
     * Returns prefix, then a local-time stamp, then ext. The stamp is year, month and day, an
     * underscore, then hours, minutes, seconds and three millisecond digits, 18 characters in all.
     * A new SimpleDateFormat is built on each call because that formatter must not be shared
     * across threads. Two calls within the same millisecond produce the same name.
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampName(String prefix, String ext) {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        return prefix + format.format(new Date()) + ext;
    }

    /**
     * Sends the file at path to any app that accepts an ACTION_SEND of the given MIME type, with
     * no package target. The result comes back to the activity under request code 4.
     */
    public static void shareFile(Activity activity, String path, String mimeType) {
        Intent _shareFileIntent = new Intent(Intent.ACTION_SEND);
        File fileWithinMyDir = new File(path);

        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri pdfUri = FileProvider.getUriForFile(activity, FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix, fileWithinMyDir);
                Logger.debug("File Selector", "The selected file shared: " + pdfUri);
                _shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                _shareFileIntent.setDataAndType(pdfUri, mimeType);
                _shareFileIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                // EXTRA_KEY_SHARE_SELF and the raw path travel with the intent only in this
                // content-URI branch. The pre-24 branch below sends the stream alone.
                _shareFileIntent.putExtra("EXTRA_KEY_SHARE_SELF", true);
                _shareFileIntent.putExtra("EXTRA_KEY_IMAGE_FILE_PATH", path);
            } catch (IllegalArgumentException e) {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths. The intent is then still launched, only without
                // data, type or stream.
                Logger.error("File Selector", "The selected file can't be shared: " + fileWithinMyDir.toString(), e);
            }
        } else {
            _shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
            _shareFileIntent.setType(mimeType);
            _shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }

        try {
            // shareStarted is set only when the launch did not throw. If no activity handles the
            // intent, the exception is printed and AppState is left unchanged.
            activity.startActivityForResult(_shareFileIntent, 4);
            AppState.shareStarted = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with a fixed package name, which switches on the forInstagram branch in
     * shareToPackage: extra folders, a chooser and request code 5.
     */
    public static void shareToInstagram(Activity activity, String path, String mimeType) {
        shareToPackage(activity, "com.instagram.android", path, mimeType);
    }

    /**
     * Tries a share aimed at one package and, if that cannot happen, shows a no-app dialog
     * instead. The direct path needs the package enabled, a non-empty path, and a launch that does
     * not throw ActivityNotFoundException. Any other outcome with a non-empty path ends in the
     * dialog. With an empty path nothing is launched and nothing is shown.
     */
    public static void shareToPackage(Activity activity, String packageName, String path, String mimeType) {
        // This single comparison decides three later differences: the target folders are created,
        // the intent is wrapped in a chooser, and request code 5 is used instead of 4.
        boolean forInstagram = TextUtils.equals(packageName, "com.instagram.android");

        Intent _shareFileIntent = new Intent(Intent.ACTION_SEND);
        boolean success = false;

        // isPackageEnabled is false for a missing package as well as a disabled one, so both cases
        // skip straight to the dialog.
        if (isPackageEnabled(activity, packageName) && !TextUtils.isEmpty(path)) {
            _shareFileIntent.setPackage(packageName);
            File fileWithinMyDir = new File(path);

            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri pdfUri = FileProvider.getUriForFile(activity, FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix, fileWithinMyDir);
                    Logger.debug("File Selector", "The selected file shared: " + pdfUri);
                    _shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    _shareFileIntent.setDataAndType(pdfUri, mimeType);
                    _shareFileIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                } catch (IllegalArgumentException e) {
                    Logger.error("File Selector", "The selected file can't be shared: " + fileWithinMyDir.toString(), e);
                }
            } else {
                _shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                _shareFileIntent.setType(mimeType);
                _shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            if (forInstagram) {
                // Creates five folders under the target package's directory in external storage
                // when they are absent. mkdirs results are ignored, so a failure here does not
                // stop the share.
                String instagramDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.instagram.android";
                File instagramPathFile = new File(instagramDir + "/files/videos");
                if (!instagramPathFile.exists()) {
                    instagramPathFile.mkdirs();
                }
                instagramPathFile = new File(instagramDir + "/files/covers");
                if (!instagramPathFile.exists()) {
                    instagramPathFile.mkdirs();
                }
                instagramPathFile = new File(instagramDir + "/files/music");
                if (!instagramPathFile.exists()) {
                    instagramPathFile.mkdirs();
                }
                instagramPathFile = new File(instagramDir + "/files/rendered_videos");
                if (!instagramPathFile.exists()) {
                    instagramPathFile.mkdirs();
                }
                instagramPathFile = new File(instagramDir + "/caches");
                if (!instagramPathFile.exists()) {
                    instagramPathFile.mkdirs();
                }
            }
            // success only means the intent is ready. The launch below can still turn it back to
            // false.
            success = true;
        }

        try {
            if (success) {
                // Other packages get the targeted intent directly with request code 4.
                // shareActivity is stored next to shareStarted so later code can tell which
                // activity began the share.
                activity.startActivityForResult(forInstagram ? Intent.createChooser(_shareFileIntent, activity.getString(R.string.share_to)) : _shareFileIntent,
                        forInstagram ? 5 : 4);
                AppState.shareStarted = true;
                AppState.shareActivity = activity;
            }
        } catch (ActivityNotFoundException e) {
            // Reached when the package is enabled but has no activity for this intent. The flow
            // then continues into the same dialog used for a disabled package.
            success = false;
        }

        if (!success && !TextUtils.isEmpty(path)) {
            File fileWithinMyDir = new File(path);
            // This second intent has no setPackage call, so the share-with-other-app button can
            // reach any handler of the MIME type. It repeats the API 24 URI rules used above.
            Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);

            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri pdfUri = FileProvider.getUriForFile(activity, FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix, fileWithinMyDir);
                    targetedShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetedShareIntent.setDataAndType(pdfUri, mimeType);
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                } catch (IllegalArgumentException e) {
                    Logger.debug("File Selector", "The selected file can't be shared: " + fileWithinMyDir.toString());
                }
            } else {
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                targetedShareIntent.setType(mimeType);
                targetedShareIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.no_app_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Six known package names map to display names. Any other package leaves appName
            // empty, and the three formatted strings below then contain an empty name.
            String appName = "";
            if (packageName.equals("com.instagram.android")) {
                appName = "Instagram";
            } else if (packageName.equals("com.facebook.katana")) {
                appName = "Facebook";
            } else if (packageName.equals("com.twitter.android")) {
                appName = "Twitter";
            } else if (packageName.equals("com.whatsapp")) {
                appName = "Whatsapp";
            } else if (packageName.equals("com.facebook.orca")) {
                appName = "Messenger";
            } else if (packageName.equals("com.google.android.youtube")) {
                appName = "YouTube";
            }

            String title = String.format(activity.getString(R.string.app_not_installed_title), appName);
            String content = String.format(activity.getString(R.string.app_not_installed_content), appName);
            // The download label upper-cases the name with the default locale. The cancel label
            // below uses the configuration locale through setTextUpperCase.
            String downloadText = String.format(activity.getString(R.string.app_not_installed_download_app), appName.toUpperCase());

            TextView titleTv = (TextView) dialog.findViewById(R.id.no_app_dialog_title);
            TextView contentTv = (TextView) dialog.findViewById(R.id.no_app_dialog_content);
            TextView downloadAppTv = (TextView) dialog.findViewById(R.id.btn_download_app);
            TextView cancelTv = (TextView) dialog.findViewById(R.id.btn_cancel);

            setTextUpperCase(cancelTv, activity);
            titleTv.setText(title);
            contentTv.setText(content);
            downloadAppTv.setText(downloadText);

            // The dialog is shown before the click listeners are attached. findViewById still
            // works because the content view was set above.
            dialog.show();

            // Each button gets its own listener. The download one receives the package name, the
            // share-with-other-app one the untargeted intent, and the cancel one only the dialog.
            dialog.findViewById(R.id.btn_download_app).setOnClickListener(new NoAppDialogClickListener(dialog, activity, packageName));
            dialog.findViewById(R.id.btn_share_with_other_app).setOnClickListener(new DialogIntentClickListener(activity, targetedShareIntent, dialog));
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(dialog));
        }
    }

    /**
     * Works like shareFile with three differences. It uses startActivity, so no result returns. It
     * adds the self-share extras on every API level. It logs the application package name before
     * building the intent.
     */
    public static void shareFileWithSelfExtra(Activity activity, String path, String mimeType) {
        Intent _shareFileIntent = new Intent(Intent.ACTION_SEND);
        File fileWithinMyDir = new File(path);

        Logger.debug("File Selector", "包名" + activity.getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri pdfUri = FileProvider.getUriForFile(activity, FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix, fileWithinMyDir);
                _shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                _shareFileIntent.setDataAndType(pdfUri, mimeType);
                _shareFileIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            } catch (IllegalArgumentException e) {
                Logger.error("File Selector", "The selected file can't be shared: " + fileWithinMyDir.toString(), e);
            }
        } else {
            _shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
            _shareFileIntent.setType(mimeType);
            _shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }

        // These extras are added after the branch so both URI styles carry them.
        _shareFileIntent.putExtra("EXTRA_KEY_SHARE_SELF", true);
        _shareFileIntent.putExtra("EXTRA_KEY_IMAGE_FILE_PATH", path);

        try {
            activity.startActivity(_shareFileIntent);
            AppState.shareStarted = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three checks below all delegate to isPackageEnabled. An installed but disabled app
     * therefore reports false.
     */
    public static boolean isGmailInstalled(Context context) {
        return isPackageEnabled(context, "com.google.android.gm");
    }

    public static boolean isFacebookInstalled(Context context) {
        return isPackageEnabled(context, "com.facebook.katana");
    }

    public static boolean isInstagramInstalled(Context context) {
        return isPackageEnabled(context, "com.instagram.android");
    }

    /**
     * Returns true when the package's enabled setting is DEFAULT or ENABLED. Disabled states, a
     * null context or name, and any thrown error all give false.
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        boolean result = false;
        if (context != null && packageName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // getApplicationEnabledSetting throws IllegalArgumentException for a package that
                // is not installed. That exception is caught below, and result stays false.
                int enableSetting = pm.getApplicationEnabledSetting(packageName);
                result = enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                        enableSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns a fixed folder path under external storage after trying to make sure a directory
     * exists there. The string is returned whether or not creation succeeded.
     */
    public static String getDefaultSaveFolder() {
        String path;
        path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Body Editor";

        File pathFile = new File(path);

        // A regular file with the folder's name would block mkdirs, so it is deleted first.
        if (pathFile.exists() && !pathFile.isDirectory()) {
            pathFile.delete();
        }
        // mkdirs may be tried twice while the folder is still missing. The outcome is not used, so
        // callers that need the folder must check it themselves.
        if (!pathFile.exists() && !pathFile.mkdirs() && !pathFile.isDirectory() && !pathFile.mkdirs() && pathFile.isDirectory()) { }

        return path;
    }

    /**
     * Posts a ToastRunnable to the activity's UI thread, so this can be called from worker
     * threads.
     */
    public static void showToastOnUiThread(Activity activity, String showMessage) {
        activity.runOnUiThread(new ToastRunnable(activity, showMessage));
    }

    /**
     * Maps an error code to a readable name and always appends the number. For example, 257 gives
     * ERROR_SAVE_IMAGE_NO_ENOUGH_SPACE_257 and an unlisted 4 gives ERROR_UNKNOWN_4. The listed
     * codes sit in blocks starting at 0, 256, 512 and 768.
     */
    public static String errorCodeToString(int errorCode) {
        String errorCodeName = "ERROR_UNKNOWN";
        switch (errorCode) {
            case 0:
                errorCodeName = "ERROR_OK";
                break;
            case 1:
                errorCodeName = "ERROR_SD_NOT_MOUNTED";
                break;
            case 2:
                errorCodeName = "ERROR_SD_CREATE_SAVE_FOLDER_FAILED";
                break;
            case 3:
                errorCodeName = "ERROR_SD_CREATE_SAVE_FOLDER_FAILED_EXCEPTION";
                break;
            case 256:
                errorCodeName = "ERROR_SAVE_IMAGE_SD_NOT_MOUNTED";
                break;
            case 257:
                errorCodeName = "ERROR_SAVE_IMAGE_NO_ENOUGH_SPACE";
                break;
            case 258:
                errorCodeName = "ERROR_SAVE_IMAGE_FILE_NOT_FOUND";
                break;
            case 259:
                errorCodeName = "ERROR_SAVE_IMAGE_IO_EXCEPTION";
                break;
            case 260:
                errorCodeName = "ERROR_SAVE_IMAGE_OHER_EXCEPTION";
                break;
            case 261:
                errorCodeName = "ERROR_SAVE_IMAGE_OOM";
                break;
            case 262:
                errorCodeName = "ERROR_SAVE_IMAGE_APPLY_FILTER_FAILED";
                break;
            case 512:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_INVALID_IMAGE_SIZE";
                break;
            case 513:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_LOAD_IMAGE_FAILED";
                break;
            case 514:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_SAVE_FILTERED_IMAGE_EXCEPTION";
                break;
            case 515:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_NO_BITMAP_CREATED";
                break;
            case 516:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_NPE";
                break;
            case 517:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_FINAL_OOM";
                break;
            case 518:
                errorCodeName = "ERROR_APPLY_IAMGE_FILTER_OTHER_ERROR";
                break;
            case 768:
                errorCodeName = "ERROR_LOAD_IMAGE_FILE_NOT_FOUND";
                break;
            case 769:
                errorCodeName = "ERROR_LOAD_IMAGE_IO_EXCEPTION";
                break;
            case 770:
                errorCodeName = "ERROR_LOAD_IMAGE_NPE";
                break;
            case 771:
                errorCodeName = "ERROR_LOAD_IMAGE_FILE_SECURITY_EXCEPTION";
                break;
            case 772:
                errorCodeName = "ERROR_LOAD_IMAGE_INVALID_IMAGE_SIZE";
                break;
            case 773:
                errorCodeName = "ERROR_LOAD_IMAGE_FAILED_NO_EXCEPTION";
                break;
            default:
                break;
        }
        return errorCodeName + "_" + errorCode;
    }

    /**
     * Like showToastOnUiThread, but the runnable also receives a gravity value.
     */
    public static void showMessageOnUiThread(Activity activity, String showMessage, int gravity) {
        activity.runOnUiThread(new ToastGravityRunnable(activity, showMessage, gravity));
    }

    /**
     * Fills the sd_card_error string with the save-path setting title and posts an
     * ErrorToastRunnable carrying the code on the UI thread.
     */
    private static void showSdError(Activity activity, int errorCode) {
        String savePathTip = activity.getResources().getString(R.string.setting_savepath_title);
        String errorMsg = String.format(activity.getString(R.string.sd_card_error), savePathTip);
        activity.runOnUiThread(new ErrorToastRunnable(errorMsg, activity, errorCode));
    }

    /**
     * Returns true only when the preferred save folder exists, or was just created, and
     * FileUtils.canWriteDir accepts it. Each failure shows an SD error and sends an analytics
     * event. Code 2 means mkdirs returned false, code 3 means an exception occurred while
     * creating, and code 4 means the folder is not writable.
     */
    public static boolean ensureSaveFolder(Activity activity) {
        boolean rtv = false;
        String savePath = AppPreferences.getSavePath(activity);
        try {
            File saveFolder = new File(savePath);
            if (!saveFolder.exists()) {
                boolean mkSuc = saveFolder.mkdirs();
                if (!mkSuc) {
                    showSdError(activity, 2);
                    AnalyticsTracker.trackEventDefault(activity, activity.getClass()
                            .getSimpleName(), "FailedToCreateSaveFolder", savePath);
                    return rtv;
                }
            }
        } catch (Exception exception) {
            showSdError(activity, 3);
            exception.printStackTrace();
            AnalyticsTracker.trackEventDefault(activity, activity.getClass()
                            .getSimpleName(),
                    "FailedToCreateSaveFolderWithException", savePath);
            return rtv;
        }
        // Writability is checked only after existence, so a folder that was just created is
        // checked too.
        boolean canWrite = FileUtils.canWriteDir(savePath);
        if (!canWrite) {
            showSdError(activity, 4);
            AnalyticsTracker.trackEventDefault(activity, activity.getClass()
                    .getSimpleName(), "SavePathIsNotWritable", savePath);
        } else {
            rtv = true;
        }
        return rtv;
    }

    /**
     * One Toast shared by toast and showToastAtOffset and built from the application context, so
     * no activity is held. Later calls change the text, duration and gravity of this same object
     * instead of creating new toasts.
     */
    private static Toast toast;

    /**
     * Shows msg centered horizontally, 161 dp above the bottom edge. The dp value is converted on
     * each call, so at density 2.0 the offset is 322 px.
     */
    public static void toast(String msg) {
        if (null == toast)
            toast = Toast.makeText(CollageMakerApplication.getAppContext(), msg, Toast.LENGTH_SHORT);

        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                dpToPx(CollageMakerApplication.getAppContext(),
                        161.0f));
        toast.show();
    }

    /**
     * bottomMargin is used directly as a pixel offset. Because the toast object is shared, the
     * duration and offset set here stay until the next call to either method resets them.
     */
    public static void showToastAtOffset(String showMessage, int bottomMargin) {
        if (toast == null)
            toast = Toast.makeText(CollageMakerApplication.getAppContext(), showMessage, 3000);

        toast.setText(showMessage);
        toast.setDuration(3000);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, bottomMargin);
        toast.show();
    }

    /**
     * Returns an empty string when the package lookup fails. If the manifest has no version name,
     * the result is whatever PackageInfo.versionName holds.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails. Only NameNotFoundException is caught here, unlike
     * getVersionCodeOrZero.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Classifies a URI as 0 for image, 1 for video or -1 otherwise. It uses the resolver's MIME
     * type first and falls back to the file extension. Any exception, such as a resolver
     * SecurityException, also gives -1.
     */
    public static int getMediaType(Context context, Uri uri) {
        Logger.debug("", "uri=" + uri);
        try {
            ContentResolver cr = context.getContentResolver();
            String type = cr.getType(uri);
            if (type == null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getEncodedPath());
                if (TextUtils.isEmpty(extension)) {
                    // Manual fallback used when the library returns no extension. It takes the
                    // text after the last dot, so an encoded path of /a/b.c/name yields c/name,
                    // which then matches no MIME type. A dot at index 0 or at the very end gives
                    // an empty extension.
                    String encodedPath = uri.getEncodedPath();
                    if (encodedPath != null) {
                        int dotIndex = encodedPath.lastIndexOf(".");
                        if (dotIndex > 0 && dotIndex + 1 < encodedPath.length()) {
                            extension = encodedPath.substring(dotIndex + 1);
                        } else {
                            extension = "";
                        }
                    } else {
                        extension = "";
                    }
                }
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // Extensions the MIME table does not know are still treated as video when they
                    // are in this list. Case is ignored, so MKV matches. The bare type video is
                    // enough for the startsWith check below.
                    if (type == null && (extension.equalsIgnoreCase("3gp") ||
                            extension.equalsIgnoreCase("mkv") ||
                            extension.equalsIgnoreCase("webm") ||
                            extension.equalsIgnoreCase("avi") ||
                            extension.equalsIgnoreCase("mp4") ||
                            extension.equalsIgnoreCase("rmvb") ||
                            extension.equalsIgnoreCase("flv") ||
                            extension.equalsIgnoreCase("mov"))) {
                        type = "video";
                    }
                }
            }
            if (type != null) {
                if (type.startsWith("image")) {
                    return 0;
                } else if (type.startsWith("video")) {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Each folder helper appends a hidden dot-named folder to the preferred save path and calls
     * FileUtils.ensureDir on every call, so changing the save path moves all of them.
     */
    public static String getLogDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.log";
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    public static String getCacheDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.cache";
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    public static String getStickerDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.sticker";
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    public static String getDiskCacheDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.diskCache";
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    /**
     * Private because only the cloud copy and clear helpers use this folder.
     */
    private static String getCloudDir(Context context) {
        String logDir = AppPreferences.getSavePath(context) + "/.clound";
        FileUtils.ensureDir(logDir);
        return logDir;
    }

    /**
     * Deletes only regular files directly inside the cloud folder and keeps any subfolders. Any
     * exception during listing or deleting is printed and swallowed.
     */
    public static void clearCloudDir(Context context) {
        try {
            File cloudFolder = new File(getCloudDir(context));
            File[] files = cloudFolder.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the length of the matrix's first column, the x scale and y skew entries. For a
     * uniform scale s rotated by any angle this equals s. A scale of 2 rotated 90 degrees stores 0
     * and 2 there, so sqrt(0 + 4) gives 2.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] _matrix = new float[9];
        matrix.getValues(_matrix);
        return (float) Math.sqrt(((float) Math.pow(_matrix[Matrix.MSCALE_X], 2)) + ((float) Math.pow(_matrix[Matrix.MSKEW_Y], 2)));
    }

    /**
     * All three overloads return true on the first entry that matches by prefix. An empty
     * collection gives false.
     */
    public static boolean anyDeviceMatches(List<String> deviceList) {
        for (String device : deviceList) {
            if (matchesDevice(device)) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyDeviceMatches(Set<String> deviceList) {
        for (String device : deviceList) {
            if (matchesDevice(device)) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyDeviceMatches(String[] deviceList) {
        for (String device : deviceList) {
            if (matchesDevice(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the prefix against both Build.MODEL and Build.DEVICE. An empty string matches every
     * device, because startsWith of an empty string is always true.
     */
    private static boolean matchesDevice(String deviceParams) {
        return (Build.MODEL.startsWith(deviceParams) ||
                Build.DEVICE.startsWith(deviceParams));
    }

    /**
     * Converts through TypedValue and truncates toward zero. At density 2.625, 161 dp becomes
     * 422.625, which is returned as 422.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return (int) px;
    }

    /**
     * Divides by density and rounds half up. At density 2.625, 1080 px gives 411.43, plus 0.5 is
     * 411.93, so 411 is returned.
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dp = (int) ((px / displayMetrics.density) + 0.5f);
        return dp;
    }

    /**
     * SP conversion also applies the user's font scale, then truncates like dpToPx.
     */
    public static int spToPx(Context context, int sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
        return (int) px;
    }

    public static String resolveGooglePhotosPath(String path) {
        if (path.startsWith("content://com.google.android.apps.photos.contentprovider")) {
            String filePath = path;
            String fileUri = Uri.decode(filePath);
            int fileUriPrefix = fileUri.lastIndexOf("content://media");
            if (fileUriPrefix < 0 || fileUriPrefix > fileUri.length()) {
                fileUriPrefix = fileUri.lastIndexOf("file:///");
            }
            if (fileUriPrefix < 0 || fileUriPrefix >= fileUri.length()) {
                return path;
            }
            fileUri = fileUri.substring(fileUriPrefix);
            String[] suffix = {"/ACTUAL", "/NO_TRANSFORM", "/ORIGINAL"};
            int suffixPos = -1;
            for (String str : suffix) {
                // The suffixes are tried in order and the first one found wins. A match at
                // position 0 is treated as not found.
                if ((suffixPos = fileUri.lastIndexOf(str)) <= 0 ||
                        suffixPos >= fileUri.length()) {
                    suffixPos = -1;
                } else {
                    break;
                }
            }
            if (suffixPos != -1) {
                path = fileUri.substring(0, suffixPos);
            }
        }
        return path;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        String filePath = uri.toString();
        if (filePath.startsWith("content://com.google.android.apps.photos.contentprovider")) {
            String fileUri = Uri.decode(filePath);
            int fileUriPrefix = fileUri.lastIndexOf("/content://media");
            if (fileUriPrefix < 0) {
                return true;
            }
        }
        return false;
    }

    public static void setTextUpperCase(TextView tv, Context context) {
        if (tv != null && context != null) {
            String txt = tv.getText().toString();
            txt = txt.toUpperCase(context.getResources().getConfiguration().locale);
            tv.setText(txt);
        }
    }

    /**
     * Returns input unchanged, including null, when either argument is null.
     */
    public static String toUpperCaseLocale(String input, Context context) {
        if (input != null && context != null) {
            return input.toUpperCase(context.getResources().getConfiguration().locale);
        }
        return input;
    }

    /**
     * Makes the first character upper case and the rest lower case, so hELLO World becomes Hello
     * world. Both calls use the default locale. Empty or null text leaves the view untouched.
     */
    public static void capitalizeText(TextView tv, Context context) {
        if (tv != null && context != null) {
            if (null != tv.getText()) {
                String text = tv.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        text = text.substring(0, 1).toUpperCase() + text.substring(1, text.length()).toLowerCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv.setText(text);
                }
            }
        }
    }

    /**
     * Returns true when the stored new-user version equals the current version code, and false for
     * any other value.
     */
    public static boolean isAppUpdated(Context context) {
        return AppPreferences.getNewUserVersion(context) ==
                AppUtils2.getVersionCode(context);
    }

    /**
     * True when the stored version is below the current code. The default of -1 for a missing key
     * makes a first run always count as outdated.
     */
    public static boolean isAnimCircleVersionOutdated(Context context) {
        SharedPreferences sharedPreferences = AppPreferences.getCollagePrefs(context);
        int showAnimCircleVersion = sharedPreferences.getInt("ShowAnimCircleVersion", -1);
        return showAnimCircleVersion < AppUtils2.getVersionCode(context);
    }

    /**
     * Writes the full trace, with causes, into a StringWriter through a PrintWriter and returns
     * the text.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter buffer = new StringWriter();
        PrintWriter pw = new PrintWriter(buffer);
        e.printStackTrace(pw);
        String errorMsg = buffer.getBuffer().toString();
        return errorMsg;
    }

    /**
     * Fills fresh metrics from the window manager's default display.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay()
                .getMetrics(dm);
        return dm;
    }

    /**
     * Uses the application context so the value does not depend on the calling activity's window.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context
                .getApplicationContext());
        return dm.widthPixels;
    }

    /**
     * Screen width converted through pxToDp, so it is rounded to the nearest dp.
     */
    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context
                .getApplicationContext());
        return dm.heightPixels;
    }

    /**
     * Parses comma-separated floats and strips any square brackets. For example, [2, 0, 5, 0, 2,
     * 7, 0, 0, 1] gives nine floats, and Float.valueOf ignores the spaces around each entry. The
     * array length follows the entry count. Any entry that fails to parse, or a null string,
     * returns the 3x3 identity instead.
     */
    public static float[] parseMatrixValues(String matrixStr) {
        float[] rtv;
        try {
            String[] vals = matrixStr.split(",");
            rtv = new float[vals.length];
            for (int i = 0; i < vals.length; i++) {
                String val = vals[i];
                val = val.replace("[", "")
                        .replace("]", "");
                rtv[i] = Float.valueOf(val);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            rtv = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
        }
        return rtv;
    }

    /**
     * True when the version name ends in a digit or is at most one character long. For example,
     * 1.2.3 gives true and 1.2.3-beta gives false.
     */
    public static boolean hasNumericVersionSuffix(Context context) {
        String versionName = getVersionNameSafe(context);
        if (versionName != null && versionName.length() > 1) {
            char lastChar = versionName.charAt(versionName.length() - 1);
            if (lastChar < '0' || lastChar > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Catches every exception and turns a null or empty version name into an empty string, so
     * callers never receive null.
     */
    private static String getVersionNameSafe(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Unlike getVersionCode, this catches any exception, not only NameNotFoundException, and then
     * returns 0.
     */
    public static int getVersionCodeOrZero(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Opens the store listing for packageName in three steps. First it tries the store's explicit
     * main activity with a market URI. Next it tries any activity in the store package. Last it
     * opens the web listing URL. Each step runs only if the earlier one failed.
     */
    public static void openPlayStore(Context context, String packageName) {
        String packageUrl = "market://details?id=" + packageName;
        String websiteUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);

        boolean marketFound = false;

        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An explicit class name fails with ActivityNotFoundException when that activity does not
        // exist, which moves on to the package-only attempt.
        rateIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
        rateIntent.setData(Uri.parse(packageUrl));
        try {
            context.startActivity(rateIntent);
            marketFound = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if (!marketFound) {
            try {
                rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setPackage("com.android.vending");
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.setData(Uri.parse(packageUrl));
                context.startActivity(rateIntent);
                marketFound = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This last launch is outside any try block, so if nothing can view the web URL the
        // exception reaches the caller.
        if (!marketFound) {
            String url = websiteUrl;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for photos-provider URIs that isGooglePhotosUri flags, since they have no local
     * source. Other provider URIs are rewritten to their embedded URI. All remaining URIs come
     * back unchanged.
     */
    public static Uri resolveGooglePhotosUri(Uri uri) {
        if (uri.toString().startsWith("content://com.google.android.apps.photos.contentprovider")) {
            if (AppUtils2.isGooglePhotosUri(uri)) {
                uri = null;
            } else {
                String filePath = uri.toString();
                filePath = AppUtils2.resolveGooglePhotosPath(filePath);
                uri = Uri.parse(filePath);
            }
        }
        return uri;
    }

    /**
     * Copies the URI's content into a new temp file in the disk cache folder and returns its
     * absolute path. It returns null when the URI is null, the file cannot be created, or the copy
     * fails.
     */
    public static String copyUriToTempVideo(Context context, Uri uri) {
        String tempPath = null;
        if (uri != null) {
            try {
                File tempFile = new File(AppUtils2.getDiskCacheDir(context));
                // The temp file name starts with the MD5 of the URI string and ends with mp4,
                // without a dot, because createTempFile uses the suffix exactly as given. A failed
                // copy leaves this file on disk.
                tempFile = File.createTempFile(FileUtils2.md5(uri.toString()), "mp4", tempFile);
                if (copyUriToFile(context, uri, tempFile.getAbsolutePath())) {
                    tempPath = tempFile.getAbsolutePath();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return tempPath;
    }

    /**
     * Streams the URI content into destFile in 4 KB chunks. On failure it records 774 (not found),
     * 775 (I/O) or 776 (any other throwable) in AppState.threadLocalId and returns false. A
     * partially written file is left in place.
     */
    private static Boolean copyUriToFile(Context context, Uri uri, String destFile) {
        InputStream in = null;
        OutputStream out = null;
        File file = new File(destFile);
        FileOutputStream fos = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            in = new BufferedInputStream(in);
            fos = new FileOutputStream(file);
            out = new BufferedOutputStream(fos);
            // The copy ends only when read returns -1. A read of zero bytes simply loops again.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException exception) {
            AnalyticsTracker.trackEventDefault(context, "CopyCloudUri", Build.MODEL,
                    exception.getMessage() + "_" + uri.toString());
            AppState.threadLocalId.set(774);
            exception.printStackTrace();
            return false;
        } catch (IOException exception) {
            AnalyticsTracker.trackEventDefault(context, "CopyCloudUri", Build.MODEL,
                    exception.getMessage() + "_" + uri.toString());
            AppState.threadLocalId.set(775);
            exception.printStackTrace();
            return false;
        } catch (Throwable exception) {
            AnalyticsTracker.trackEventDefault(context, "CopyCloudUri", Build.MODEL,
                    exception.getMessage() + "_" + uri.toString());
            AppState.threadLocalId.set(776);
            exception.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the buffered stream also closes fos. The later fos.close then runs on an
            // already closed stream, which FileOutputStream allows.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a local file path for the image. If none can be resolved, it copies the content into
     * the cloud folder under a time-stamped .cloud name and returns that copy's path. Null means
     * both resolving and copying failed.
     */
    public static String resolveOrCopyCloudImage(Context context, Uri uri) {
        String path = resolveImagePath(context, uri);
        if (path == null) {
            // The name uses second-level time plus milliseconds after a dot, so two copies within
            // one millisecond would target the same file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");
            String imageTimeStamp = dateFormat.format(new Date());
            String cloudImageName = "BodyEditor_" + imageTimeStamp + ".cloud";
            String cloudImageFile = AppUtils2.getCloudDir(context) + "/" + cloudImageName;
            Logger.debug("Utils", "copyCloudImageToFile : " + cloudImageFile);
            boolean success = copyUriToFile(context, uri, cloudImageFile);
            if (success) {
                path = cloudImageFile;
            }
        }
        return path;
    }

    /**
     * Queries a single _data column and returns the first row's value, or null. An empty cursor or
     * a missing column makes getString throw, and the catch leaves the result null. The cursor is
     * closed in every case.
     */
    private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String queryResult = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                queryResult = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return queryResult;
    }

    /**
     * Tries to turn a picked image URI into an existing file path. Photos-provider URIs are
     * normalised first, and file or absolute paths are decoded directly. Photos-only URIs give
     * null. Document URIs are handled by authority, and all other URIs are queried for _data.
     * Except for file paths and photos-only URIs, the result is kept only if FileUtils.fileExists
     * accepts it.
     */
    private static String resolveImagePath(Context context, Uri uri) {
        uri = Uri.parse(resolveGooglePhotosPath(uri.toString()));
        String resolvedPath = null;
        // File and absolute paths skip the existence check at the end, so a path to a missing file
        // can be returned from here.
        if (isFileOrAbsolutePath(uri.toString())) {
            resolvedPath = uriToPath(uri);
        } else {
            // Photos-only URIs leave resolvedPath null and skip every later step, which sends the
            // caller to copy the content.
            if (!AppUtils2.isGooglePhotosUri(uri)) {
                boolean need_judge_document_uri = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    need_judge_document_uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) &&
                            (DocumentsContract.isDocumentUri(context, uri));
                }

                if (need_judge_document_uri) {
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "Source/Media");
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // A media document id looks like image:42. The part after the colon, 42,
                        // is matched against the _ID column of external images.
                        String id = documentId.split(":")[1];
                        final String selection = MediaStore.Images.Media._ID + "=?";
                        final String[] selectionArgs = new String[]{id};
                        resolvedPath = queryDataPath(context,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                selection, selectionArgs);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "Source/Download");
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // Download document ids are parsed as numbers. A non-numeric id leaves the
                        // path unresolved, so the content is copied instead.
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                            resolvedPath = queryDataPath(context, contentUri, null, null);
                        } catch (NumberFormatException exception) {
                            exception.printStackTrace();
                        }
                    } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        // An id such as primary:DCIM/a.jpg splits into volume primary and path
                        // DCIM/a.jpg. The primary volume maps to the external storage root plus
                        // that relative path.
                        String[] split = docId.split(":");
                        final String type = split[0];
                        final String pathStr = split[1];

                        if ("primary".equalsIgnoreCase(type)) {
                            AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "Source/Externalstorage/Primary");
                            resolvedPath = Environment.getExternalStorageDirectory() + "/" + pathStr;
                        } else {
                            AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "Source/Externalstorage/Secondary");

                            // Other volumes are found by scanning the children of /storage. The
                            // first child that contains the relative path wins.
                            File storage = new File("/storage");
                            File[] files = storage.listFiles();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    File file = new File(files[i].getAbsolutePath(), pathStr);
                                    if (file.exists()) {
                                        resolvedPath = files[i].getAbsolutePath() + "/" + pathStr;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // For an unknown document authority the raw document id is used as the
                        // path. The existence check below discards it if it is not a real file.
                        AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "UnknownAuthority/" + uri.getAuthority());
                        try {
                            resolvedPath = DocumentsContract.getDocumentId(uri);
                        } catch (Exception exception) {
                            AnalyticsTracker.trackEventWithSetup(context, "Util", "imageUriToPath", "UnknownAuthority/Exception/" + uri.getAuthority());
                        }
                    }
                }
                else {
                    // Non-document content URIs are queried directly for _data. The column index
                    // is range-checked before it is read.
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                if (column_index >= 0 && column_index < cursor.getColumnCount()) {
                                    resolvedPath = cursor.getString(column_index);
                                }
                            }
                            cursor.close();
                        }
                    } catch (Exception exception) {
                        AnalyticsTracker.trackException(context, "Util/imageUriToPath/Error", exception, false);
                    }
                }
                if (resolvedPath == null) {
                    AnalyticsTracker.trackEventWithSetup(context, "Utils", "imageUriToPath", uri.getPath());
                }
                // A failed resolution sends an analytics event with the URI and the attempted
                // path, then returns null so resolveOrCopyCloudImage falls back to copying.
                if (!FileUtils.fileExists(resolvedPath)) {
                    AnalyticsTracker.trackEventDefault(context, "FailedToConvertImageUriToPath", uri
                            .toString(), resolvedPath);
                    resolvedPath = null;
                }
            }
        }
        return resolvedPath;
    }

    /**
     * Maps an empty or null string to an empty string, otherwise parses it and defers to
     * uriToPath.
     */
    public static String stringToPath(String pathInput) {
        return TextUtils.isEmpty(pathInput) ? "" : uriToPath(Uri.parse(pathInput));
    }

    public static String uriToPath(Uri uriInput) {
        if (uriInput == null) {
            return "";
        }
        String uriInputStr = uriInput.toString();
        if (uriInputStr.startsWith("/")) {
            return uriInputStr;
        }
        return Uri.decode(uriInput.getEncodedPath());
    }

    public static Uri fileToUri(String file) {
        File imageFile = new File(file);
        return Uri.fromFile(imageFile);
    }

    /**
     * Looks up a drawable by name in the package returned by getPackageName2. getIdentifier
     * returns 0 when there is no such resource.
     */
    public static int getDrawableResId(Context context, String drawName) {
        return context.getResources()
                .getIdentifier(drawName, "drawable",
                        FileProviderConfig.getPackageName2());
    }

    /**
     * Returns package:type/entry for the id, or null. A missing resource also sends an analytics
     * event with the exception message.
     */
    public static String getResourceNameSafe(Context context, int id) {
        try {
            return context.getResources()
                    .getResourceName(id);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
            AnalyticsTracker.trackEventWithSetup(context, "Utils", "getResourceFile",
                    ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static Uri getResourceUri(Context context, int id) {
        Resources res = context.getResources();
        Uri resultUri = null;
        try {
            resultUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + res.getResourcePackageName(id)
                    + '/' + res.getResourceTypeName(id) + '/' +
                    res.getResourceEntryName(id));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return resultUri;
    }

    public static String getResourceEntryNameForIndex(Context context, int index) {
        // Index 0 is excluded, as are indexes outside maskShapeDrawables. Both give "".
        if (index > 0 && index < ResourceIds.maskShapeDrawables.length) {
            int resId = ResourceIds.maskShapeDrawables[index];
            try {
                String entryName = context.getResources()
                        .getResourceEntryName(resId);
                return entryName;
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Produces one comma-separated line of key:value pairs: app version, OS release, model, short
     * time-zone name, available space for the save path, stored UUID, and current time in
     * milliseconds.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("AppVer:" + getVersionName(context)).append(",");
        builder.append("OS:" + Build.VERSION.RELEASE).append(",");
        builder.append("Model:" + Build.MODEL).append(",");
        builder.append("TimeZone:" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)).append(",");
        builder.append("Space:" + StorageUtils.getAvailableSpace(AppPreferences.getSavePath(context))).append(",");
        builder.append("ID:" + AppPreferences.getUuid(context)).append(",");
        return builder.append("time:" + System.currentTimeMillis()).toString();
    }

    /**
     * Opens a mail chooser with device and storage details in the body and up to three log files
     * attached. The subject is the given subject plus the version name.
     */
    public static void sendFeedbackEmail(Activity activity, String content, String subject) {
        int totalSize = 0;
        String versionName = "unknown";
        int versionCode;
        try {
            // The package is looked up twice. On failure versionName stays unknown and versionCode
            // becomes 0.
            versionName = "v" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        StringBuffer buffer = new StringBuffer();
        // The user's text comes first, followed by four blank lines, before the device details.
        // Null or empty content leaves only the details.
        if (content != null && !content.equals("")) {
            buffer.append(content);
            buffer.append("\n\n\n\n\n");
        }
        buffer.append("Body Editor ");
        buffer.append(versionName);
        buffer.append("_" + versionCode + "\n\n");
        buffer.append("Model:");
        buffer.append(Build.MODEL);
        buffer.append("GPUModel:");
        buffer.append(AppPreferences.getGpuModel(activity));
        buffer.append(",OS:v");
        buffer.append(Build.VERSION.RELEASE);
        buffer.append(",CPU:");
        buffer.append(Build.CPU_ABI);
        buffer.append(",ScreenSize:");
        buffer.append(activity.getResources().getDisplayMetrics().widthPixels);
        buffer.append("x");
        buffer.append(activity.getResources().getDisplayMetrics().heightPixels);
        buffer.append(",Screen density:");
        buffer.append(activity.getResources().getDisplayMetrics().densityDpi);
        buffer.append(",Total Internal Space:");
        buffer.append(StorageUtils.getDataTotalMb() + "M");
        buffer.append(",Total External Space:");
        buffer.append(StorageUtils.getExternalTotalMb() + "M");
        buffer.append(",Free Internal Space:");
        buffer.append(StorageUtils.getDataAvailableMb() + "M");
        buffer.append(",Free External Space:");
        buffer.append(StorageUtils.getExternalAvailableMb() + "M");
        buffer.append(",Free Space For Saving:");
        // Available space is divided by 1024 twice and printed as a float followed by M.
        buffer.append(StorageUtils.getAvailableSpace(AppPreferences.getSavePath(activity)) / 1024.0F / 1024.0F + "M");
        buffer.append(",Total Memory:");
        buffer.append(MemoryInfo.getTotalMemory());
        buffer.append(",Free Memory:");
        buffer.append(MemoryInfo.getFreeMemory());
        buffer.append("M,");
        buffer.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        String title = subject + " " + versionName;
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
        Logger.debug(activity.getClass().getSimpleName(), "BasicInfo=" + buffer.toString());
        // The logger is flushed before the log files are measured and attached, so their lengths
        // include lines written up to this point.
        Logger.flush();

        // Attach log files while their summed size stays under 1 MB
        ArrayList<Uri> attachments = new ArrayList<>();
        String logDir = getLogDir(activity);
        File firstLog = new File(logDir + "/collagemaker0.log");
        if (firstLog.exists()) {
            // totalSize keeps the size of a skipped file. For example, a 900 KB first log is
            // attached, then a 200 KB second log pushes the total to 1,126,400 bytes and is
            // skipped. The service log is then compared against that total too, so even a 10 KB
            // file is left out.
            totalSize = (int) (totalSize + firstLog.length());
            if (totalSize < 1048576) {
                attachments.add(FileProvider.getUriForFile(activity, activity.getPackageName() + FileProviderConfig.fileProviderSuffix, firstLog));
            }
        }
        File secondLog = new File(logDir + "/collagemaker1.log");
        if (secondLog.exists()) {
            totalSize = (int) (totalSize + secondLog.length());
            if (totalSize < 1048576) {
                attachments.add(FileProvider.getUriForFile(activity, activity.getPackageName() + FileProviderConfig.fileProviderSuffix, secondLog));
            }
        }
        File serviceLog = new File(logDir + "/instashotservice0.log");
        // The service log is checked against the running total but does not add to it, since
        // nothing is attached after it.
        if (serviceLog.exists() && (int) (totalSize + serviceLog.length()) < 1048576) {
            attachments.add(FileProvider.getUriForFile(activity, activity.getPackageName() + FileProviderConfig.fileProviderSuffix, serviceLog));
        }
        if (!attachments.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        }
        // When the mail package is enabled the intent is limited to it, so the chooser shows only
        // that app. Otherwise every handler of ACTION_SEND_MULTIPLE is listed.
        if (isPackageEnabled(activity, "com.google.android.gm")) {
            intent.setPackage("com.google.android.gm");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Sends an analytics event with the stored random value and the tags setting, but only when
     * the value has been stored. The default of -1 means it is unset.
     */
    public static void trackAutoTagsRandomInt(Context context) {
        int randomInt = AppPreferences.getCollagePrefs(context).getInt("IG_TAGS_AUTO_RANDOM_INT", -1);
        if (randomInt != -1) {
            boolean tagsSet = AppPreferences.isTurnOnTags(context);
            AnalyticsTracker.trackEventDefault(context, "AutoTagsRandomInt", "rndTags:" + randomInt, "setTags:" + tagsSet);
        }
    }

    public static boolean isFileOrAbsolutePath(String input) {
        if (input == null) {
            return false;
        }
        return (input.startsWith("file://") || input.startsWith("/"));
    }

    /**
     * Returns a new array with the same values, or null for null input.
     */
    public static float[] cloneFloatArray(float[] input) {
        float[] rtv = null;
        if (input != null) {
            rtv = new float[input.length];
            System.arraycopy(input, 0, rtv, 0, rtv.length);
        }
        return rtv;
    }

    /**
     * Closes a possibly null cursor and logs any exception instead of throwing it.
     */
    public static void closeCursorQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
                Logger.warn("Utils", "close fail ", ex);
            }
        }
    }

    public static boolean isSameUriPath(Uri uri, Uri other) {
        if (uri == null || other == null) {
            return false;
        }
        return TextUtils.equals(uriToPath(uri),
                uriToPath(other));
    }

    /**
     * Prints the current call stack twice, then logs each frame's class, file, line and method
     * under the TAG tag, between separator lines.
     */
    public static void logStackTrace() {
        new Exception().printStackTrace();

        Throwable ex = new Throwable();
        ex.printStackTrace();
        StackTraceElement[] stackElements = ex.getStackTrace();
        if (stackElements != null) {
            String TAG = "TAG";
            Logger.debug(TAG, "-----------------------------------");
            for (int i = 0; i < stackElements.length; i++) {
                Logger.debug(TAG, "ClassName: " +
                        stackElements[i].getClassName());
                Logger.debug(TAG, "FileName: " +
                        stackElements[i].getFileName());
                Logger.debug(TAG, "LineNumber: " +
                        stackElements[i].getLineNumber());
                Logger.debug(TAG, "MethodName: " +
                        stackElements[i].getMethodName());
            }
            Logger.debug(TAG, "-----------------------------------");
        }
    }

    /**
     * Renders the source, cropped to the preferred width-to-height ratio, into a new bitmap. For
     * mask type 0 it is full size with no blur. Other types make a small blurred copy whose
     * shorter side is the mask size. Returns null for type -1, an invalid source, or when no
     * bitmap can be allocated even at half size.
     */
    public static Bitmap renderBitmap(Bitmap imgSrc, int maskType, int rotation,
                                      Matrix matrix, float preferredWidthHeightRatio) {
        if (maskType == -1 || !ImageUtils.isValidBitmap(imgSrc)) {
            return null;
        }
        Bitmap imageBlur = null;
        int blurRadius = 25;
        float maskSize = 64.0f;
        float mRatio = preferredWidthHeightRatio;
        Logger.debug("Utils", "ratio=" + mRatio);
        // The mask type sets the short side and blur radius. Type 1 uses 256 and 4, type 2 uses 64
        // and 4, type 3 uses 32 and 12, type 4 uses 32 and 25. Any other non-zero type uses 64 and
        // 25.
        switch (maskType) {
            case 1:
                maskSize = 256.0f;
                blurRadius = 4;
                break;
            case 2:
                blurRadius = 4;
                break;
            case 3:
                blurRadius = 12;
                maskSize = 32.0f;
                break;
            case 4:
                blurRadius = 25;
                maskSize = 32.0f;
                break;
            default:
                break;
        }
        float imgWidth = imgSrc.getWidth();
        float imgHeight = imgSrc.getHeight();

        // For 90 or 270 degrees the source's width and height swap, so the crop below is computed
        // in the rotated orientation.
        if (rotation % 180 != 0) {
            imgWidth = imgSrc.getHeight();
            imgHeight = imgSrc.getWidth();
        }

        // Shrinks one side to match the ratio. For example, 1000x800 with ratio 1.0 has 1.25 > 1,
        // so the width becomes 800 and the frame is 800x800.
        if ((imgWidth / imgHeight) > mRatio) {
            imgWidth = imgHeight * mRatio;
        } else {
            imgHeight = imgWidth / mRatio;
        }

        float scale = 1.0f;
        // Continuing the example, type 1 gives scale 256 / 800 = 0.32 and a 256x256 mask. Type 0
        // keeps scale 1 and an 800x800 frame.
        if (maskType != 0) {
            scale = maskSize / Math.min(imgWidth, imgHeight);
        }

        int maskWidth = Math.round(imgWidth * scale);
        int maskHeight = Math.round(imgHeight * scale);
        imageBlur = ImageUtils.createBitmapSafe(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        float changeScale = 0;
        // changeScale maps the cropped frame's short side onto the bitmap actually made. If the
        // first allocation fails, half-size dimensions are tried, so changeScale halves as well.
        // The halved sides are integer-divided before the float division.
        if (imageBlur != null) {
            changeScale = Math.min(maskWidth, maskHeight) / Math.min(imgWidth, imgHeight);
        } else {
            imageBlur = ImageUtils.createBitmapSafe(maskWidth / 2, maskHeight / 2, Bitmap.Config.ARGB_8888);
            changeScale = Math.min(maskWidth / 2, maskHeight / 2) / Math.min(imgWidth, imgHeight);
        }

        if (imageBlur == null) {
            return null;
        }

        Canvas maskCanvas = new Canvas(imageBlur);
        Matrix drawMatrix = new Matrix(matrix);

        // Points move from the source centre to the origin, then through the caller's matrix, then
        // are scaled to the mask and moved to the canvas centre. Because of preTranslate, the
        // centring happens before the caller's matrix is applied.
        drawMatrix.preTranslate(-imgSrc.getWidth() / 2.0f, -imgSrc.getHeight() / 2.0f);
        drawMatrix.postScale(changeScale, changeScale);
        drawMatrix.postTranslate(maskCanvas.getWidth() / 2.0f, maskCanvas.getHeight() / 2.0f);
        maskCanvas.drawBitmap(imgSrc, drawMatrix, null);

        // Blurring runs only on the reduced mask. Type 0 returns the full-size render unblurred.
        if (maskType != 0) {
            imageBlur = ImageUtils.blurBitmap(imageBlur, blurRadius);
        }
        // Equality is possible only if blurBitmap hands back the source object itself. The copy
        // then makes sure the caller never receives its own input. It falls back to RGB_565 and
        // then to a half-size scaled bitmap when memory runs out.
        if (imgSrc == imageBlur) {
            try {
                Logger.debug("Utils", "copy bitmap use ARGB_8888");
                imageBlur = imgSrc.copy(Bitmap.Config.ARGB_8888, false);
            }
            catch (OutOfMemoryError exception) {
                exception.printStackTrace();
                Logger.debug("Utils", "copy bitmap occur OOM: use ARGB_565");
                try {
                    imageBlur = imgSrc.copy(Bitmap.Config.RGB_565, false);
                } catch (OutOfMemoryError exception2) {
                    exception2.printStackTrace();
                    Logger.debug("Utils", "copy bitmap use ARGB_565 also occur OOM");
                    imageBlur = Bitmap.createScaledBitmap(imgSrc, imgSrc.getWidth() / 2, imgSrc.getHeight() / 2, true);
                }
            }
        }
        return imageBlur;
    }

    /**
     * Returns the second-to-last path segment, so .../stickers/pack_a/icon.png gives pack_a. A
     * null URI or fewer than two segments gives an empty string.
     */
    public static String getStickerPackageName(Uri drawableUri) {
        String packageName = "";
        if (drawableUri == null) {
            return packageName;
        }
        try {
            List<String> segments = drawableUri.getPathSegments();
            if (segments != null && segments.size() > 1) {
                packageName = segments.get(segments.size() - 2);
            }
        }
        catch (Exception e) {
            Logger.debug("Utils", "getStickerPackageName e : " + e);
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Returns the text after the last slash, so /a/b/c.png gives c.png and dir/ gives an empty
     * string. Null or empty input also gives an empty string.
     */
    public static String getFileNameFromPath(String diskCachePath) {
        if (TextUtils.isEmpty(diskCachePath)) {
            diskCachePath = "";
        } else if (diskCachePath.contains("/")) {
            int nIndex = diskCachePath.lastIndexOf("/");
            diskCachePath = diskCachePath.substring(nIndex + 1);
        }
        return diskCachePath;
    }

    /**
     * Reads the stream fully into memory in 1 KB steps. An IOException ends the loop and returns
     * the bytes read so far. The stream is not closed here.
     */
    public static byte[] readStreamToBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        try {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException ignored) {
        }

        return out.toByteArray();
    }

    /**
     * getLayoutDirection exists only from API 17, the first version above JELLY_BEAN. Older
     * devices always report left-to-right.
     */
    public static boolean isRtlLayout(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            int direction = context.getResources().getConfiguration().getLayoutDirection();
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                return true;
            }
        }
        return false;
    }

    /**
     * 15 is the screen-size bit mask. Its values run small 1, normal 2, large 3, xlarge 4, so this
     * is true for large and extra-large screens.
     */
    public static boolean isLargeScreen(Context context) {
        final int SCREENSIZE_MASK = 15;
        return (context.getResources()
                .getConfiguration().screenLayout & SCREENSIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the bare language code, cut at a hyphen. For Chinese it returns the full locale
     * string such as zh_CN, so the region is kept. A null context falls back to the default
     * locale.
     */
    public static String getLanguageCode(Context context) {
        Locale locale =
                context != null ? context.getResources().getConfiguration().locale : null;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            return locale.toString();
        } else {
            int nLanguagePos = language.indexOf('-');
            if (nLanguagePos != -1) {
                language = language.substring(0, nLanguagePos);
            }
        }
        return language;
    }

    /**
     * Below Android O it broadcasts the legacy launcher install-shortcut intent. From O it asks
     * ShortcutManager to pin a shortcut, with a broadcast to ShortcutReceiver as the callback. In
     * both cases it then records hasInstallShortcut as true, even when pinning is unsupported or
     * throws.
     */
    public static void createShortcut(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            /** Android O以下 */
            Intent shortcut = new Intent();
            shortcut.setClass(context, ShortcutActivity.class);
            shortcut.setAction(Intent.ACTION_MAIN);
            shortcut.addCategory(Intent.CATEGORY_DEFAULT);

            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_shortcut));
            // duplicate set to false asks launchers that honour it not to add a second shortcut
            // with the same name.
            addShortcutIntent.putExtra("duplicate", false);
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(CollageMakerApplication.getAppContext(), R.drawable.ic_shortcut_edit);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            context.sendBroadcast(addShortcutIntent);
        } else {
            /** Android O 创建快捷方式 */
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Intent shortcutInfoIntent = new Intent(context, ShortcutActivity.class);
                shortcutInfoIntent.setAction(Intent.ACTION_VIEW);

                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, "com.fenbevik.collagemaker.activity.ShortcutActivity")
                                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_edit))
                                .setShortLabel(context.getString(R.string.app_shortcut))
                                .setIntent(shortcutInfoIntent).build();
                // The callback PendingIntent fires ShortcutReceiver once the user confirms the
                // pin. FLAG_UPDATE_CURRENT reuses an existing PendingIntent of the same kind and
                // updates its extras.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
                } catch (IllegalStateException e) {
                    Logger.debug("Utils", "createShortCut error, Android O");

                    CrashReporter.logException(e);
                }
            }
        }
        AppPreferences.getCollagePrefs(context).edit().putBoolean("hasInstallShortcut", true).apply();
    }

    /**
     * Cached favorites URI. It is computed on the first call to isShortcutExists and reused for
     * the rest of the process.
     */
    private static String launcherFavoritesUri = null;

    /**
     * Queries the launcher's favorites table for a row whose title equals titelKey. It returns
     * true if at least one row comes back. A null context, an empty key, a null cursor or any
     * query failure, often a permission error, all give false.
     */
    public static boolean isShortcutExists(Context context, String titelKey) {
        boolean shortcutExists = false;

        if (context != null && !TextUtils.isEmpty(titelKey)) {
            if (TextUtils.isEmpty(launcherFavoritesUri)) {
                // The authority is searched in order: a provider guarded by the standard launcher
                // read permission, then one guarded by the default home app's own read permission,
                // then a fixed name chosen by API level.
                String authority = findLauncherSettingsAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
                if (authority == null || authority.trim().equals("")) {
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
                    String packageName = "";
                    if (resolveInfo != null) {
                        if (resolveInfo.activityInfo != null) {
                            packageName = resolveInfo.activityInfo.packageName;
                            // When no default home app is set, resolveActivity returns the system
                            // chooser in the android package, which is not a launcher, so the name
                            // is cleared.
                            if (packageName.equals("android")) {
                                packageName = "";
                            }
                        }
                    }
                    authority = findLauncherSettingsAuthority(context, packageName + ".permission.READ_SETTINGS");
                }
                if (TextUtils.isEmpty(authority)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        authority = "com.android.launcher.settings";
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        authority = "com.android.launcher2.settings";
                    } else {
                        authority = "com.android.launcher3.settings";
                    }
                }
                // Cached even when it came from the fallback names, so later calls never search
                // the installed packages again.
                launcherFavoritesUri = "content://" + authority + "/favorites?notify=true";
            }

            ContentResolver cr = context.getContentResolver();

            if (!TextUtils.isEmpty(launcherFavoritesUri)) {
                String[] projection = new String[]{"title", "iconResource"};
                String selection = "title=?";
                String[] selectionArgs = new String[]{titelKey};
                try {
                    Cursor cursor = cr.query(Uri.parse(launcherFavoritesUri), projection, selection, selectionArgs, null);

                    if (cursor == null || cursor.getCount() <= 0) {
                        shortcutExists = false;
                    } else {
                        shortcutExists = true;
                    }
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger.debug("Utils", "isShortCutExist: " + e.getMessage());
                }
            }
        }
        return shortcutExists;
    }

    /**
     * Scans every installed package's content providers. It returns the first authority containing
     * .launcher.settings whose read or write permission equals the given one. No match, an empty
     * permission or any exception gives an empty string.
     */
    private static String findLauncherSettingsAuthority(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packageInfos == null) {
                return "";
            }

            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.providers == null) {
                    continue;
                }

                for (ProviderInfo providerInfo : packageInfo.providers) {
                    if (permission.equals(providerInfo.readPermission)
                            || permission.equals(providerInfo.writePermission)) {
                        if (!TextUtils.isEmpty(providerInfo.authority)
                                && providerInfo.authority.contains(".launcher.settings")) {
                            return providerInfo.authority;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If the store package is enabled, three launches are tried in turn: the store's main activity
     * with a market URI, the store package with the web URL, then any handler of the web URL. Each
     * is tried only after the previous one throws. Without the store, only the web URL is opened.
     * Every failure is caught and logged.
     */
    public static void openAppStorePage(Context context, String storeAppPackage) {
        String packageUrl = "market://details?id=" + storeAppPackage;
        String websiteUrl = "https://play.google.com/store/apps/details?id=" + storeAppPackage;
        if (isPackageEnabled(context, "com.android.vending")) {
            try {
                Uri uri = Uri.parse(packageUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("Utils", "download app1");
                try {
                    Uri uri = Uri.parse(websiteUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.android.vending");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Logger.debug("Utils", "download app2");
                    try {
                        Uri uri = Uri.parse(websiteUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Logger.debug("Utils", "download app3");
                    }
                }
            }
        } else {
            try {
                Uri uri = Uri.parse(websiteUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                Logger.debug("Utils", "download app4");
            }
        }
    }
}
