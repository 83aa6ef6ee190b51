package com.fenbevik.collagemaker.presenter2;

import android.graphics.Color;
import android.net.Uri;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.ImageUriView;

/**
 * Presenter for the background screens. Modes follow BackgroundFragment: 1 colour, 2 blur, 32
 * white, the other bits patterns. getInitialState snapshots the background so that cancelChanges
 * can put it back.
 */
public final class BackgroundPresenter extends BaseImagePresenter<ImageUriView> {
    /**
     * Whether a custom gallery image is the chosen background; kept for the whole session, not
     * per screen.
     */
    private static boolean customBgSelected;
    private int savedMode;
    private int savedColor;
    private int savedBlurLevel;
    private Uri savedPatternUri;

    /**
     * Snapshots mode, colour, blur level and pattern; false when there is no collage item.
     */
    public final boolean getInitialState() {
        if (!isItemReady()) {
            return false;
        }
        savedMode = currentItem.getBackgroundItem().getBackgroundMode();
        savedColor = currentItem.getBgColor();
        savedBlurLevel = currentItem.getBlurLevel();
        savedPatternUri = currentItem.getBackgroundUri();
        return true;
    }

    /**
     * Restores the snapshot from getInitialState; does nothing when it had none.
     */
    public final void cancelChanges(boolean hasState) {
        if (!hasState || !isItemReady()) {
            return;
        }
        applyMode(savedMode);
        currentItem.setBgColor(savedColor);
        currentItem.setBlurLevel(savedBlurLevel);
        currentItem.setBackgroundImage(savedPatternUri);
        currentItem.getBackgroundItem().refreshTiling();
        view.setEditLayoutLimit();
    }

    public final void setBlurLevel(int level) {
        if (!isItemReady()) {
            return;
        }
        Logger.log(getTag(), "setBlurLevel level=" + level);
        applyMode(2);
        currentItem.setBlurLevel(level);
        // the blurred picture (or the tiles) is built anew for the level
        currentItem.getBackgroundItem().refreshTiling();
        view.setEditLayoutLimit();
    }

    public final void applyWhiteBackground() {
        if (!isItemReady()) {
            return;
        }
        applyMode(32);
        currentItem.setBgColor(Color.WHITE);
        view.setEditLayoutLimit();
    }

    public final void setBackgroundColor(int color) {
        if (!isItemReady()) {
            return;
        }
        applyMode(1);
        currentItem.setBgColor(color);
        view.setEditLayoutLimit();
    }

    /**
     * Uses the pattern image at uri; mode tells which pattern set it belongs to.
     */
    public final void setBackgroundImage(int mode, Uri uri) {
        if (!isItemReady() || uri == null) {
            return;
        }
        applyMode(mode);
        currentItem.setBackgroundImage(uri);
        currentItem.getBackgroundItem().refreshTiling();
        view.setEditLayoutLimit();
    }

    public final boolean isCustomBgSelected() {
        return customBgSelected;
    }

    public final void setCustomBgSelected(boolean selected) {
        customBgSelected = selected;
    }

    /**
     * In blur mode the blurred background follows the selected photo.
     */
    public final void updateItem(GraphicsItem item) {
        if (!isItemReady() || !(item instanceof GridImageItem)) {
            return;
        }
        BackgroundItem backgroundItem = currentItem.getBackgroundItem();
        backgroundItem.setSourceItem((GridImageItem) item);
        backgroundItem.refreshTiling();
        view.setEditLayoutLimit();
    }

    private void applyMode(int mode) {
        currentItem.setBackgroundMode(mode);
        AppPreferences.setBackgroundMode(context, mode, currentItem.isSingleItem());
    }

    @Override
    public final String getTag() {
        return "BackgroundPresenter";
    }
}
