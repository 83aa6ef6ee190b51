/*
 * Starts the system camera to take a photo into a fresh JPEG file, and afterwards moves a captured
 * photo into the app's save folder under a timestamped name. takePhoto and takePhotoFromFragment
 * run the same steps. They differ only in whether the Activity or the Fragment starts the camera,
 * and so receives onActivityResult with request code 4. Each returns the target File, which the
 * caller must keep to read the photo once the result arrives. createRenamedFile is the step after
 * capture: it takes the photo's Uri and returns the file the picture ends up in.
 */
package com.fenbevik.collagemaker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Functions<br>
 * * 相机拍照<br>
 *
 */
public final class FileProviderUtils {
    /**
     * 打开相机拍照
     */
    public static File takePhoto(Activity activity) {
        // Returned as null when there is no activity, no app handles ACTION_IMAGE_CAPTURE, or the
        // temp file cannot be created; the camera is then not started.
        File outFile = null;
        if (activity == null) {
            Logger.info("CameraUtils", "takePhoto failed, activity == null");
            return outFile;
        }
        ReportUtils.appendLog("CameraUtils:takePhoto-Activity");
        // 启动相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app can take the capture, so starting the
        // intent would fail.
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // 创建用于保存图片的文件
                outFile = FileUtils.createTempFile(activity, ".jpg");
            } catch (Exception ex) {
                Logger.error("CameraUtils", "take photo create file failed!", ex);
                ex.printStackTrace();
            }
            if (outFile != null) {
                if (Build.VERSION.SDK_INT > 23) {
                    Uri uriForFile = FileProvider.getUriForFile(activity,
                            FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix,
                            outFile);
                    Logger.info("CameraUtils", "getUriForFile uri=" + uriForFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    // 加入intent
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                } else {
                    // 加入intent
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                // 启动相机，并隐式启动回调onActivityResult
                activity.startActivityForResult(cameraIntent, 4);
                ScreenAnalytics.logScreen("Camera/Photo");
            }
        }
        return outFile;
    }

    /**
     * 打开相机拍照
     */
    public static File takePhotoFromFragment(Fragment fragment) {
        File outFile = null;
        // A detached fragment has no activity, so there is no PackageManager to resolve the camera
        // and no one to start it.
        if (fragment == null || fragment.getActivity() == null) {
            Logger.info("CameraUtils", "takePhoto failed, fragment == null || fragment.getActivity() == null");
            return outFile;
        }

        ReportUtils.appendLog("CameraUtils:takePhoto-Fragment");
        Activity activity = fragment.getActivity();

        // 启动相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // 创建用于保存图片的文件
                outFile = FileUtils.createTempFile(activity, ".jpg");
            } catch (Exception ex) {
                Logger.error("CameraUtils", "take photo create file failed!", ex);
                ex.printStackTrace();
            }
            if (outFile != null) {
                if (Build.VERSION.SDK_INT > 23) {
                    Uri uriForFile = FileProvider.getUriForFile(activity,
                            FileProviderConfig.getPackageName2() + FileProviderConfig.fileProviderSuffix,
                            outFile);
                    Logger.info("CameraUtils", "getUriForFile uri=" + uriForFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

                    // 加入intent
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                } else {
                    // 加入intent
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                // 启动相机，并隐式启动回调onActivityResult
                fragment.startActivityForResult(cameraIntent, 4);
                ScreenAnalytics.logScreen("Camera/Photo");
            }
        }

        return outFile;
    }
    public static File createRenamedFile(Activity testActivity, Uri imgUri) throws IOException {
        File renamedFile = null;
        // A null Uri yields null without touching the file system.
        if (imgUri == null) {
            return renamedFile;
        }
        String localPath = AppUtils2.uriToPath(imgUri);
        File originFile = new File(localPath);
        String humanFmt = "yyyyMMdd_HHmmss";
        SimpleDateFormat humanDateFmt = new SimpleDateFormat(humanFmt);
        // The stamp uses yyyyMMdd_HHmmss in the default locale and time zone, so two calls in the
        // same second share a prefix; createTempFile keeps the names apart.
        String timestamp = humanDateFmt.format(new Date());
        String imagePrefix = "BodyEditor_" + timestamp + "_";

        {
            String appRootPath = AppPreferences.getSavePath(testActivity);
            AppUtils2.ensureSaveFolder(testActivity);
            File PictureMetadataDirectory = new File(appRootPath);
            String suffix = ".org";
            // createTempFile inserts a random number between prefix and suffix and creates the
            // empty file, giving a name like BodyEditor_<stamp>_<digits>.org.jpg. An IOException
            // here reaches the caller.
            renamedFile = File.createTempFile(
                    imagePrefix, /* prefix */
                    suffix + ".jpg", /* suffix */
                    PictureMetadataDirectory      /* directory */
            );
            Logger.info("FileUtils", "createNewFile:" + renamedFile.getAbsolutePath());
            // renameTo can fail, for example across file systems or when the source is missing.
            // The empty placeholder is then deleted and the original file returned, so a non-null
            // Uri gives a non-null result unless an exception is thrown.
            if (!originFile.renameTo(renamedFile)) {
                renamedFile.delete();
                // The photo is kept where the camera wrote it.
                renamedFile = originFile;
            }
        }
        return renamedFile;
    }

}
