/*
 * View contract for ImageEditPresenter for editing graphics items. It selects, clears and
 * refreshes an item, sets color and sets size and alpha from progress values, and shows or hides
 * loading, content, the edit layout and the collage menu. It opens, hides and checks fragments by
 * class, and receives flip-mode changes, removal of all images and reloaded file paths.
 */
package com.fenbevik.collagemaker.view;

import android.os.Bundle;

import com.fenbevik.collagemaker.mvp.baseview.BaseView;
import com.fenbevik.collagemaker.presenter2.ImageEditPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;

import java.util.ArrayList;

public interface GraphicsItemView extends BaseView<ImageEditPresenter> {
    void clearSelection();

    void hideLoading();

    void setColor(int i);

    void setEnabled(boolean z);

    void setItem(GraphicsItem graphicsItem);

    void showContent();

    void setSize(int progress);

    void setAlpha(int progress);

    void showLoading();

    void showEditLayout();

    void refreshView();

    void showCollageMenu(boolean showFirstItem);

    void hideCollageMenu(boolean clearSelection);

    void hideItemViewHighlight();

    /**
     * A null class hides whichever fragment is showing.
     */
    void hideFragment(Class fragmentClass);

    boolean isFragmentShowing(Class fragmentClass);

    void openFragment(Class fragmentClass, Bundle args, boolean animEnabled, boolean enterAnimEnabled);

    void openFragmentForResult(Class fragmentClass, Bundle args, int requestCode);

    void onFlipModeChanged(int flipMode);

    void onAllImagesRemoved();

    void reloadFilePaths(ArrayList<String> filePaths);
}
