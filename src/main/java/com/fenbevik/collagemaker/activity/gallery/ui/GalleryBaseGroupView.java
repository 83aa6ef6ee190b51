/*
 * Base for a gallery panel that shows one media folder at a time in a grid, with a drop-down
 * folder list above it. Folder data arrives through onResult as a sorted path-to-items map, which
 * opens the stored recent folder or else the first one. onFolderSelected switches folders, and
 * cachedFolders keeps each folder's adapter items so that returning to a folder restores its
 * selection. toggle and collapse show or hide the folder list, swap the arrow icon and set the
 * EditCallback loading flag. Hosts call onStart, onResume and onPause to start, register and stop
 * the image loader and MediaSourceManager, while subclasses supply the layout through setupViews
 * and onViewInflated.
 */
package com.fenbevik.collagemaker.activity.gallery.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.browse.FolderAdapter;
import com.fenbevik.collagemaker.activity.gallery.browse.ImageLoader2;
import com.fenbevik.collagemaker.activity.gallery.browse.MediaSource;
import com.fenbevik.collagemaker.activity.gallery.media.MediaSourceManager;
import com.fenbevik.collagemaker.activity.gallery.executors.GridSizeHelper;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCacheParams;
import com.fenbevik.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.fenbevik.collagemaker.activity.listener.EditCallback;
import com.fenbevik.collagemaker.activity.widget.HeaderGridView;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.PhotoInfo;
import com.fenbevik.collagemaker.params.IndexParams;
import com.fenbevik.collagemaker.utils.EventBusManager;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class GalleryBaseGroupView extends LinearLayout implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MediaSource.MediaChangeListener,
        FolderView {
    protected String key = "";
    protected GridView gridView;
    protected int thumbnailSize;
    protected int thumbnailSpacing;
    protected boolean showHeader = true;
    protected boolean autoScroll = false;
    protected int layoutResId;
    protected String mimeType;
    protected FolderAdapter folderAdapter;
    protected MediaFoldersView folderListView;
    protected View header;
    /**
     * Filled by onResult; being a TreeMap, its folder paths iterate in sorted order and firstKey
     * is the smallest path.
     */
    protected TreeMap<String, List<PhotoInfo>> folderMap;
    protected int itemHeight;
    protected ImageLoader2 imageLoader;
    protected EditCallback editCallback;
    protected ImageView arrowView;
    protected boolean compact;
    protected TextView titleView;
    protected String recentTitle;
    /**
     * Maps a folder path to the adapter items saved when that folder was left; showFolder passes
     * the entry back as the selection, and toggle hands its keys to the folder list.
     */
    protected Map<String, List<PhotoInfo>> cachedFolders = new HashMap<>();
    protected ArrayList<String> folderKeys = new ArrayList<>();
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * State for the two-step bottom-of-list check in onScrollStateChanged; both return to 0 after
     * each idle event except the first, recording one.
     */
    private int lastVisibleIndex = 0;
    private int lastChildTop = 0;

    public GalleryBaseGroupView(Context context) {
        super(context);
        init(context, null);
    }

    public GalleryBaseGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GalleryBaseGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public GalleryBaseGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void toggle() {
        // Opening also passes the folders visited so far to the list and sets the callback's
        // loading flag to true; closing goes through collapse, which clears it.
        if (!ViewUtils2.isVisible(folderListView)) {
            ViewUtils2.setVisibilitySafe(folderListView, VISIBLE);
            ViewUtils2.startAnimationSafe(folderListView, showAnim);
            arrowView.setImageResource(R.drawable.ic_icon_arrow_up);
            folderListView.setFolderKeys(cachedFolders.keySet());
            if (null != editCallback) {
                editCallback.setLoading(true);
            }
        } else {
            arrowView.setImageResource(R.drawable.ic_icon_arrow_down);
            collapse();
        }
    }

    public final void collapse() {
        // Does nothing when the list is already hidden, so onScrollStateChanged can call it on
        // every touch scroll without touching the callback each time.
        if (ViewUtils2.isVisible(folderListView)) {
            ViewUtils2.setImageResourceSafe(arrowView, R.drawable.ic_icon_arrow_down);
            ViewUtils2.setVisibilitySafe(folderListView, GONE);
            ViewUtils2.startAnimationSafe(folderListView, hideAnim);
            if (null != editCallback) {
                editCallback.setLoading(false);
            }
        }
    }

    public final boolean isExpanded() {
        return ViewUtils2.isVisible(folderListView);
    }

    protected void showFolder(String folderPath, List<PhotoInfo> items) {
        // Title is the text after the last slash: "/storage/DCIM/Camera" gives "Camera", and a
        // path with no slash is used whole.
        String folderName = folderPath.contains("/") ? folderPath.substring(folderPath.lastIndexOf("/") + 1) : folderPath;
        titleView.setText(folderName);
        folderAdapter.setBucketItems(folderPath, items);
        // Null for a folder never left before, in which case the adapter receives null as its
        // selection.
        List<PhotoInfo> cache = cachedFolders.get(folderPath);
        folderAdapter.setSelected(cache);
        // Remembers the folder so that a later load can reopen it.
        AppPreferences.setRecentVideoFolder(getContext(), folderPath);
    }

    public final ImageLoader2 getImageLoader() {
        return imageLoader;
    }

    public final void onResume() {
        // A display mode kept by MediaSourceManager is reapplied to the adapter before this view
        // registers as its listener.
        if (MediaSourceManager.hasSavedState()) {
            setDisplayMode(MediaSourceManager.getSavedState());
        }

        MediaSourceManager.getInstance(this).setListener(this);
        MediaSourceManager.getInstance(this).setMimeType("image/*");
        folderAdapter.notifyDataSetChanged();
        // Loading stays paused here; onStart is the method that unpauses it.
        imageLoader.setPaused(true);
    }

    public void onStart() {
        imageLoader.init();
        imageLoader.setPaused(false);
    }

    public void onPause() {
        if (null != imageLoader) {
            imageLoader.stopLoading();
        }
        // Reverses onResume: the media source is stopped and this view is unregistered as its
        // listener.
        MediaSourceManager.getInstance(this).stop();
        MediaSourceManager.getInstance(this).setListener(null);
    }

    public final void setDisplayMode(int mode) {
        if (null != folderAdapter) {
            folderAdapter.setSelectMode(mode);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != attrs) {
            // Styleable indexes: 1 is the item height in pixels (default 100), 2 the compact flag,
            // 3 whether to show the header.
            TypedArray a = context.obtainStyledAttributes(attrs, com.bodyeditor.slimbody.perfect.R.styleable.attrIdsGroup43);
            itemHeight = a.getDimensionPixelSize(1, 100);
            showHeader = a.getBoolean(3, true);
            compact = a.getBoolean(2, false);
            a.recycle();
        }
        // setupViews must set layoutResId, because the inflate call right after uses it; it runs
        // from the constructor, before any subclass field initializers.
        setupViews();
        View root = inflater.inflate(layoutResId, this);

        // Thumbnail size
        thumbnailSize = GridSizeHelper.getColumnWidth(context);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);

        if (ImageCacheParams.CacheParamsBuilder.isVideoOnly()) {
            mimeType = "video/*";
        } else {
            mimeType = "image/*";
        }

        recentTitle = context.getResources().getString(R.string.recent);
        imageLoader = new ImageLoader2(getContext(), thumbnailSize);
        // A failed animation load is printed and init continues with that animation left null.
        try {
            showAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_in_no_alpha);
            hideAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_out_no_alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subclasses receive the inflated root only after sizes, mime type, loader and animations
        // are set.
        onViewInflated(root);
    }

    protected abstract void setupViews();

    protected abstract void onViewInflated(View root);

    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onFolderSelected(String folder) {
        // Saves the outgoing folder's items under its name before switching, so reopening it
        // restores them as the selection.
        String cur = folderAdapter.getBucketName();
        if (null != cur) {
            cachedFolders.put(cur, folderAdapter.getItems());
        }
        arrowView.setImageResource(R.drawable.ic_icon_arrow_down);
        showFolder(folder, folderMap.get(folder));
    }

    @Override
    public final void onFolderListClosed() {
        arrowView.setImageResource(R.drawable.ic_icon_arrow_down);
        if (null != editCallback) {
            editCallback.setLoading(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any finger-driven scroll closes the folder list.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            collapse();
        }
        if (NetworkPhotoBase.connected) {
            // 当停止滚动时
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    View lastChild = view.getChildAt(view.getChildCount() - 1);
                    int[] location = new int[2];
                    lastChild.getLocationOnScreen(location);

                    // location[1] is the screen Y of the last child's top-left corner.
                    int lastChildBottom = location[1];
                    // The first idle stop at the bottom only records position and screen Y and
                    // returns, skipping the reset below. Example: a stop at position 59, Y 1800
                    // records (59, 1800); stopping again at (59, 1800) then posts IndexParams(2).
                    if (view.getLastVisiblePosition() != lastVisibleIndex && lastChildTop != lastChildBottom) {
                        lastVisibleIndex = view.getLastVisiblePosition();
                        lastChildTop = lastChildBottom;
                        return;
                    }
                    // Only an unchanged position and Y on the next stop posts the load-more event;
                    // a change in just one of them falls through to the reset.
                    if (view.getLastVisiblePosition() == lastVisibleIndex && lastChildTop == lastChildBottom) {
                        EventBusManager.getInstance().post(getContext(), new IndexParams(2));
                    }
                }
                // Any other idle event clears the state, so the two stops must come one right
                // after the other.
                lastVisibleIndex = 0;
                lastChildTop = 0;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void scrollToItem(String name) {
        if (!TextUtils.isEmpty(name) && autoScroll && null != gridView) {
            // Without an adapter the target is position 0.
            int positon = null != folderAdapter ? folderAdapter.indexOfPath(name) : 0;
            int offset = 0;
            if (gridView instanceof HeaderGridView) {
                HeaderGridView headerView = (HeaderGridView) gridView;
                // Each header fills a whole row of positions: one header with 4 columns shifts
                // item 10 to position 14.
                offset = headerView.getHeaderViewCount() * headerView.getNumColumns();
            }
            gridView.smoothScrollToPosition(positon + offset);
        }
    }

    public final void setEditCallback(EditCallback callback) {
        this.editCallback = callback;
    }

    @Override
    public void onResult(TreeMap<String, List<PhotoInfo>> pathMap) {
        folderMap = pathMap;
        folderListView.setFolders(pathMap);
        folderListView.setOnFolderSelectedListener(this);
        // An empty map leaves the grid as it was but still shows the header below.
        if (pathMap.size() > 0) {
            // Restore the last viewed folder
            String query = AppPreferences.getCollagePrefs(getContext()).getString("RecentVideoFolder", null);
            if (TextUtils.isEmpty(query) || !pathMap.containsKey(query)) {
                // Fall back to the first folder
                query = pathMap.firstKey();
            }
            showFolder(query, pathMap.get(query));
        }
        ViewUtils2.setVisibilitySafe(header, VISIBLE);
    }
}
