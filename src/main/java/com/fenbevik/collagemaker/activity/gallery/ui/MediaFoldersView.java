package com.fenbevik.collagemaker.activity.gallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.browse.ClassifyAdapter;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;
import com.fenbevik.collagemaker.activity.gallery.browse.MediaFolder;
import com.fenbevik.collagemaker.appdata.PhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Drop-down list of the photo folders, each with its cover photo and photo count. Tapping a folder
 * closes the list and reports the folder to the FolderView listener.
 */
public class MediaFoldersView extends ListView {
    FolderView folderListener;
    ClassifyAdapter folderAdapter;

    public MediaFoldersView(Context context) {
        this(context, null);
    }

    public MediaFoldersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int coverSize = context.getResources().getDimensionPixelSize(R.dimen.photo_itemlist_btn_width);
        folderAdapter = new ClassifyAdapter(context, new ImageLoader2(context, coverSize));
        setAdapter(folderAdapter);
        setOnItemClickListener(new FolderItemClickListener(this));
    }

    public final void setOnFolderSelectedListener(FolderView listener) {
        this.folderListener = listener;
    }

    /**
     * One row per folder; the count includes the camera tile that heads each folder's list, and
     * the cover is the first photo after it.
     */
    public final void setFolders(TreeMap<String, List<PhotoInfo>> folders) {
        List<MediaFolder> items = new ArrayList<>();
        for (Map.Entry<String, List<PhotoInfo>> entry : folders.entrySet()) {
            List<PhotoInfo> photos = entry.getValue();
            String cover = null;
            for (PhotoInfo photo : photos) {
                if (!photo.isDone()) {
                    cover = photo.getName();
                    break;
                }
            }
            items.add(new MediaFolder(entry.getKey(), photos.size(), cover));
        }
        folderAdapter.setItems(items);
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the given folders in the list.
     */
    public final void setFolderKeys(Set<String> keys) {
        folderAdapter.updateSelection(keys);
        folderAdapter.notifyDataSetChanged();
    }
}
