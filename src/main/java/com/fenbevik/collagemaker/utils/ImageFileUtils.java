package com.fenbevik.collagemaker.utils;

import android.content.Context;
import android.graphics.Point;

import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ImageItem;

import java.io.File;

public final class ImageFileUtils {
    /**
     * Candidate output sizes in pixels, largest first.
     */
    public static final int[] imageSizes = {1920, 1660, 1024, 960, 720, 640, 480, 320};

    public static String buildJpgPath(String str, String str2) {
        return AppUtils2.timestampName(str + "/" + str2, ".jpg");
    }

    /**
     * Scales so the shorter side equals i and the longer keeps the aspect; e.g. 1000x2000 with
     * i=480 gives 480x960.
     */
    public static Point computeScaledSize(ImageItem imageItem, int i) {
        if (imageItem == null) {
            return null;
        }
        // Type 7 items use their bounds: a single photo's own rect (the layout, rounded to whole
        // pixels, is a little off its shape), otherwise the whole layout.
        boolean useOriginal = imageItem.getPositionMode() == 7;
        float width = useOriginal ? imageItem.computeBounds().width() : imageItem.getWidth();
        float height = useOriginal ? imageItem.computeBounds().height() : imageItem.getHeight();
        // For a 90 or 270 degree rotation the original sides are swapped; a type 7 item's bounds
        // are those of the turned canvas already.
        if (!useOriginal && ((int) imageItem.getDegree()) % 180 != 0) {
            width = imageItem.getOriginalHeight();
            height = imageItem.getOriginalWidth();
        }
        return width < height ? new Point(i, (int) ((height / width) * i)) : new Point((int) ((width / height) * i), i);
    }

    public static String getHairTempPath(Context context) {
        String path = AppPreferences.getSavePath(context);
        File file = new File(path + "/.hairTemp/");
        // A plain file at the folder path is deleted so mkdirs can create the directory.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return AppUtils2.timestampName(path + "/.hairTemp/BodyEditor_", ".jpg");
    }

    public static String getTattooTempPath(Context context) {
        String path = AppPreferences.getSavePath(context);
        File file = new File(path + "/.tattooTemp/");
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return AppUtils2.timestampName(path + "/.tattooTemp/BodyEditor_", ".jpg");
    }
}
