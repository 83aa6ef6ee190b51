/*
 * Browses the device's folders one level at a time. onCreate wires the list, the label and both
 * buttons, then opens the saved folder from preferences. showFolder rebuilds the rows for
 * whichever folder is shown, and each tap on a row calls showFolder again with that row's path.
 * currentFolder holds the folder on display between taps.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.adapter.FolderAdapter;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user walk the folder tree and pick the folder photos are saved to. The list shows an
 * entry back to the storage root ("b1"), one to the parent folder ("backupParent") and the
 * subfolders, sorted by name. Confirm returns the folder's path under "file" with result code 2.
 */
public class FolderSelector extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Folder on display; showFolder sets it on every call.
     */
    File currentFolder;
    boolean selectOnly;
    private File rootFolder;
    /**
     * Rows in display order. showFolder clears and refills this list in place and never replaces
     * it, because it is the list handed to the adapter in onCreate.
     */
    private final List<FolderItem> folders = new ArrayList<>();
    private FolderAdapter adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_selector);
        // Top of the tree: its own rows carry no back entries, and every other folder gets an
        // entry leading here.
        rootFolder = android.os.Environment.getExternalStorageDirectory();
        pathView = (TextView) findViewById(R.id.text);
        ListView listView = (ListView) findViewById(R.id.folders_list_view);
        adapter = new FolderAdapter(this, folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_choose_folder).setOnClickListener(new FolderSelectorConfirmListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new FolderSelectorCancelListener(this));

        // A saved path that is missing or names a file fails isDirectory, so browsing then starts
        // at the storage root. pathView and adapter are set above because showFolder writes to
        // both.
        File start = new File(AppPreferences.getSavePath(this));
        showFolder(start.isDirectory() ? start : rootFolder);
    }

    private void showFolder(File folder) {
        currentFolder = folder;
        pathView.setText(folder.getAbsolutePath());
        folders.clear();
        // At the root both back entries are left out. A folder outside the root, such as a saved
        // path on other storage, still gets the root entry.
        if (!folder.equals(rootFolder)) {
            folders.add(newItem("b1", rootFolder.getAbsolutePath()));
            // A filesystem root has no parent, so only the root entry is added there.
            if (folder.getParentFile() != null) {
                folders.add(newItem("backupParent", folder.getParent()));
            }
        }
        List<FolderItem> children = new ArrayList<>();
        // listFiles returns null for an unreadable folder; the list then holds only the back
        // entries.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    children.add(newItem(file.getName(), file.getAbsolutePath()));
                }
            }
        }
        // Only the subfolders are sorted, so the back entries stay on top.
        Collections.sort(children, new FolderNameComparator(this));
        folders.addAll(children);
        adapter.notifyDataSetChanged();
    }

    private static FolderItem newItem(String name, String path) {
        FolderItem item = new FolderItem();
        item.first = name;
        item.second = path;
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Back entries and subfolders are handled alike: the row's path is opened. A row whose
        // folder has vanished since the list was built is ignored.
        File folder = new File(folders.get(position).second);
        if (folder.isDirectory()) {
            showFolder(folder);
        }
    }
}
