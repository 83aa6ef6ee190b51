/*
 * Shows the sticker and material packs held by CloudStickerManager as a vertical list, with an
 * optional remove-ads promotion row on top, and sends each row's button to a download, unlock,
 * purchase or use action. onCreate reads the screen the store was opened from, registers for
 * manager state changes, and either filters the cached packs into storeList or asks the manager to
 * reload, after which onStateChanged refills the list. onViewCreated builds the toolbar and
 * RecyclerView and registers for billing-preference and download events; onDestroyView and
 * onDestroy undo these registrations. Download events repaint only the matching rows through a
 * "progress" payload, while preference changes either toggle the header row or rebind the whole
 * list. Download and unlock both need storage permission; when it is missing, currentBean and
 * pendingAction hold the request so onRequestPermissionsResult can resume it after a grant.
 */
package com.fenbevik.collagemaker.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodyeditor.slimbody.perfect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.normevik.baseadlib.utils.NetworkUtils2;
import com.fenbevik.baseutils.geometry.ImageSize;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.baseutils.logging.PermissionUtils;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.MainActivity;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.billing.IABManager;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.store.model.StoreSpecialItem;
import com.fenbevik.collagemaker.store.model.StoreTextInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler and as the listener for billing preferences, download progress and
 * manager state, so every callback below must cope with the view or adapter being gone.
 */
public class StoreListFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, CloudStickerManager.DownloadListener, CloudStickerManager.StateListener {

    /**
     * Used both as the log tag and as the screen name passed to ScreenAnalytics each time the
     * fragment starts.
     */
    private static final String TAG = "StoreListFragment";

    /**
     * Supplies the header row's image, localized title and button text; when it is null, the
     * header uses a bundled drawable, the remove_ads_title string and "$2.99".
     */
    private StoreSpecialItem removeAdsBean;
    /**
     * Filtered view of the manager's packs, cleared and refilled in place by populateData so the
     * adapter keeps reading the same instance; adapter position equals headerCount plus the index
     * here.
     */
    private List<StorePackageBean> storeList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Null before onViewCreated and after onDestroyView, which is why refresh, notifyItemProgress
     * and the listener callbacks test it before use.
     */
    StoreAdapter adapter;
    /**
     * Pack taken from the tag of the last download or unlock click, kept so a permission grant can
     * resume the action on that same pack.
     */
    StorePackageBean currentBean;
    // 1: 下载, 2: 解锁
    private int pendingAction;
    /**
     * Clicking it smooth-scrolls the list back to position 0.
     */
    AppCompatImageView toTopButton;
    /**
     * True when storeFrom matches MainActivity's simple name, ignoring case; it picks the light
     * colour scheme and the black back icon and lets populateData keep packs of every sticker
     * type.
     */
    boolean isFromMain;
    /**
     * True when opened from ImageEditActivity; it sets the generic material title and makes the
     * use button hand the pack back to that activity.
     */
    boolean isFromImageEdit;
    /**
     * Set only for the image-editor entry when ItemUtils.hasStickerItems() is true, and it makes
     * populateData skip the sticker-type filter just as the main-screen entry does.
     */
    boolean showAllMaterials;
    /**
     * Recorded before the system request so the denial branch can require that the rationale was
     * due both before and after the request.
     */
    private boolean shouldShowRationale;
    /**
     * Limits the storage explanation dialog to one showing per request cycle;
     * requestStoragePermission resets it at the start of each cycle.
     */
    private boolean storageDialogShown;

    /**
     * 从哪个界面跳转到商店界面
     */
    private String storeFrom = MainActivity.class.getSimpleName();

    /**
     * The entry screen must be known before data is filtered, so it is resolved here before any
     * call to populateData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A STORE_FROM argument takes priority; without it the field keeps its default of
            // MainActivity's simple name, and the empty checks restore that default.
            if (bundle.containsKey("STORE_FROM")) {
                storeFrom = bundle.getString("STORE_FROM");
            } else if (TextUtils.isEmpty(storeFrom)) {
                storeFrom = MainActivity.class.getSimpleName();
            }
        } else if (TextUtils.isEmpty(storeFrom)) {
            storeFrom = MainActivity.class.getSimpleName();
        }
        // Both flags are fixed here and read later by populateData, onViewCreated and onClick. For
        // example, storeFrom "TattooFragment" leaves both false, so only packs with stickerType 2
        // are kept.
        isFromMain = storeFrom.equalsIgnoreCase(MainActivity.class.getSimpleName());
        isFromImageEdit = storeFrom.equalsIgnoreCase(ImageEditActivity.class.getSimpleName());
        if (isFromImageEdit && ItemUtils.hasStickerItems()) {
            showAllMaterials = true;
        }
        // The list may be empty if the manager has not loaded yet; in that case reloadStickers
        // runs and the list is filled later by onStateChanged.
        List<StorePackageBean> banners = CloudStickerManager.getInstance().getAllStickers();
        removeAdsBean = CloudStickerManager.getInstance().getSalePromotion();
        // Registered before any reload is started so the state change that follows the reload
        // reaches this fragment.
        CloudStickerManager.getInstance().setStateListener((CloudStickerManager.StateListener) this);
        // 如果数据为空，再请求数据
        if (banners.isEmpty()) {
            CloudStickerManager.getInstance().reloadStickers();
        } else {
            populateData(banners);
        }
    }

    /**
     * Rebuilds storeList from the given packs and always drops packs whose activeType is -1; the
     * remaining filter depends on the entry screen.
     */
    private void populateData(List<StorePackageBean> bannerList) {
        storeList.clear();
        if (TextUtils.isEmpty(storeFrom)) {
            storeFrom = MainActivity.class.getSimpleName();
        }
        // The main-screen entry, or the image editor with sticker items present, lists every
        // active pack regardless of sticker type.
        if (isFromMain || showAllMaterials) {
            for (StorePackageBean s : bannerList) {
                if (s.activeType != -1) {
                    storeList.add(s);
                }
            }
        } else {
            boolean isTattooStore = storeFrom.equalsIgnoreCase(TattooFragment.class.getSimpleName());
            // Opening from TattooFragment keeps stickerType 2 and any other entry keeps
            // stickerType 1; for example, a pack of type 1 is hidden in the tattoo store.
            int showType = isTattooStore ? 2 : 1;
            for (StorePackageBean s : bannerList) {
                if (s.activeType != -1 && s.stickerType == showType) {
                    storeList.add(s);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_store_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (storeList != null) {
            boolean isTattooStore = storeFrom.equalsIgnoreCase(TattooFragment.class.getSimpleName());
            View toolbarLayout = view.findViewById(R.id.toolbar_layout);
            // The main-screen entry gets a light #F8F8F8 background with dark text, and other
            // entries get the gray_color background with white text, applied to both the page and
            // the toolbar.
            view.setBackgroundColor(isFromMain ? Color.parseColor("#F8F8F8") : getResources().getColor(R.color.gray_color));
            toolbarLayout.setBackgroundColor(isFromMain ? Color.parseColor("#F8F8F8") : getResources().getColor(R.color.gray_color));
            TextView toolbar = (TextView) view.findViewById(R.id.btn_text_back);
            toolbar.setTextColor(isFromMain ? Color.parseColor("#272727") : Color.WHITE);
            // The main screen and the image editor both show the generic material title; other
            // entries show the body title for the tattoo store and the sticker title otherwise.
            if (isFromMain || isFromImageEdit) {
                toolbar.setText(R.string.material);
            } else {
                if (isTattooStore) {
                    toolbar.setText(R.string.body);
                } else {
                    toolbar.setText(R.string.sticker_text);
                }
            }
            AppCompatImageView back = (AppCompatImageView) view.findViewById(R.id.btn_back);
            back.setImageResource(isFromMain ? R.drawable.icon_back_black : R.drawable.icon_back);
            back.setOnClickListener(this);
            toTopButton = (AppCompatImageView) view.findViewById(R.id.btn_to_top);
            toTopButton.setOnClickListener(this);
            // The restore button has no field because onClick only needs its id.
            view.findViewById(R.id.btn_restore).setOnClickListener(this);

            recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.toolbar_height), (byte) 0));

            // headerCount is computed when the adapter is built, from storeFrom and the current
            // remove-ads state, so the header row starts in the correct state.
            adapter = new StoreAdapter();
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new ListScrollListener(this, linearLayoutManager, toolbarLayout));
            // Purchases change these preferences, and onSharedPreferenceChanged rebinds rows in
            // response; the matching unregister call is in onDestroyView.
            AppPreferences.getIabPrefs(CollageMakerApplication.getContext()).registerOnSharedPreferenceChangeListener(this);

            // Download events refresh single rows through notifyItemProgress;
            // removeDownloadListener in onDestroyView balances this call.
            CloudStickerManager.getInstance().addDownloadListener((CloudStickerManager.DownloadListener) this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the store logs the screen again.
        ScreenAnalytics.logScreen(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // storeList is set when the field is declared, so this removal only runs if it becomes
        // null; commitAllowingStateLoss lets the removal go through even after the activity has
        // saved its state.
        if (storeList == null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that refresh, notifyItemProgress and the listener callbacks arriving
        // during teardown skip the list that is being destroyed.
        adapter = null;
        super.onDestroyView();
        AppPreferences.getIabPrefs(CollageMakerApplication.getContext()).unregisterOnSharedPreferenceChangeListener(this);
        CloudStickerManager.getInstance().removeDownloadListener(this);
        // Drops the restore listener that the restore button may have installed, together with the
        // progress dialog it holds.
        IABManager.getInstance(CollageMakerApplication.getContext()).setInitializationListener((IABManager.InitializationListener) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed in onDestroy rather than onDestroyView to match registration in onCreate, so
        // storeList can still be refilled while the view is gone, with the adapter null.
        CloudStickerManager.getInstance().setStateListener((CloudStickerManager.StateListener) null);
        if (getActivity() != null) {
            // Frees Glide's in-memory bitmaps, which hold the full-width banners this list loaded.
            Glide.get((Context) getActivity()).clearMemory();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ignores clicks that arrive after the fragment is detached or while the activity is
        // finishing, because every branch below uses the activity.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || storeList == null) {
            return;
        }
        // onBindViewHolder reassigns the buy button's id to store_id_use, store_id_buy,
        // store_id_download or store_id_unlock, so one button reaches different cases depending on
        // the pack's state.
        switch (id) {
            case R.id.btn_back:
                getContext();
                // Inside StoreActivity, back leaves through the activity; when hosted elsewhere,
                // the store fragment removes itself.
                if (getActivity() instanceof StoreActivity) {
                    getActivity().onBackPressed();
                } else {
                    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
                }
                break;
            case R.id.btn_to_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.store_id_use:
                getContext();
                // The tag is the StorePackageBean set on the button during binding; its package
                // name, type and subtype identify the pack to open.
                final StorePackageBean banner = (StorePackageBean) view.getTag();
                // 回跳
                if (isFromImageEdit) {
                    // The cast to ImageEditActivity relies on isFromImageEdit meaning the host is
                    // that activity; the store is removed before the pack is passed on.
                    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
                    // 跳转至图片编辑界面
                    ((ImageEditActivity) getActivity()).showStickerFragment(
                            banner.packageName, banner.stickerType, banner.stickerSubType);
                } else if (getActivity() instanceof MainActivity) {
                    // 跳转至图片编辑界面
                    ((MainActivity) getActivity()).startStickerFromStore(banner.packageName, banner.stickerType, banner.stickerSubType);
                } else if (getActivity() instanceof StoreActivity) {
                    ((StoreActivity) getActivity()).returnStickerResult(banner.packageName, banner.stickerType, banner.stickerSubType);
                } else {
                    // Fallback for a store opened inside an editor screen: the pack is selected in
                    // any StickerFragment or TattooFragment found in the activity, and then the
                    // store closes.
                    StickerFragment stickerFragment = ((StickerFragment) FragmentFactory
                            .findFragmentInActivity((AppCompatActivity) getActivity(), StickerFragment.class));
                    if (stickerFragment != null) {
                        stickerFragment.selectPanel(banner.packageName);
                    }
                    TattooFragment tattooFragment = ((TattooFragment) FragmentFactory
                            .findFragmentInActivity((AppCompatActivity) getActivity(), TattooFragment.class));
                    if (tattooFragment != null) {
                        tattooFragment.selectTabAndSticker(banner.packageName, banner.stickerSubType);
                    }
                    FragmentFactory
                            .removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
                }
                break;
            case R.id.store_id_buy:
                CloudStickerManager.getInstance();
                // purchase is static; in this class the tag it receives is set only by the header
                // row, to the "bodyeditor.removeads" key.
                CloudStickerManager.purchase(getActivity(), (String) view.getTag());
                break;
            case R.id.store_id_download:
                // A download checks the network before storage permission, while unlock below
                // checks permission first and the network second.
                if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                    Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                    break;
                }
                // Saved before the permission check so that a grant can download this pack in
                // onRequestPermissionsResult.
                currentBean = (StorePackageBean) view.getTag();
                if (PermissionUtils.hasStoragePermission(getActivity())) {
                    CloudStickerManager.getInstance().downloadSticker(currentBean);
                } else {
                    // Value 1 makes a granted permission resume the download.
                    pendingAction = 1;
                    requestStoragePermission();
                }
                break;
            case R.id.store_id_unlock:

                currentBean = (StorePackageBean) view.getTag();
                if (PermissionUtils.hasStoragePermission(getContext())) {
                    if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                        Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // After one second, StoreRefreshTask runs on the application handler with this
                    // fragment.
                    CollageMakerApplication.getHandler().postDelayed(new StoreRefreshTask(this), 1000L);

                } else {
                    // Value 2 makes a granted permission resume the unlock path, which checks the
                    // network again.
                    pendingAction = 2;
                    requestStoragePermission();
                }
                break;
            case R.id.btn_restore:
                getContext();
                Context ctx = view.getContext();
                // The dialog is cancelable so the user can dismiss it; it goes to
                // RestoreResultCallback, which is installed as the billing initialization listener
                // before restorePurchaseState starts, so the listener is already in place when the
                // result arrives.
                final ProgressDialog progressDialog = ProgressDialog.show(ctx, null, getString(R.string.loading_progress_title));
                progressDialog.setCancelable(true);
                IABManager.getInstance(CollageMakerApplication.getContext()).setInitializationListener(new RestoreResultCallback(this, progressDialog));
                CloudStickerManager.getInstance().restorePurchaseState();
                break;
            default:
                // Row taps land here because the row itself has no id: a pack row carries its
                // StorePackageBean and opens the detail page, and the header carries the
                // remove-ads key.
                if (view.getTag() instanceof StorePackageBean) {
                    getContext();
                    String currentPackageName = ((StorePackageBean) view.getTag()).packageName;
                    StoreDetailFragment banner1 = new StoreDetailFragment().setData((StorePackageBean) view.getTag(),
                            StoreListFragment.class.getSimpleName(), storeFrom);
                    // Added over the list inside full_screen_fragment_for_store and pushed on the
                    // back stack, so back pops the detail page and the list stays underneath; the
                    // four animations cover both entering and popping.
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out).add(R.id.full_screen_fragment_for_store, banner1, StoreDetailFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
                } else if (view.getTag() instanceof String) {
                    String noads = (String) view.getTag();
                    if ("bodyeditor.removeads".equals(noads)) {
                        getContext();
                        // Opens the remove-ads detail page in the same container and on the back
                        // stack as pack details.
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(R.id.full_screen_fragment_for_store, new RemoveAdsDetailFragment()).addToBackStack(null).commitAllowingStateLoss();
                    }
                }
                break;
        }
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        // Each request starts a fresh cycle in which the explanation dialog may appear once, and
        // records whether the system wanted a rationale before asking.
        storageDialogShown = false;
        shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");

        // Once an earlier denial has been recorded, the app's own explanation dialog is shown
        // instead of the system prompt.
        if (AppPreferences.hasDeniedStorageAccess(getActivity())) {
            AllowStorageAccessFragment dialog = showStorageAccessDialog();
            if (dialog != null) {
                // The listener is attached only when the dialog was actually shown in this cycle.
                dialog.setListener(new StorageAccessGrantedCallback(this));
            }
        } else {
            PermissionUtils.requestStoragePermission(StoreListFragment.this);
        }
    }

    /**
     * Returns null once the dialog has been shown in the current cycle, and callers then skip
     * attaching a listener.
     */
    private AllowStorageAccessFragment showStorageAccessDialog() {
        AllowStorageAccessFragment fragment = null;
        if (!storageDialogShown) {
            storageDialogShown = true;
            fragment = FragmentFactory.showStorageAccessDialog((AppCompatActivity) getActivity());
        }
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled as the storage request; any other code goes to the
        // superclass.
        if (requestCode == 2) {
            Logger.debug(TAG, "Received response for storage permissions request.");

            if (PermissionUtils.verifyPermissions(grantResults)) {
                // On a grant the packs reload first, and then the saved action resumes; for
                // example, pendingAction 1 downloads currentBean right away.
                CloudStickerManager.getInstance().reloadStickers();
                if (pendingAction == 1) {
                    CloudStickerManager.getInstance().downloadSticker(currentBean);
                } else if (pendingAction == 2) {
                    // The unlock path repeats the network check from the click and then schedules
                    // StoreRefreshRetryTask after one second.
                    if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getContext())) {
                        Toast.makeText(CollageMakerApplication.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                    } else {
                        CollageMakerApplication.getHandler().postDelayed(new StoreRefreshRetryTask(this), 1000L);
                    }
                }
                getActivity();
            } else {
                getActivity();
                // The explanation dialog is shown again only after a recorded earlier denial, and
                // only when the rationale was due both before and after this request; if the
                // dialog was already shown in this cycle, a common dialog appears instead.
                if (AppPreferences.hasDeniedStorageAccess(getActivity())) {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")
                            && shouldShowRationale) {
                        AllowStorageAccessFragment dialog = showStorageAccessDialog();
                        if (dialog != null) {
                            dialog.setListener(new StorageAccessFallbackCallback(this));
                        } else {
                            FragmentFactory.showCommonDialog((AppCompatActivity) getActivity());
                        }
                    }
                }
                // Every denial is recorded, so the next request goes through the explanation
                // dialog in requestStoragePermission.
                AppPreferences.markStorageAccessDenied(getActivity());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Recomputes the header row through the adapter and does nothing while no view exists.
     */
    public final void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.info(TAG, "onSharedPreferenceChanged key = " + key);
        // A null key or a missing adapter means there is nothing to update.
        if (storeList != null && adapter != null && key != null) {
            // The remove-ads key decides whether the header row exists; the other keys belong to
            // packs, whose lock flag (cleared by a purchase) decides the pack's button.
            if (key.equals("bodyeditor.removeads")) {
                refresh();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * All four download events do the same thing: they mark the pack's row, and the partial bind
     * reads the current progress or state from CloudStickerManager, so the event details are not
     * needed here.
     */
    @Override
    public final void onDownloadStart(String packageName) {
        notifyItemProgress(packageName);
    }

    @Override
    public final void onDownloadFailed(String packageName) {
        notifyItemProgress(packageName);
    }

    @Override
    public final void onDownloadProgress(String packageName, int progress) {
        notifyItemProgress(packageName);
    }

    @Override
    public final void onDownloadSuccess(String packageName) {
        notifyItemProgress(packageName);
    }

    /**
     * Checks every row rather than stopping at the first match and offsets by the header; with
     * headerCount 1, the pack at index 3 is adapter position 4. The "progress" payload routes the
     * update to the partial bind, which changes only the button.
     */
    private void notifyItemProgress(String packageName) {
        if (adapter != null && storeList != null) {
            int size = storeList.size();
            for (int i1 = 0; i1 < size; i1++) {
                if (TextUtils.equals(packageName, storeList.get(i1).packageName)) {
                    adapter.notifyItemChanged(adapter.headerCount + i1, "progress");
                }
            }
        }
    }

    @Override
    public final void onStateChanged() {
        populateData(CloudStickerManager.getInstance().getAllStickers());
        removeAdsBean = CloudStickerManager.getInstance().getSalePromotion();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses a single view type and layout for the header and pack rows; when headerCount is 1,
     * position 0 is the remove-ads row.
     */
    final class StoreAdapter extends RecyclerView.Adapter {
        /**
         * Screen width minus the side margin on both sides; for example, 1080 px with a 24 px
         * margin gives 1032 px.
         */
        private final int itemWidth;
        /**
         * 顶部去广告条目的数量，只有从主界面进入且未去广告时为1
         */
        private int headerCount = !storeFrom.equalsIgnoreCase(MainActivity.class.getSimpleName()) ? 0
                : (AppPreferences.hasRemovedAds(CollageMakerApplication.getContext()) ? 0 : 1);

        private int itemMargin;
        private int topMargin;
        private int drawablePadding;
        /**
         * Read once when the adapter is created and used as the key into each pack's textMap, with
         * "en" as the fallback.
         */
        private String language = AppUtils2.getLanguageCode(getActivity());

        StoreAdapter() {
            Context context = CollageMakerApplication.getContext();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            itemMargin = CollageMakerApplication.getContext().getResources().getDimensionPixelSize(R.dimen.store_item_margin);
            // 15 dp between rows; the first row gets a third of it, so about 5 dp.
            topMargin = AppUtils2.dpToPx(getContext(), 15.0f);
            // Shifting left by one doubles the margin, one for each side.
            itemWidth = screenWidth - (itemMargin << 1);
            drawablePadding = 0;
        }

        /**
         * 根据是否已去广告刷新顶部条目
         */
        public final void refresh() {
            Logger.info(TAG, "refresh");
            // The header depends only on whether ads have been removed, and the full rebind runs
            // only when the count actually changes.
            int newItemCount = AppPreferences.hasRemovedAds(CollageMakerApplication.getContext()) ? 0 : 1;
            if (headerCount != newItemCount) {
                headerCount = newItemCount;
                notifyDataSetChanged();
            }
        }

        @Override
        public final int getItemCount() {
            // Packs plus the header; for example, 5 packs with the header showing gives 6 rows.
            return storeList == null ? headerCount : storeList.size() + headerCount;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_banner, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            StoreViewHolder vh = (StoreViewHolder) holder;
            // With no packs, nothing is bound, not even the header, so rows stay as inflated until
            // the data arrives.
            if (getActivity() == null || getActivity().isFinishing() || storeList.isEmpty()) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
            layoutParams.leftMargin = itemMargin;
            layoutParams.rightMargin = itemMargin;
            // The first row gets a third of the normal top margin.
            layoutParams.topMargin = i == 0 ? (topMargin / 3) : topMargin;
            // Holders are recycled, so padding and text colour left by an earlier bind are reset
            // before either row type is drawn.
            vh.buyButton.setCompoundDrawablePadding(0);
            vh.buyButton.setTextColor(Color.parseColor("#404040"));
            if (headerCount == 1 && i == 0) {
                String imgUrl = null;
                // Default aspect ratio used when the promotion supplies no image, so the bundled
                // banner gets a proportional height.
                ImageSize imgSize = new ImageSize(483, 221);
                String title = null;
                String noadsPrice = null;
                if (removeAdsBean != null && removeAdsBean.salePage != null) {
                    // The remote image is used only when both its URL and its size are present,
                    // because the size is needed to compute the row height.
                    if (!TextUtils.isEmpty(removeAdsBean.salePage.headImageUrl) && removeAdsBean.salePage.headImageSize != null) {
                        imgUrl = CloudStickerManager.resolveAssetUrl(removeAdsBean.salePage.headImageUrl);
                        imgSize = removeAdsBean.salePage.headImageSize;
                    }
                    // Title and button text each fall back on their own from the device language
                    // to "en", and then to the string resource or "$2.99".
                    StoreTextInfo languageInfo = removeAdsBean.salePage.textMap.get(language);
                    StoreTextInfo defaultLanguageInfo = removeAdsBean.salePage.textMap.get("en");
                    if (languageInfo != null) {
                        title = languageInfo.title;
                        noadsPrice = languageInfo.buttonTitle;
                    }
                    if (TextUtils.isEmpty(title) && defaultLanguageInfo != null) {
                        title = defaultLanguageInfo.title;
                    }
                    if (TextUtils.isEmpty(noadsPrice) && defaultLanguageInfo != null) {
                        noadsPrice = defaultLanguageInfo.buttonTitle;
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.remove_ads_title);
                }
                if (TextUtils.isEmpty(noadsPrice)) {
                    noadsPrice = "$2.99";
                }

                vh.title.setText(title);
                vh.title.setTextColor(Color.WHITE);
                int width = itemWidth;
                // Height keeps the image's aspect ratio at full width; 1032 × 221 / 483 ≈ 472.2,
                // which rounds to 472 px.
                int height = Math.round((float) itemWidth * imgSize.getHeight() / imgSize.getWidth());
                vh.banner.getLayoutParams().width = width;
                vh.banner.getLayoutParams().height = height;
                // Cleared and then set again below to the fragment with the remove-ads tag, so an
                // earlier pack binding never survives on this holder.
                vh.itemView.setOnClickListener(null);

                if (!AppPreferences.hasRemovedAds(CollageMakerApplication.getContext())) {
                    // The id store_id_buy sends the click to purchase with the remove-ads key as
                    // its tag; the text comes from getLocalizedText for that key, with noadsPrice
                    // passed in.
                    vh.buyButton.setText(CloudStickerManager.getInstance().getLocalizedText("bodyeditor.removeads", noadsPrice, false));
                    vh.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    vh.buyButton.setBackgroundResource(R.drawable.btn_white_border);
                    vh.buyButton.setId(R.id.store_id_buy);
                    vh.buyButton.setTag("bodyeditor.removeads");
                    vh.buyButton.setOnClickListener(StoreListFragment.this);
                } else {
                    // After removal the button shows only the installed icon and has neither a tag
                    // nor a click listener.
                    vh.buyButton.setText(null);
                    vh.buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_installed, 0, 0, 0);
                    vh.buyButton.setTag(R.id.tag_download_flag, false);
                    vh.buyButton.setTag(null);
                    vh.buyButton.setOnClickListener(null);
                }
                vh.buyButton.setTextColor(getResources().getColor(R.color.white_color));

                // The string tag makes a row tap open RemoveAdsDetailFragment through the default
                // branch of onClick.
                vh.itemView.setTag("bodyeditor.removeads");
                vh.itemView.setOnClickListener(StoreListFragment.this);
                // Without a URL the bundled banner is loaded at the computed size; otherwise the
                // remote image loads over a solid colour placeholder into a target that receives
                // the loading and reload views and the URL.
                if (TextUtils.isEmpty(imgUrl)) {
                    Glide.with(StoreListFragment.this)
                            .load(Integer.valueOf(R.drawable.material_banner_remove_ads))
                            .dontAnimate()
                            .override(width, height)
                            .into(vh.banner);
                } else {
                    String url = CloudStickerManager.resolveAssetUrl(imgUrl);
                    Glide.with(StoreListFragment.this)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(new ColorDrawable(0xFF05BAFF))
                            .dontAnimate()
                            .override(width, height)
                            .into(new RetryableImageTarget(vh.banner, vh.loadingView, vh.reloadView, url));
                }
                vh.loadingView.setVisibility(View.GONE);
                vh.reloadView.setVisibility(View.GONE);
            } else {
                // Moves past the header; with headerCount 1, position 3 maps to pack index 2.
                int tmpPos = headerCount == 1 ? i - 1 : i;
                StorePackageBean s = storeList.get(tmpPos);

                // A pack without a titleColor gets a white title.
                if (TextUtils.isEmpty(s.salePage.titleColor)) {
                    vh.title.setTextColor(Color.WHITE);
                } else {
                    vh.title.setTextColor(Color.parseColor(s.salePage.titleColor));
                }

                // Picks the device language if its title is non-empty, then "en", then the first
                // entry in the map; an empty map leaves this null, so the title and the price
                // button are left untouched.
                StoreTextInfo currentLanguageInfo = s.salePage.textMap.get(language);
                if (currentLanguageInfo == null || TextUtils.isEmpty(currentLanguageInfo.title)) {
                /* 如果指定语言为空，找其他能用的语言 */
                    currentLanguageInfo = s.salePage.textMap.get("en");
                    if (currentLanguageInfo == null && s.salePage.textMap.size() > 0) {
                        currentLanguageInfo = (StoreTextInfo) ((Map.Entry) s.salePage.textMap.entrySet().iterator().next()).getValue();
                    }
                }

                vh.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                vh.buyButton.setTextColor(getResources().getColor(R.color.btn_buy_text_color));

                if (currentLanguageInfo != null) {
                    vh.title.setText(AppUtils2.toUpperCaseLocale(currentLanguageInfo.title, getContext()));
                }
                // A non-null value means a download is running or has failed, and in that state it
                // overrides the downloaded check.
                Integer downloadProgress = CloudStickerManager.getInstance().getDownloadProgress(s.packageName);
                if (downloadProgress != null) {
                    int progress = downloadProgress;
                    // -1 marks a failed download: a red Retry button that routes to the download
                    // case again.
                    if (progress == -1) {
                        vh.buyButton.setText(R.string.retry);
                        vh.buyButton.setTextColor(Color.WHITE);
                        vh.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                        vh.buyButton.setId(R.id.store_id_download);
                        vh.buyButton.setOnClickListener(StoreListFragment.this);
                    } else {
                        // For example, 42 shows "42%", and clicks are disabled until the download
                        // ends.
                        vh.buyButton.setText(progress + "%");
                        vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                        vh.buyButton.setOnClickListener(null);
                    }
                } else {
                    // A pack that is already downloaded gets a Use button that routes to the use
                    // case.
                    if (CloudStickerManager.isStickerDownloaded(s.packageName)) {
                        vh.buyButton.setText(R.string.use);
                        vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                        vh.buyButton.setId(R.id.store_id_use);
                    } else {
                        if (currentLanguageInfo != null) {
                            // A not-downloaded pack is a free download if its activeType is 0 or
                            // its preference flag is off; activeType 1 with the flag on shows Free
                            // with the ad icon and routes to unlock; any other type shows the
                            // localized price text.
                            if (s.activeType == 0 || !AppPreferences.isFlagEnabled(getContext(), s.packageName)) {
                                vh.buyButton.setText(R.string.free);
                                vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                vh.buyButton.setId(R.id.store_id_download);
                            } else if (s.activeType == 1) {
                                vh.buyButton.setText(R.string.free);
                                vh.buyButton.setId(R.id.store_id_unlock);
                                vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                vh.buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad1, 0, 0, 0);
                                vh.buyButton.setCompoundDrawablePadding(drawablePadding);
                            } else {
                                vh.buyButton.setText(CloudStickerManager.getInstance().getLocalizedText(s.packageId, currentLanguageInfo.buttonTitle, false));
                            }
                            vh.title.setText(AppUtils2.toUpperCaseLocale(currentLanguageInfo.title, getContext()));
                        }
                    }
                    // Every state except an active download stays clickable.
                    vh.buyButton.setOnClickListener(StoreListFragment.this);
                }
                // The click handlers read the StorePackageBean back from this tag for the use, download
                // and unlock actions.
                vh.buyButton.setTag(s);

                String imgUrl = s.salePage.headImageUrl;
                ImageSize imgSize = s.salePage.headImageSize;

                int width = itemWidth;
                // Requires the pack's headImageSize to be non-null; the row height follows its
                // aspect ratio, as in the header.
                int height = Math.round((float) itemWidth * imgSize.getHeight() / imgSize.getWidth());
                vh.banner.getLayoutParams().width = width;
                vh.banner.getLayoutParams().height = height;

                vh.itemView.setTag(s);
                vh.itemView.setOnClickListener(StoreListFragment.this);
                // Only the last pack gets a bottom margin equal to its top margin; others reset it
                // to 0 because holders are recycled.
                if (tmpPos == storeList.size() - 1) {
                    layoutParams.bottomMargin = layoutParams.topMargin;
                } else {
                    layoutParams.bottomMargin = 0;
                }
                String url = CloudStickerManager.resolveAssetUrl(imgUrl);

                // The placeholder matches the background scheme chosen from the entry screen in
                // onViewCreated.
                Glide.with(StoreListFragment.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(isFromMain ? R.drawable.bg_banner_loading : R.drawable.bg_banner_edit_loading)
                        .dontAnimate()
                        .override(width, height)
                        .into(new RetryableImageTarget(vh.banner, vh.loadingView, vh.reloadView, url));
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            StoreViewHolder vh = (StoreViewHolder) holder;
            // position > headerCount - 1 excludes the header; with headerCount 1, position 0
            // always takes the full bind.
            if (position > (headerCount - 1)
                    && payloads != null
                    && !storeList.isEmpty()) {
                StorePackageBean s = storeList.get(position - headerCount);
                if (payloads.indexOf("progress") >= 0) {
                    vh.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    vh.buyButton.setTextColor(getResources().getColor(R.color.btn_buy_text_color));
                    Integer downloadProgress = CloudStickerManager.getInstance().getDownloadProgress(s.packageName);
                    if (downloadProgress != null) {
                        int progress = downloadProgress;
                        if (progress == -1) {
                            vh.buyButton.setText(R.string.retry);
                            vh.buyButton.setTextColor(Color.WHITE);
                            vh.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                            vh.buyButton.setId(R.id.store_id_download);
                            vh.buyButton.setTag(s);
                            vh.buyButton.setOnClickListener(StoreListFragment.this);
                            return;
                        } else {
                            // 判断进度，显示进度条
                            vh.buyButton.setText(progress + "%");
                            vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            vh.buyButton.setTag(s);
                            vh.buyButton.setOnClickListener(null);
                            return;
                        }
                    } else {
                        if (CloudStickerManager.isStickerDownloaded(s.packageName)) {
                            vh.buyButton.setText(R.string.use);
                            vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            vh.buyButton.setTag(s);
                            vh.buyButton.setId(R.id.store_id_use);
                            vh.buyButton.setOnClickListener(StoreListFragment.this);
                            return;
                        } else {
                            vh.buyButton.setText(R.string.free);
                            vh.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            vh.buyButton.setTag(s);
                            vh.buyButton.setId(R.id.store_id_download);
                            vh.buyButton.setOnClickListener(StoreListFragment.this);
                            return;
                        }
                    }
                }
            }
            // The adapter's default three-argument bind calls the two-argument full bind.
            super.onBindViewHolder(vh, position, payloads);
        }
    }

    /**
     * Looks up the views of item_store_banner once per holder; buyButton's id is reassigned on
     * each bind, so it is kept here instead of being found by id again.
     */
    private final class StoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView buyButton;
        private final ImageView banner;
        private final View loadingView;
        private final View reloadView;

        StoreViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.store_title);
            buyButton = (TextView) itemView.findViewById(R.id.btn_buy);
            banner = (ImageView) itemView.findViewById(R.id.store_banner);
            loadingView = itemView.findViewById(R.id.image_loading);
            reloadView = itemView.findViewById(R.id.image_reload);
        }
    }
}
