/*
 * Sticker panel for one store package. It shows the package's stickers when they are on disk;
 * otherwise it shows a preview and a download or unlock button. onViewCreated binds the views and
 * starts an Rx stream: CloudStickerLoader runs on an io thread and fills `storeSticker`,
 * `downloaded`, `stickerModels` and `empty`, then CloudStickerLoadSuccessConsumer updates the
 * views on the main thread. Download events from CloudStickerManager, and preference changes whose
 * key equals the package name, drive updateTintSelection or a fresh load. Both listeners are
 * removed in onDestroyView. onClick sends taps by view id, and updateTintSelection reassigns that
 * id to pick the action.
 */
package com.fenbevik.collagemaker.activity.fragment.stickerfragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.baseutils.util.FileUtils2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentVisibilityHelper;
import com.fenbevik.collagemaker.activity.widget.HeaderGridView;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.model.stickermodel.BaseStickerModel;
import com.fenbevik.collagemaker.model.stickermodel.CloudIAPStickerModel;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.StoreDetailFragment;
import com.fenbevik.collagemaker.store.StoreListFragment;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.udpate.StickerCloudUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStickerPanel extends BaseStickerPanel implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CloudStickerManager.DownloadListener {
    /**
     * True after a load found no models for the package. The success consumer then shows the
     * preview and unlock views instead of the grid.
     */
    protected boolean empty;

    View previewLayout;
    ImageView previewImage;
    View loadingView;
    View reloadView;
    View unlockLayout;
    View downloadButton;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Set through setStoreSticker, or rebuilt by the loader from the saved JSON. Nearly every
     * callback checks it for null first and matches its `packageName` against event keys.
     */
    StorePackageBean storeSticker;
    /**
     * Written by the loader on each load from CloudStickerManager's on-disk check.
     */
    boolean downloaded;

    public final void setStoreSticker(StorePackageBean sticker) {
        this.storeSticker = sticker;
    }

    /**
     * Replaced by the loader only while it is still empty. Read by the grid adapter,
     * getStickerModel and the success consumer.
     */
    List<BaseStickerModel> stickerModels = new ArrayList();

    /**
     * Reads `info.json` from the package's sticker directory and turns each listed item into a
     * CloudIAPStickerModel whose URL is the directory plus the item path. For example, an item
     * "a.png" in directory D becomes "D/a.png". Two layouts are accepted: an object with a
     * "tattooItemsURL" array and a "needMultiply" flag, or a bare array of item paths. The method
     * returns an empty list when the file is missing or unreadable, or when neither layout parses.
     */
    List<BaseStickerModel> loadStickerModels(StorePackageBean store) {
        List<BaseStickerModel> stickerModels = new ArrayList();
        String stickerPath = StickerCloudUtils.getStickerDir(CollageMakerApplication.getAppContext(), store.packageName);
        File infoFile = new File(stickerPath + "/info.json");
        if (infoFile.exists()) {
            String jsonInfo = FileUtils2.readFileToString(infoFile, "utf-8");
            if (jsonInfo != null) {
                CloudIAPStickerModel stickerModel;
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo);
                    // In the object layout, the flag comes from the file. The array layout below
                    // takes it from the package bean instead.
                    boolean needMultiply = jsonObject.optBoolean("needMultiply");
                    // Every model of a package shares the package's row size, active type, name,
                    // scale and selected flag. Only the URL differs per item.
                    int maxCount = store.itemPerRow;
                    int activeType = store.activeType;
                    JSONArray array = jsonObject.optJSONArray("tattooItemsURL");
                    // An object without "tattooItemsURL" gives an empty list without an error.
                    if (array != null) {
                        for (int i = 0; i < array.length(); ++i) {
                            stickerModel = new CloudIAPStickerModel();
                            stickerModel.setCategory(store.stickerType);
                            stickerModel.setVisible(needMultiply);
                            stickerModel.setDivisor(maxCount);
                            stickerModel.setOrder(activeType);
                            stickerModel.setDescription(store.packageName);
                            // The selected state is looked up once per item, but always under the
                            // package name, so all items get the same value.
                            stickerModel.setSelected(AppPreferences.isFlagEnabled(activity, store.packageName));
                            stickerModel.setUrl(stickerPath + "/" + array.getString(i));
                            stickerModel.setScale(store.defaultScale);

                            stickerModels.add(stickerModel);
                        }
                    }
                } catch (JSONException exception) {
                    Logger.debug("CloudStickerPanel", "getSticker e: " + exception);
                    exception.printStackTrace();
                    // Fall back to a plain JSON array of item paths
                    try {
                        JSONArray array = new JSONArray(jsonInfo);
                        for (int i = 0, length = array.length(); i < length; ++i) {
                            stickerModel = new CloudIAPStickerModel();
                            stickerModel.setCategory(store.stickerType);
                            stickerModel.setVisible(store.needMultiply);
                            stickerModel.setDivisor(store.itemPerRow);
                            stickerModel.setOrder(store.activeType);
                            stickerModel.setDescription(store.packageName);
                            stickerModel.setSelected(AppPreferences.isFlagEnabled(activity, store.packageName));
                            stickerModel.setUrl(stickerPath + "/" + array.getString(i));
                            stickerModel.setScale(store.defaultScale);

                            stickerModels.add(stickerModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.debug("CloudStickerPanel", "getSticker error2 s = " + jsonInfo);
                        com.crash.reporting.CrashReporter.logException(e);
                    }
                } catch (Exception e) {
                    Logger.debug("CloudStickerPanel", "getSticker error s = " + jsonInfo);
                    com.crash.reporting.CrashReporter.logException(e);
                }
            }
        }
        return stickerModels;
    }

    public CloudStickerPanel() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_emoji_sticker_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (HeaderGridView) view.findViewById(R.id.sticker_gridView);
        previewLayout = view.findViewById(R.id.layout_preview);
        previewImage = (ImageView) view.findViewById(R.id.sticker_preview);
        loadingView = view.findViewById(R.id.image_loading);
        reloadView = view.findViewById(R.id.image_reload);
        unlockLayout = view.findViewById(R.id.unlock_layout);
        downloadButton = view.findViewById(R.id.store_download_btn);
        statusText = (TextView) view.findViewById(R.id.store_text);
        progressBar = (ProgressBar) view.findViewById(R.id.store_progress);
        // The status text is upper-cased here and again after each updateTintSelection change.
        AppUtils2.setTextUpperCase(statusText, activity);

        loadCloudStickers(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    private void loadCloudStickers(final Bundle savedInstanceState) {
        io.reactivex.Observable.create(new CloudStickerLoader(this, savedInstanceState))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CloudStickerLoadSuccessConsumer(this),
                        new CloudStickerLoadErrorConsumer(this),
                        new CloudStickerLoadCompleteAction(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && this.storeSticker != null) {
            outState.putString("storeStickerBean", this.storeSticker.jsonText);
        }

    }

    /**
     * Maps the package's download state to the button and status text. A null progress means no
     * download is running. A progress of -1 means the download failed and shows "retry". Any other
     * value is shown as a percentage with the button disabled; for example, 40 shows "40%" and
     * fills the bar to 40. The bean is stored as the button's tag for the unlock click. Nothing
     * happens until the view, the bean and the attachment to an activity all exist.
     */
    final void updateTintSelection() {
        if (this.downloadButton != null && this.storeSticker != null && this.isAdded()) {
            // Read back by onClick in the unlock case through `v.getTag()`.
            this.downloadButton.setTag(this.storeSticker);
            // Text, colour and icon are reset first, so branches that do not set them show the
            // plain download look.
            this.statusText.setText(R.string.free_download);
            this.statusText.setTextColor(activity.getResources().getColor(R.color.white_color));
            this.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            Integer progress = CloudStickerManager.getInstance().getDownloadProgress(this.storeSticker.packageName);
            if (progress != null) {
                if (progress != -1) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.progressBar.setProgress(progress);
                    this.statusText.setText(progress + "%");
                    this.statusText.setTextColor(this.getResources().getColor(R.color.gray_color));
                    this.downloadButton.setBackgroundDrawable(null);
                    this.downloadButton.setOnClickListener(null);
                    this.downloadButton.setEnabled(false);
                } else {
                    this.progressBar.setVisibility(View.GONE);
                    this.statusText.setText(R.string.retry);
                    // Changing the view id routes the next click into onClick's download case.
                    this.downloadButton.setId(R.id.store_id_download);
                    this.downloadButton.setBackgroundResource(R.drawable.btn_red_selector);
                    this.downloadButton.setOnClickListener(this);
                    this.downloadButton.setEnabled(true);
                }
            } else {
                this.progressBar.setVisibility(View.GONE);
                if (CloudStickerManager.isStickerDownloaded(this.storeSticker.packageName)) {
                    // Already on disk: the unlock controls are hidden, and the click handling is
                    // left as it was.
                    ViewUtils2.setVisibleOrGone(this.unlockLayout, false);
                } else {
                    // Active type 0 makes the button a direct download. Type 1 makes it an unlock
                    // with an icon beside the text. Other values keep the button's current id but
                    // still enable it.
                    if (this.storeSticker.activeType == 0) {
                        this.downloadButton.setId(R.id.store_id_download);
                        this.downloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
                    } else if (this.storeSticker.activeType == 1) {
                        this.downloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
                        this.downloadButton.setId(R.id.store_id_unlock);
                        this.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad, 0, 0, 0);
                        this.statusText.setCompoundDrawablePadding(AppUtils2.dpToPx(this.getContext(), 10.0F));
                    }

                    this.downloadButton.setOnClickListener(this);
                    this.downloadButton.setEnabled(true);
                }
            }

            AppUtils2.setTextUpperCase(this.statusText, activity);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CloudStickerManager.getInstance().removeDownloadListener(this);
        AppPreferences.getIabPrefs(this.getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected final String getStickerKey(int position) {
        // With no bean, all positions share the fixed key "CloudSticker".
        return this.storeSticker != null ? this.storeSticker.packageName : "CloudSticker";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int position) {
        // Out-of-range positions give null instead of an index exception.
        return position >= 0 && position < this.stickerModels.size() ? (BaseStickerModel) this.stickerModels.get(position) : null;
    }

    @Override
    protected final String getLogTag() {
        return "CloudStickerPanel";
    }

    @Override
    public final void onDownloadStart(String packageName) {
        if (this.storeSticker != null && TextUtils.equals(this.storeSticker.packageName, packageName)) {
            this.updateTintSelection();
        }

    }

    @Override
    public final void onDownloadProgress(String packageName, int progress) {
        if (this.storeSticker != null && TextUtils.equals(this.storeSticker.packageName, packageName)) {
            this.updateTintSelection();
        }

    }

    @Override
    public final void onDownloadSuccess(String packageName) {
        if (this.storeSticker != null && TextUtils.equals(this.storeSticker.packageName, packageName)) {
            ViewUtils2.setVisibleOrGone(this.previewLayout, false);
            ViewUtils2.setVisibleOrGone(this.unlockLayout, false);
            this.loadCloudStickers((Bundle) null);
        }

    }

    @Override
    public final void onDownloadFailed(String packageName) {
        if (this.storeSticker != null && TextUtils.equals(this.storeSticker.packageName, packageName)) {
            this.updateTintSelection();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_preview:
                if (this.storeSticker != null) {
                    AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getAppContext(), "Store", "Preview", this.storeSticker.packageName);
                }

                // A detail page opens only when no store detail or list page is already showing
                // and the parent StickerFragment is not updating its panels.
                if (!FragmentVisibilityHelper.isFragmentShowing(this.activity, StoreDetailFragment.class) && !FragmentVisibilityHelper.isFragmentShowing(this.activity, StoreListFragment.class)) {
                    if (!(this.getParentFragment() instanceof StickerFragment) || !((StickerFragment) this.getParentFragment()).updatingPanels) {
                        StoreDetailFragment fragment = (new StoreDetailFragment()).setData(this.storeSticker, CloudStickerPanel.class.getSimpleName(), CloudStickerPanel.class.getSimpleName());
                        // commitAllowingStateLoss avoids an exception if the activity's state was
                        // already saved, at the cost of possibly losing this transaction.
                        this.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out).replace(R.id.full_screen_fragment_for_store, fragment, StoreDetailFragment.class.getName()).addToBackStack((String) null).commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.store_id_download:
                AnalyticsTracker.trackEventWithSetup(this.getContext(), "Store", "Download", "List");
                if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getAppContext())) {
                    Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                } else if (this.storeSticker != null) {
                    CloudStickerManager.getInstance().downloadSticker(this.storeSticker);
                }
                break;
            case R.id.store_id_unlock:
                // Uses the bean from the button's tag rather than the field; updateTintSelection
                // set the tag.
                final StorePackageBean storePackage = (StorePackageBean) v.getTag();
                if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getAppContext())) {
                    Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                } else {
                    // Starts the download one second later on the application handler, using the
                    // bean captured here.
                    CollageMakerApplication.getHandler().postDelayed(new DelayedStoreDownloadTask(this, storePackage), 1000L);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Logger.debug("CloudStickerPanel", "onSharedPreferenceChanged, key = " + key);
        if (this.storeSticker != null && TextUtils.equals(key, this.storeSticker.packageName) && this.getActivity() != null) {
            ViewUtils2.setVisibleOrGone(this.previewLayout, false);
            ViewUtils2.setVisibleOrGone(this.unlockLayout, false);
            this.loadCloudStickers((Bundle) null);
        }

    }
}
