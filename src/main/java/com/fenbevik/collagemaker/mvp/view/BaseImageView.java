package com.fenbevik.collagemaker.mvp.view;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What an image presenter asks of the editor page or of a tool fragment on it: the item, doodle
 * and background layers, the loading layer over the photo, the tools menu and the fragments.
 */
public interface BaseImageView<T> extends BaseEditView<T> {
    void hideSwapToast();

    void setEditLayoutProgress(int progress);

    void postEditLayoutProgress(int progress);

    /**
     * Redraws every layer of the photo.
     */
    void setEditLayoutLimit();

    /**
     * Shows the loading layer over the photo.
     */
    void resetEditLayout();

    /**
     * Hides the loading layer over the photo.
     */
    void closeEditLayout();

    boolean isEditLayoutShowing();

    void setPreviewLayoutSize(int width, int height);

    void showItemView();

    void hideItemView();

    void setItemViewSelectable(boolean selectable);

    void setItemViewShowFlag(boolean enabled);

    void setItemViewDisplayFlag(boolean enabled);

    void hideItemHighlight();

    void showDoodleView();

    void hideDoodleView();

    void showBackground();

    void hideBackground();

    void setEditToolsEnabled(boolean enabled);

    void setEditMenuState(boolean checked);

    void updateEditToolsState();

    void setActivityLocked(boolean lock);

    void setActivityOverlay(boolean enabled);

    void onEditModeChanged(boolean enabled);

    void onItemsReset();

    void onSelectionChanged(boolean selected);

    /**
     * A null class closes every fragment.
     */
    void switchFragment(Class fragmentClass);

    void openFragment(Class fragmentClass, Bundle args, boolean animEnabled, boolean addToBackStack);

    void openFragmentForResult(Class fragmentClass, Bundle args, int requestCode);

    /**
     * Whether the fragment is visible.
     */
    boolean hasFragment(Class fragmentClass);

    /**
     * Whether the fragment is added, visible or not.
     */
    boolean isFragmentOnStack(Class fragmentClass);

    void callActivitySave();

    void sendPathsToActivity(ArrayList<String> paths);
}
