/*
 * Supplies rows for a folder list from FolderItem pairs, whose first element is returned as the
 * item and whose second holds a path. getView reuses row views through a holder stored in the view
 * tag and labels each row either with a fixed text for two marker values of first or with the last
 * segment of the path.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.appdata.FolderItem;

import java.io.File;
import java.util.List;

public final class FolderAdapter extends BaseAdapter {
    private List<FolderItem> folders;
    private LayoutInflater inflater;
    private Context context;

    public FolderAdapter(Context context, List<FolderItem> folders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.folders = folders;
    }

    public final int getCount() {
        return this.folders.size();
    }

    public final Object getItem(int position) {
        // Returns the pair's first element, not the FolderItem itself.
        return this.folders.get(position).first;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        FolderAdapter.FolderHolder holder;
        File file;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.folder_list_item, (ViewGroup) null);
            holder = new FolderAdapter.FolderHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            // Enlarges the text to 25 only on density 1.0 screens 800 px wide and 1280 or 1184 px
            // high.
            if (metrics.density == 1.0F && (metrics.heightPixels == 1280 || metrics.heightPixels == 1184) && metrics.widthPixels == 800) {
                holder.nameView.setTextSize(25.0F);
            }

            convertView.setTag(holder);
        } else {
            holder = (FolderAdapter.FolderHolder) convertView.getTag();
        }

        // The default label is the last path segment, e.g. "/sdcard/DCIM" shows "DCIM".
        file = new File(this.folders.get(position).second.toString());
        // The marker values "b1" and "backupParent" in first override the path label.
        if (this.folders.get(position).first.toString().equals("b1")) {
            holder.nameView.setText("Return to the root directory..");
        } else if (this.folders.get(position).first.toString().equals("backupParent")) {
            holder.nameView.setText(R.string.parent_directory);
        } else {
            holder.nameView.setText(file.getName());
        }

        return convertView;
    }

    private final class FolderHolder {
        TextView nameView;

        private FolderHolder() {
        }
    }
}
