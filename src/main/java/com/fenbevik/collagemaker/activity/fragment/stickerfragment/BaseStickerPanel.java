/*
 * Shared base for the sticker picker panels: it turns a tap on a grid cell into either a download
 * of a remote cloud sticker or a new item placed on the photo. onItemClick asks the subclass for
 * the model at the tapped position, then routes it to downloadStickerModel, to the tattoo path for
 * category 2, or to applyStickerItem for every other category. Both placing paths size the new
 * item to PhotoGridManager's image rect and then refresh the tint buttons. Downloads report back
 * through CloudStickerLoadListener, which records status in the model's source type and hands cell
 * updates to ProgressRunnable and RetryRunnable, which find the cell again through getViewHolder.
 * Static parallel lists hold per-position sticker data shared by all panels.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.HandlerUtils;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.adapter.StickerViewHolder;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseFilterFragment;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageCache;
import com.fenbevik.collagemaker.activity.gallery.executors.ImageLoader;
import com.fenbevik.collagemaker.activity.widget.CircularProgressView;
import com.fenbevik.collagemaker.activity.widget.EditLayoutView;
import com.fenbevik.collagemaker.activity.widget.HeaderGridView;
import com.fenbevik.collagemaker.analytics.HotStickerAnalytics;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.CloudStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.StickerHandler;
import com.fenbevik.collagemaker.photoproc.graphicsitems.EmojiItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.MeshStrokeItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ImagePathUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

public abstract class BaseStickerPanel extends BaseFilterFragment implements AdapterView.OnItemClickListener {
	protected Context appContext;

	/**
	 * Parallel lists indexed by the same sticker position; being static, every panel instance and
	 * the static getters below read one shared copy.
	 */
	protected static final ArrayList<Integer> stickerIds
			= new ArrayList<Integer>(10);
	protected static final ArrayList<String> stickerNames
			= new ArrayList<String>(10);
	protected static final ArrayList<String> stickerUrls = new ArrayList<String>();
	/**
	 * A missing entry reads as false in isStickerNew and isStickerHot, so these flag lists may be
	 * shorter than the id list.
	 */
	protected static final ArrayList<Boolean> stickerNewFlags = new ArrayList<Boolean>();
	protected static final ArrayList<Boolean> stickerHotFlags = new ArrayList<Boolean>();

	/**
	 * Both stay null unless the host is an ImageEditActivity; updateTintButtons checks
	 * editLayoutView before using it.
	 */
	protected EditLayoutView editLayoutView;
	protected ItemView itemView;

	protected HeaderGridView gridView;
	/**
	 * Must be set before a cloud download starts; downloadStickerModel logs and returns when it is
	 * null.
	 */
	protected ImageCache imageDownloader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Looked up in the host activity's layout rather than in this fragment's own view.
		if (activity instanceof ImageEditActivity) {
			editLayoutView = (EditLayoutView) activity.findViewById(R.id.edit_layout);
			itemView = (ItemView) activity.findViewById(R.id.item_view);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected BaseStickerPanel() {
		// Set once at construction; used for URL resolution, analytics and the connectivity
		// service.
		appContext = CollageMakerApplication.getAppContext();
	}

	/**
	 * Builds a panel from its tag name. category, collectId and sortId are used only by the cloud
	 * panel to look up its store sticker. An unknown or null tag returns null, so callers must
	 * check the result.
	 */
	public static Fragment createStickerPanel(int category, String tag, int collectId, int sortId) {
		BaseStickerPanel panel = null;

		if (TextUtils.equals(tag, "HotStickerPanel")) {
			panel = new HotStickerPanel();
		} else if (TextUtils.equals(tag, "TwitterStickerPanel")) {
			panel = new TwitterStickerFragment();
		} else if (TextUtils.equals(tag, "AbsFemaleStickerPanel")) {
			panel = new AbsFemaleStickerPanel();
		} else if (TextUtils.equals(tag, "GeneralStickerPanel")) {
			panel = new GeneralStickerPanel();
		} else if (TextUtils.equals(tag, "CloudStickerPanel")) {
			panel = new CloudStickerPanel();
			final CloudStickerManager manager = CloudStickerManager.getInstance();
			((CloudStickerPanel) panel).setStoreSticker(manager.findSticker(category, collectId, sortId));
		}

		return panel;
	}

	/**
	 * True when a non-empty JSON string is stored under the "seasonal" key; null and "" both count
	 * as absent.
	 */
	public static boolean hasSeasonalData(Context context) {
		String json = StickerCloudUtils.getJsonInfo(context, "seasonal");
		return !TextUtils.isEmpty(json);
	}

	/**
	 * An out-of-range position falls back to entry 0, e.g. position 7 with five URLs returns the
	 * first. With an empty list, get(0) throws IndexOutOfBoundsException.
	 */
	public static String getStickerUrl(int position) {
		return position >= 0 && position < stickerUrls.size() ? stickerUrls.get(position)
				: stickerUrls.get(0);
	}

	/**
	 * Same fallback to entry 0 as getStickerUrl.
	 */
	public static String getStickerName(int position) {
		return position >= 0 && position < stickerNames.size() ? stickerNames.get(position)
				: stickerNames.get(0);
	}

	public static int getStickerId(int position) {
		return position >= 0 && position < stickerIds.size() ? stickerIds.get(position)
				: stickerIds.get(0);
	}

	/**
	 * Unlike getStickerUrl, an out-of-range position yields null instead of entry 0.
	 */
	public static String getStickerUrlOrNull(int position) {
		if (position >= 0 && position < stickerUrls.size()) {
			return stickerUrls.get(position);
		} else {
			return null;
		}
	}

	/**
	 * False for any position outside the list, so a missing flag means not new.
	 */
	public static boolean isStickerNew(int position) {
		return position >= 0 && position < stickerNewFlags.size()
				&& stickerNewFlags.get(position);
	}

	/**
	 * Same bounds rule as isStickerNew.
	 */
	public static boolean isStickerHot(int position) {
		return position >= 0 && position < stickerHotFlags.size()
				&& stickerHotFlags.get(position);
	}

	/**
	 * Counts only positions that have both an id and a name, e.g. 12 ids and 10 names give 10.
	 * URLs and flags are not considered.
	 */
	public static int getStickerCount() {
		return Math.min(stickerIds.size(), stickerNames.size());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The subclass supplies the model; onItemClick accepts null and then does nothing.
		final BaseStickerModel model = getStickerModel(position);
		
		// A cloud sticker with a remote URL has to be downloaded before it can be applied
		boolean isDownload = false;
		if (model != null && model instanceof CloudStickerModel) {
			// Source types 4 and 5 skip the download check. The load listener sets 4 once the
			// image has loaded, so a finished download goes straight to placing.
			if (((CloudStickerModel) model).getSourceType() != 4
					&& ((CloudStickerModel) model).getSourceType() != 5) {
				String url = model.resolveUrl(appContext);
				// Only http URLs count; a local path or other URI is placed directly.
				isDownload = !TextUtils.isEmpty(url) && ImagePathUtils.isHttpUrl(url);
			}
		}
		
		if (isDownload) {
			downloadStickerModel(view, position, model);
		} else if (model != null && !TextUtils.isEmpty(model.resolveUrl(appContext))) {
			final String key = getStickerKey(position);
			// Category 2 becomes a MeshStrokeItem, with getVisible passed as the tintable flag;
			// every other category becomes an EmojiItem.
			if (model.getCategory() == 2) {
				processTattooSticker(model.resolveUri(appContext), model.getVisible(), model.getDescription(),
						model.getOrder(), model.isSelected());
			} else {
				applyStickerItem(key, model.resolveUri(appContext), model.getScale(),
						model.getDescription(), model.getOrder(), model.isSelected());
			}
		}
	}

	/**
	 * Creates an EmojiItem sized to the current image rect. If the bitmap loads, it is added to
	 * ItemHolder as the only selected item and the collage is locked. The selection is reported to
	 * analytics even when uri is null or loading fails.
	 */
	private void applyStickerItem(String key, Uri uri, float scale, String description, int order,
			boolean selected) {
		Logger.log("TesterLog-Sticker", "点击选取贴纸:" + key);
		EmojiItem emojiItem = new EmojiItem();
		Rect rect = PhotoGridManager.getImageRect();
		int width = rect.width();
		int height = rect.height();
		emojiItem.setLayoutWidth(width);
		emojiItem.setLayoutHeight(height);
		emojiItem.setText(description);
		emojiItem.setIndex(order);
		emojiItem.setLocked(selected);
		// uri is checked first, so loadEmoji is never called with null.
		if (uri != null && emojiItem.loadEmoji(uri, scale)) {
			emojiItem.saveState();
			ItemHolder.getInstance().addItem(emojiItem);
			// Deselecting everything first leaves the new sticker as the single selection.
			ItemHolder.getInstance().deselectAll();
			ItemHolder.getInstance().selectItem(emojiItem);
			// Stickers picked in the Twitter panel are not added to the recent list.
			if (!TextUtils.equals(getLogTag(), "TwitterStickerPanel")) {
				StickerHandler.addRecentUri(uri);
			}
			ItemUtils.setCollageLocked(true);
			updateTintButtons();
			AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Edit", "SelectedEmoji/" + AppUtils2.getStickerPackageName(uri));
		}
		reportStickerSelected(key, uri);
	}
	
	// Maps an adapter position to the holder of the matching visible grid child
	protected final StickerViewHolder getViewHolder(int position) {
		// Grid children exist only for visible rows, so the child index is the position minus the
		// first visible position, e.g. position 15 with first visible 12 gives child 3. A cell
		// above the first visible row (negative offset) or past the last child returns null, and
		// every caller checks for that. Each child's tag must be a StickerViewHolder.
		if (gridView != null) {
			int visiblePosition = gridView.getFirstVisiblePosition();
			int offset = position - visiblePosition;
			if (offset >= 0) {
				if (gridView.getChildAt(offset) != null) {
					return (StickerViewHolder) gridView.getChildAt(offset).getTag();
				}
			}
		}
		return null;
	}

	/**
	 * Shortcut for subclasses: no description, order -1 and not locked.
	 */
	protected void selectSticker(String key, Uri uri, float scaleFactor) {
		applyStickerItem(key, uri, scaleFactor, null, -1, false);
	}

	/**
	 * Key identifying the sticker at a position, used in log and analytics labels.
	 */
	protected abstract String getStickerKey(int position);

	/**
	 * The analytics label starts with HotSticker, CloudSticker or Original depending on getLogTag,
	 * followed by the key and the package name taken from the URI.
	 */
	final protected void reportStickerSelected(String key, Uri uri) {
		final String packageName = AppUtils2.getStickerPackageName(uri);
		if (TextUtils.equals(getLogTag(), "HotStickerPanel")) {
			AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit","Emoji", "HotSticker" + "/" + key + "/" + packageName);
		} else if (TextUtils.equals(getLogTag(), "CloudStickerPanel")) {
			AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit","Emoji", "CloudSticker" + "/" + key + "/" + packageName);
		} else {
			AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit","Emoji", "Original" + "/" + key + "/" + packageName);
		}
	}

	/**
	 * Tattoo counterpart of selectSticker, with no description, order -1 and not locked.
	 */
	final protected void selectTattooSticker(Uri uri, boolean tintable) {
		processTattooSticker(uri, tintable, null, -1, false);
	}

	/**
	 * Builds a MeshStrokeItem for category 2 stickers; a null uri is logged and ignored. The
	 * selection is logged to HotStickerAnalytics before loading, so failed loads are counted too.
	 */
	private void processTattooSticker(Uri uri, boolean tintable, String description, int order,
			boolean selected) {
		if (uri == null) {
			Logger.log("BaseStickerPanel", "processTattooSticker failed: url == null");
			return;
		}

		Logger.log("BaseStickerPanel", "点击选取贴纸:" + uri);
		MeshStrokeItem item = new MeshStrokeItem();
		item.setSelected3(tintable);
		Rect rect = PhotoGridManager.getImageRect();
		int width = rect.width();
		int height = rect.height();
		item.setLayoutWidth(width);
		item.setLayoutHeight(height);
		item.setText(description);
		item.setIndex(order);
		item.setLocked(selected);
		HotStickerAnalytics.logEmojiSelected("Tattoo", uri);
		// Nothing is selected when the image fails to load.
		if (item.loadImage(uri)) {
			item.saveState();
			// Copies the adjust matrix of each editable MeshStrokeItem already present, so the new
			// item starts with the same adjustment. With several such items, the last one in
			// getItems order wins.
			for (GraphicsItem graphicsItem : ItemUtils.getItems()) {
				if (graphicsItem instanceof MeshStrokeItem && graphicsItem.isEditable()) {
					item.getAdjustMatrix().set(((MeshStrokeItem) graphicsItem).getAdjustMatrix());
				}
			}
			ItemUtils.selectItem(item);
			ItemUtils.clearSelection();
			ItemUtils.setSelectedItem(item);
			updateTintButtons();
			AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Edit", "SelectedAnimationSticker/" + uri);
		}
	}

	/**
	 * Does nothing when editLayoutView is null, that is, outside ImageEditActivity.
	 */
	public final void updateTintButtons() {
		if (editLayoutView != null) {
			editLayoutView.invalidateLayers(15);
		}
	}

	protected abstract BaseStickerModel getStickerModel(int position);

	/**
	 * Shows an indeterminate spinner in the tapped cell and loads the model's URL into its sticker
	 * image through imageDownloader, with a CloudStickerLoadListener for callbacks. model must be
	 * a CloudStickerModel; onItemClick calls this only for those.
	 */
	protected final void downloadStickerModel(View rootView, int position, BaseStickerModel model) {
		if (imageDownloader == null) {
			Logger.log(getLogTag(), "downloadStickerModel error: mImageDownloader == null");
			return;
		}
		ImageView stickerImage = (ImageView) rootView.findViewById(R.id.sticker);
		CircularProgressView progressBar = (CircularProgressView) rootView
				.findViewById(R.id.progressbar);
		// A cell without both views is skipped with a log line, and no download starts.
		if (stickerImage == null || progressBar == null) {
			Logger.log(getLogTag(),
					"downloadStickerModel error: imageView == null || progressBar == null");
			return;
		}
		ViewUtils2.setVisibleOrGone(progressBar, true);
		progressBar.setIndeterminate(true);
		final CloudStickerModel cloudModel = (CloudStickerModel) model;
		CloudStickerLoadListener listener = new CloudStickerLoadListener(position, cloudModel);

		Logger.log("TesterLog-Sticker", "点击下载云端贴纸: " + position);
		// Requested at half the preferred size in each dimension, e.g. 200 becomes 100 by 100.
		// Integer division truncates, so 201 also gives 100.
		imageDownloader.loadImage(model.resolveUrl(appContext), stickerImage,
				cloudModel.getPreferredSize() / 2, cloudModel.getPreferredSize() / 2, listener);
	}

	/**
	 * Download callbacks for one tapped cell. They record status in the model's source type (1
	 * started, 2 in progress, 3 failed, 4 loaded or set, 6 cancelled without a usable bitmap). At
	 * each callback the cell is looked up again by position instead of holding the view.
	 */
	protected final class CloudStickerLoadListener implements ImageLoader.ImageDownloadListener {
		/**
		 * panel and position are package-visible so ProgressRunnable and RetryRunnable can find
		 * the cell.
		 */
		final BaseStickerPanel panel = BaseStickerPanel.this;
		int position = 0;
		private long startTime;
		private CloudStickerModel model;

		public CloudStickerLoadListener(int position, CloudStickerModel model) {
			this.model = model;
			this.position = position;
			Logger.log("StickerLoadListener", "mPosition=" + this.position + ", mModel1= " + model);
		}

		@Override
		public void onDownloadStarted(Object object) {
			// Start time for the elapsed-time analytics in the failed and loaded callbacks.
			startTime = System.currentTimeMillis();
			model.setSourceType(1);
			ConnectivityManager cm = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting();
			// Connectivity only selects the analytics label; the download is not stopped when
			// offline.
			if (isConnected) {
				HotStickerAnalytics.logStickerDownload("DownloadStart",
						"");
			} else {
				HotStickerAnalytics.logStickerDownload("NoNetwork", "");
			}

			StickerViewHolder viewHolder = getViewHolder(position);
			if (viewHolder != null && viewHolder.progress != null) {
				ViewUtils2.setVisibleOrGone(viewHolder.image, false);
				ViewUtils2.setVisibleOrGone(viewHolder.progress, true);
				viewHolder.progress.setIndeterminate(true);
				// Dark indeterminate spinner; ProgressRunnable switches it to grey and determinate
				// on the first progress update.
				viewHolder.progress.setColor(Color.rgb(29, 29, 29));
			}
			Logger.log("StickerLoadListener", "CALLBACK: Download start: " + object);
		}

		@Override
		public void onDownloadProgress(long totalSize, long downloadSize) {
			model.setSourceType(2);
			// Views are updated in a posted runnable rather than inside this callback.
			HandlerUtils.post(new ProgressRunnable(this, downloadSize, totalSize));
		}

		@Override
		public void onDownloadFailed(Object object, Object failReason) {
			model.setSourceType(3);
			// The division binds before the string concatenation, so elapsed milliseconds become
			// whole seconds, e.g. 2500 ms logs "2".
			HotStickerAnalytics.logLoadFailedTime("" + (System.currentTimeMillis() - startTime)
					/ 1000);
			HotStickerAnalytics.logStickerDownload(
					"DownloadFail", String.valueOf(failReason));
			Logger.log("StickerLoadListener", "Load " + object.toString() + " failed!");
			// Shows the retry button in the cell after a delay.
			resetToRetry();
			Logger.log("StickerLoadListener", "CALLBACK: Download error: " + failReason);
		}

		@Override
		public void onDownloadLoaded(BitmapDrawable value) {
			model.setSourceType(4);
			HotStickerAnalytics.logLoadTime("" + (System.currentTimeMillis() - startTime) / 1000);
			HotStickerAnalytics.logStickerDownload(
					"DownloadSucceed", model.getLocalizedName(appContext));
			// Shows the loaded image and hides the progress view if the cell is still visible.
			StickerViewHolder viewHolder = getViewHolder(position);
			if (viewHolder != null && viewHolder.image != null) {
				viewHolder.image.setImageDrawable(value);
				ViewUtils2.setVisibleOrGone(viewHolder.image, true);
				ViewUtils2.setVisibleOrGone(viewHolder.progress, false);
			}
			Logger.log("StickerLoadListener", "CALLBACK: Download loaded");
			Logger.log("StickerLoadListener", "mPosition=" + position + ", status="
					+ model.getSourceType());
		}

		@Override
		public void onImageSet(BitmapDrawable bitmapDrawable) {
			// Handled like a completed load, with status 4 and the drawable shown, but with no
			// analytics.
			model.setSourceType(4);
			StickerViewHolder viewHolder = getViewHolder(position);
			if (viewHolder != null && viewHolder.image != null) {
				viewHolder.image.setImageDrawable(bitmapDrawable);
				ViewUtils2.setVisibleOrGone(viewHolder.image, true);
				ViewUtils2.setVisibleOrGone(viewHolder.progress, false);
			}
			Logger.log("StickerLoadListener", "CALLBACK: Download set");
		}

		@Override
		public void onDownloadCancelled(Object url, BitmapDrawable value) {
			// A cancelled request that still produced a valid bitmap is handled as a successful
			// load.
			if (ImageUtils.isValidBitmapDrawable(value)) {
				onDownloadLoaded(value);
			} else {
				model.setSourceType(6);
				resetToRetry();
				HotStickerAnalytics.logStickerDownload(
						"DownloadCancel", model.getLocalizedName(appContext));
			}
			Logger.log("StickerLoadListener", "CALLBACK: Download cancel  sticker image: " + url);
		}

		private void resetToRetry() {
			// Delay of 1000 ms; RetryRunnable looks up the cell by position only when it runs.
			HandlerUtils.postDelayed(new RetryRunnable(this), 1 * 1000);
		}
	}
}
