package com.fenbevik.collagemaker.activity.gallery.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.fenbevik.collagemaker.activity.gallery.browse.FolderAdapter;
import com.fenbevik.collagemaker.activity.gallery.browse.GalleryAdapter;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;
import com.fenbevik.collagemaker.activity.gallery.executors.GalleryModes;
import com.fenbevik.collagemaker.activity.gallery.executors.GridSizeHelper;
import com.fenbevik.collagemaker.activity.gallery.media.MediaSourceManager;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Photo picker under the collage: a grid of the current folder's photos with a camera tile first.
 * In single mode a tap replaces the selected cell's photo; otherwise each tap adds the photo to the
 * collage (a photo may be picked several times, up to 18 picks), and the badge button takes one
 * pick back. Photos of an online album are downloaded first, then picked.
 */
public class GalleryMultiSelectGroupView extends GalleryBaseGroupView
        implements FolderAdapter.SelectionCallback, FolderPhotosListener {
    private static final int MAX_PHOTOS = 18;

    final Object folderLock = new Object();
    final List<PhotoInfo> downloadingItems = new ArrayList<>();
    GalleryAdapter photoAdapter;
    TreeMap<String, List<PhotoInfo>> folderPhotoMap;
    FolderPhotosListener folderListener;
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private int galleryMode = GalleryModes.MODE_MARK | GalleryModes.MODE_MULTI;
    private View downloadingView;

    public GalleryMultiSelectGroupView(Context context) {
        super(context);
    }

    public GalleryMultiSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryMultiSelectGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Height of the picker below the collage: its header and two rows of thumbnails.
     */
    public static int getViewHeight(Context context) {
        return AppUtils2.dpToPx(context, 40.0F) + 2 * GridSizeHelper.getColumnWidth(context);
    }

    public static int getFolderListHeight(Context context) {
        return AppUtils2.getScreenHeight(context) / 2;
    }

    /**
     * The name a downloaded photo is saved under: the last segment of its URL, without the query.
     */
    public static String getDownloadFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    @Override
    protected void setupViews() {
        setOrientation(VERTICAL);
        layoutResId = R.layout.gallery_multi_select_layout;
        autoScroll = true;
    }

    @Override
    protected void onViewInflated(View root) {
        header = root.findViewById(R.id.gallery_header);
        titleView = (TextView) root.findViewById(R.id.gallery_title);
        arrowView = (ImageView) root.findViewById(R.id.gallery_arrow);
        gridView = (android.widget.GridView) root.findViewById(R.id.gridView);
        folderListView = (MediaFoldersView) root.findViewById(R.id.folders_list_view);
        downloadingView = root.findViewById(R.id.gallery_downloading_progress);
        header.setOnClickListener(this);
        ViewUtils2.setVisibleOrGone(header, showHeader);
        folderListener = this;
    }

    public final void setup() {
        photoAdapter = new GalleryAdapter(getContext(), this);
        folderAdapter = photoAdapter;
        gridView.setNumColumns(photoAdapter.getColumnCount());
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        setDisplayMode(galleryMode);
    }

    public final void setGalleryMode(int mode) {
        galleryMode = mode;
        setDisplayMode(mode);
        MediaSourceManager.saveState(mode);
    }

    public final void refresh() {
        onResume();
        onStart();
        MediaSourceManager.getInstance(this).loadMedia(mimeType);
    }

    public final void pause() {
        onPause();
    }

    public final void stop() {
        imageLoader.stopLoading();
    }

    public final void release() {
        collapse();
        MediaSourceManager.getInstance(this).setListener(null);
        editCallback = null;
    }

    public final void toggleFolderList() {
        toggle();
    }

    /**
     * Number of picks so far, for the camera's photo limit.
     */
    public final int getSelectedCount() {
        return selectedPaths.size();
    }

    public final void highlightPath(String path) {
        scrollToItem(path);
    }

    public final int getSelectedStripHeight(Context context) {
        return getViewHeight(context);
    }

    /**
     * Height of everything in the picker: the header and all rows of the current folder.
     */
    public final int getContentHeight(Context context) {
        int columns = photoAdapter != null ? photoAdapter.getColumnCount() : 4;
        int count = photoAdapter != null ? photoAdapter.getCount() : 0;
        int rows = (count + columns - 1) / columns;
        int headerHeight = showHeader ? AppUtils2.dpToPx(context, 40.0F) : 0;
        return headerHeight + rows * GridSizeHelper.getColumnWidth(context);
    }

    /**
     * How far the picker can be pulled up over the collage to show more rows.
     */
    public final int getScrollableHeight() {
        return Math.max(0, getContentHeight(getContext()) - getHeight());
    }

    /**
     * A drag on the grid closes the folder list.
     */
    public final void onGridTouchScroll() {
        collapse();
    }

    public final ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selectedPaths);
    }

    public final void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        if (paths != null) {
            selectedPaths.addAll(paths);
        }
        List<PhotoInfo> selected = new ArrayList<>();
        for (String path : selectedPaths) {
            PhotoInfo photo = new PhotoInfo(path, 0);
            int index = selected.indexOf(photo);
            if (index < 0) {
                selected.add(photo);
            } else {
                photo = selected.get(index);
            }
            photo.setCount(photo.getCount() + 1);
        }
        if (photoAdapter != null) {
            photoAdapter.setSelected(selected);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The given photo is scrolled into view once the grid shows it.
     */
    public final void markSelected(String path) {
        scrollToItem(path);
    }

    /**
     * Single mode: the photo replaces the one in the selected cell.
     */
    public final void selectSingle(String path) {
        if (editCallback != null) {
            editCallback.showMessage2(path);
        }
    }

    /**
     * Puts a photo that was just taken at the top of "/Recent" and of its own folder.
     */
    public final void addNewPhoto(String path) {
        if (folderMap == null || TextUtils.isEmpty(path)) {
            return;
        }
        String folder = path.contains("/") ? path.substring(0, path.lastIndexOf("/")) : null;
        for (String key : new String[]{"/Recent", folder}) {
            List<PhotoInfo> list = key != null ? folderMap.get(key) : null;
            PhotoInfo photo = new PhotoInfo(path, 0);
            if (list != null && !list.contains(photo)) {
                int first = !list.isEmpty() && list.get(0).isDone() ? 1 : 0;
                list.add(first, photo);
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Public, for the screens that show an online album in the grid.
     */
    @Override
    public void showFolder(String folderPath, List<PhotoInfo> items) {
        super.showFolder(folderPath, items);
    }

    @Override
    public void onResult(TreeMap<String, List<PhotoInfo>> pathMap) {
        folderPhotoMap = pathMap;
        super.onResult(pathMap);
    }

    @Override
    public void onFolderPhotosChanged(TreeMap<String, List<PhotoInfo>> folderPhotos) {
        folderListView.setFolders(folderPhotos);
    }

    @Override
    public void onClick(View view) {
        if (view == header) {
            toggle();
        }
    }

    @Override
    public ImageLoader2 getThumbnailLoader() {
        return imageLoader;
    }

    /**
     * The badge on a picked photo: takes the last pick of that photo back.
     */
    @Override
    public void onItemClick(String file, int position) {
        int index = selectedPaths.lastIndexOf(file);
        if (index < 0) {
            return;
        }
        selectedPaths.remove(index);
        PhotoInfo photo = photoAdapter.findSelected(position);
        if (photo != null) {
            photo.setCount(photo.getCount() - 1);
            photoAdapter.deselect(photo);
        }
        photoAdapter.notifyDataSetChanged();
        if (editCallback != null) {
            editCallback.onPathsChanged(getSelectedPaths());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoInfo photo = photoAdapter.getItemAt(position);
        if (photo == null || editCallback == null) {
            return;
        }
        collapse();
        if (photo.isDone()) {
            // The camera tile: the host takes a new photo into the current folder.
            editCallback.setMode(galleryMode);
            return;
        }
        if (NetworkPhotoBase.connected && photo.getName() == null) {
            download(photo);
            return;
        }
        pick(position, photo.getName());
    }

    private void pick(int position, String path) {
        if (GalleryModes.isSingleMode(galleryMode)) {
            selectSingle(path);
            return;
        }
        if (selectedPaths.size() >= MAX_PHOTOS) {
            return;
        }
        selectedPaths.add(path);
        photoAdapter.incrementSelected(position);
        photoAdapter.notifyDataSetChanged();
        editCallback.onPathsChanged(getSelectedPaths(), path);
    }

    /**
     * Saves an online photo into the source's folder; SaveBitmapTarget picks it when it arrives.
     */
    private void download(PhotoInfo photo) {
        if (downloadingItems.contains(photo)) {
            return;
        }
        photo.setDownloading(true);
        downloadingItems.add(photo);
        updateDownloadingState();
        java.io.File dir = new java.io.File(NetworkPhotoBase.rootDir + NetworkPhotoBase.currentSource);
        dir.mkdirs();
        Glide.with(getContext()).load(photo.getDownloadUrl()).asBitmap()
                .into(new SaveBitmapTarget(this, photo, dir.getAbsolutePath()));
    }

    final void updateDownloadingState() {
        ViewUtils2.setVisibleOrGone(downloadingView, !downloadingItems.isEmpty());
    }

    /**
     * A downloaded online photo is picked like a tap on it.
     */
    final void selectDownloadedPhoto(int index) {
        PhotoInfo photo = photoAdapter.getItemAt(index);
        if (photo != null && photo.getName() != null) {
            pick(index, photo.getName());
        }
    }
}
