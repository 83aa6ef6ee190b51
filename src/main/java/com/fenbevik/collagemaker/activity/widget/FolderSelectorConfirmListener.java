/*
 * Runs when the FolderSelector's confirm control is clicked. It first checks that the current
 * folder accepts a new file. If it does, it hands the folder's absolute path back to the caller
 * under the extra key "file" with result code 2, then finishes. If it does not, it shows a toast
 * and leaves the selector open so another folder can be picked.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.io.File;

final class FolderSelectorConfirmListener implements View.OnClickListener {
    final FolderSelector selector;

    FolderSelectorConfirmListener(FolderSelector folderSelector) {
        super();
        this.selector = folderSelector;
    }

    @Override
    public final void onClick(View view) {
        FolderSelector selector = this.selector;
        // Probe whether the chosen folder is writable
        File file = new File(selector.currentFolder.getAbsolutePath(), "test.xml");
        boolean created = false;
        try {
            // createNewFile returns false without throwing when the file already exists, so only
            // an exception counts as "not writable".
            created = file.createNewFile();
        }
        catch(Exception e) {
            // Removes the probe in case it was created before the failure, then reports the error
            // and stays on screen.
            if(file.exists()) {
                file.delete();
            }

            e.printStackTrace();
            AppUtils2.showToastOnUiThread(selector, selector.getString(R.string.folder_cannot_write));
            return;
        }

        // The probe succeeded; deleting it leaves no trace. A test.xml that was already in the
        // folder is kept.
        if(created) {
            file.delete();
        }
        Bundle bundle;
        Intent intent;
        if(!selector.selectOnly) {
            intent = new Intent();
            bundle = new Bundle();
            // The caller reads the chosen folder's absolute path from the extras under "file".
            bundle.putString("file", selector.currentFolder.getAbsolutePath());
            intent.putExtras(bundle);
            selector.setResult(2, intent);
            selector.finish();
        }
        else {
            intent = new Intent();
            bundle = new Bundle();
            bundle.putString("file", selector.currentFolder.getAbsolutePath());
            intent.putExtras(bundle);
            selector.setResult(2, intent);
            selector.finish();
        }
    }
}
