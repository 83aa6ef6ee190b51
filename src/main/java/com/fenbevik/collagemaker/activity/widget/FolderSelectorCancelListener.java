/*
 * Finishes the FolderSelector when its cancel control is clicked. No result is set here, so the
 * caller receives whatever result was set before.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.view.View;

final class FolderSelectorCancelListener implements View.OnClickListener {
    final FolderSelector selector;

    FolderSelectorCancelListener(FolderSelector folderSelector) {
        super();
        this.selector = folderSelector;
    }

    @Override
    public final void onClick(View view) {
        this.selector.finish();
    }
}
