package com.fenbevik.collagemaker.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.util.List;

/**
 * Leaving the app from home (back twice) and leaving an editing page for home.
 */
public final class AppExitHelper {
    private static boolean exiting = false;
    private static long lastBackTime = 0;

    public static boolean isExiting() {
        return exiting;
    }

    static void reset() {
        exiting = false;
    }

    /**
     * With confirm set and photos still loaded, the exit dialog asks first and false is returned.
     * Otherwise the page goes home at once and true is returned.
     */
    public static boolean tryExit(BaseMvpActivity activity, boolean confirm) {
        if (exiting || activity == null) {
            return false;
        }
        List<GridImageItem> photos = ItemUtils.getPhotoItems();
        if (confirm && photos != null && !photos.isEmpty()) {
            activity.showExitDialog();
            return false;
        }
        exiting = true;
        activity.presenter.exitToHome(activity, true);
        return true;
    }

    /**
     * Back on the home page: the first press shows a hint, a second press within 2 s finishes.
     */
    public static boolean handleKeyDown(Activity activity, int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            lastBackTime = 0;
            activity.finish();
        } else {
            lastBackTime = now;
            Toast.makeText(activity, R.string.exit_tip, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
