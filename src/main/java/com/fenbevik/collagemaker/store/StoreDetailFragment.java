/*
 * Shows one sticker pack's sale page and drives its single action button through download, unlock,
 * purchase and use. The pack comes from setData or, after recreation, from the JSON saved in
 * onSaveInstanceState. onViewCreated then picks the localized texts, builds a list of head image,
 * description and sample images, and registers for preference and download events, which
 * onDestroyView unregisters. updateDownloadButton derives the button from download progress,
 * download status, activeType and the pack's preference flag, and rewrites the button's view id so
 * onClick can dispatch on it. A download that lacks storage permission remembers its pending
 * action and resumes it once permission is granted.
 */
package com.fenbevik.collagemaker.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.fenbevik.collagemaker.activity.adapter.EdgeSpacingDecoration;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.fenbevik.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.model.StorePackageBean;
import com.fenbevik.collagemaker.store.model.StoreSalePage;
import com.fenbevik.collagemaker.store.model.StoreTextInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * to show sticker detail and buy
 */
public class StoreDetailFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CloudStickerManager.DownloadListener {
    public static final String TAG = "StoreDetailFragment";

    /**
     * download from network
     */
    private static final int ID_DOWNLOAD = R.id.store_id_download;
    /**
     * buy
     */
    private static final int ID_BUY = R.id.store_id_buy;
    /**
     * unlock after watch a video ad
     */
    private static final int ID_UNLOCK = R.id.store_id_unlock;
    /**
     * show sticker, in tab sticker and tattoo...
     */
    private static final int ID_USE = R.id.store_id_use;


    /**
     * The pack shown here, set by setData or rebuilt from the saved JSON; the runnables and
     * callbacks in this package read it. While it is null, the view stays unpopulated and every
     * click is ignored.
     */
    StorePackageBean packageBean;

    /**
     * The action button. Each update replaces its id with one of the ID_ constants, so the
     * reference is kept here instead of being looked up again by its layout id.
     */
    private View downloadButton;
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Defaults to true, so a fragment created without setData clears Glide's memory cache in
     * onDestroy; setData turns this off.
     */
    private boolean clearMemoryWhenDestroy = true;
    /**
     * Removes this page once the pack finishes downloading. setData clears it, and only a saved
     * state can set it again; nothing else writes it.
     */
    private boolean closeWhenDownloadOk;
    /**
     * Whether the button leading to the store list is shown; it is false when this page was opened
     * from StoreListFragment.
     */
    private boolean showMore;
    /**
     * from names the screen that opened this page. originFrom is compared with ImageEditActivity's
     * simple name to decide how Use returns the sticker.
     */
    private String from, originFrom;
    /**
     * Sale-page texts in the device language, falling back to English and then to any entry; null
     * when the text map is empty.
     */
    private StoreTextInfo textInfo;

    /**
     * Supplies the pack and its origin before the fragment is shown, and returns this for
     * chaining. from must be non-null because equals is called on it. A from equal to
     * StoreListFragment's simple name hides the more button; any other value shows it.
     */
    public final StoreDetailFragment setData(StorePackageBean data, String from, String originFrom) {
        this.packageBean = data;
        clearMemoryWhenDestroy = false;
        closeWhenDownloadOk = false;
        this.from = from;
        this.originFrom = originFrom;
        this.showMore = !from.equals(StoreListFragment.class.getSimpleName());
        return this;
    }


    /**
     * Inflates without attaching; the fragment manager adds the view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restores the saved flags first, then the pack if none was set, so a recreated fragment keeps
     * its state. With no pack, nothing is bound and no listeners are registered.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            closeWhenDownloadOk = savedInstanceState.getBoolean("closeWhenDownloadOK");
            clearMemoryWhenDestroy = savedInstanceState.getBoolean("clearMemoryWhenDestroy");
            showMore = savedInstanceState.getBoolean("showMore");
            from = savedInstanceState.getString("from");
            originFrom = savedInstanceState.getString("originFrom");
        }

        // Only a recreated fragment with no pack in memory parses the JSON. A parse error is
        // logged and leaves packageBean null, which ends the setup below.
        try {
            if (savedInstanceState != null && packageBean == null) {
                String json = savedInstanceState.getString("storeStickerBean");
                if (!TextUtils.isEmpty(json)) {
                    Logger.log(TAG, "restore storeStickerBean from bundle");
                    packageBean = StorePackageBean.fromJson(new JSONObject(json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log(TAG, "restore storeStickerBean occur exception");
        }

        if (packageBean == null) {
            return;
        }

        // Example of the lookup: for language code de whose entry has an empty title, the en entry
        // is used; if en is missing too, the first entry the map's iterator yields is used.
        String languageCode = AppUtils2.getLanguageCode(view.getContext());
        textInfo = packageBean.salePage.textMap.get(languageCode);
        if (textInfo == null || TextUtils.isEmpty(textInfo.title)) {
            textInfo = packageBean.salePage.textMap.get("en");
            if (textInfo == null && packageBean.salePage.textMap.size() > 0) {
                textInfo = (StoreTextInfo) ((Map.Entry) packageBean.salePage.textMap.entrySet().iterator().next()).getValue();
            }
        }

        // The views are bound before updateDownloadButton, which returns early while
        // downloadButton is null.
        downloadButton = view.findViewById(R.id.store_download_btn);
        textView = (TextView) view.findViewById(R.id.store_text);
        progressBar = (ProgressBar) view.findViewById(R.id.store_progress);
        View toolBar = view.findViewById(R.id.store_detail_tool_bar);
        updateDownloadButton();

        view.findViewById(R.id.store_back).setOnClickListener(this);
        View more = view.findViewById(R.id.store_more);
        // The more button is hidden with GONE and gets a click listener only when shown.
        ViewUtils2.setVisibleOrGone(more, showMore);
        if (showMore) {
            more.setOnClickListener(this);
        }

        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(recycleView.getContext()));
        // Passes 11 dp and 90 dp, converted to pixels, as the list's edge spacing.
        recycleView.addItemDecoration(new EdgeSpacingDecoration(AppUtils2.dpToPx(getContext(), 11.0F), AppUtils2.dpToPx(getContext(), 90.0F)));
        recycleView.setAdapter(new DetailAdapter(packageBean.salePage));
        // Dims the tool bar slightly while the list scrolls.
        recycleView.addOnScrollListener(new DetailScrollListener(this, toolBar));

        // refresh the button when the remove-ads preference, the pack's lock flag or a download changes
        AppPreferences.getIabPrefs(CollageMakerApplication.getAppContext()).registerOnSharedPreferenceChangeListener(this);
        // Both registrations are removed again in onDestroyView.
        CloudStickerManager.getInstance().addDownloadListener(this);
    }

    /**
     * Saves the flags and the pack's JSON text only when a pack is set. onViewCreated reads them
     * back under the same keys, including the mixed-case closeWhenDownloadOK.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && packageBean != null) {
            outState.putBoolean("closeWhenDownloadOK", closeWhenDownloadOk);
            outState.putBoolean("clearMemoryWhenDestroy", clearMemoryWhenDestroy);
            outState.putBoolean("showMore", showMore);
            outState.putString("from", from);
            outState.putString("originFrom", originFrom);
            outState.putString("storeStickerBean", packageBean.jsonText);
        }
    }

    /**
     * Rebuilds the button from the current state on every call: text, colours, enabled flag, click
     * listener, and the view id that onClick switches on. It returns early before the views are
     * bound or when there is no pack.
     */
    private void updateDownloadButton() {
        if (downloadButton == null || packageBean == null) {
            return;
        }

        // Resets the margin, the icon and the text colour first. The branches below set only what
        // their state needs, and without this reset an earlier unlock or progress state would
        // remain.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.rightMargin = AppUtils2.dpToPx(getContext(), 0.0F);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.white_color));

        // A non-null progress means the manager is tracking a download of this pack. -1 marks a
        // failure and shows Retry, wired to the download action. Any other value is a percentage:
        // 42 shows the bar at 42 and the text 42% in grey, with the button disabled and without a
        // listener.
        Integer progress = CloudStickerManager.getInstance().getDownloadProgress(packageBean.packageName);
        if (progress != null) {
            if (progress == -1) {
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.retry);
                downloadButton.setId(ID_DOWNLOAD);
                downloadButton.setBackgroundResource(R.drawable.btn_red_selector);
                downloadButton.setOnClickListener(this);
                downloadButton.setEnabled(true);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                textView.setText(progress + "%");
                textView.setTextColor(getResources().getColor(R.color.gray_color));
                downloadButton.setBackgroundDrawable(null);
                downloadButton.setOnClickListener(null);
                downloadButton.setEnabled(false);
            }
        } else {
            // No tracked download: the pack is either already on disk or still has to be obtained.
            progressBar.setVisibility(View.GONE);
            // A downloaded pack offers Use; the listener and the enabled flag are set after both
            // branches.
            if (CloudStickerManager.isStickerDownloaded(packageBean.packageName)) {
                textView.setText(R.string.use);
                textView.setTextColor(getResources().getColor(R.color.gray_color));
                downloadButton.setBackgroundResource(R.drawable.btn_white_selector2);
                downloadButton.setId(ID_USE);
            } else {
                // activeType 0, or a pack whose lock flag is not set in preferences, downloads for
                // free. activeType 1 unlocks through the play-ad button, with an icon and an 18 dp
                // right margin. Any other type becomes a purchase carrying packageId in the tag,
                // but only if sale texts were found.
                if (packageBean.activeType == 0 || !AppPreferences.isFlagEnabled(getContext(), packageBean.packageName)) {
                    textView.setText(R.string.free_download);
                    downloadButton.setId(ID_DOWNLOAD);
                    downloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
                } else if (packageBean.activeType == 1) {
                    textView.setText(R.string.free_download);
                    downloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
                    downloadButton.setId(ID_UNLOCK);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad, 0, 0, 0);
                    textView.setCompoundDrawablePadding(AppUtils2.dpToPx(getContext(), 10.0F));
                    layoutParams.rightMargin = AppUtils2.dpToPx(getContext(), 18.0F);
                } else if (textInfo != null) {
                    downloadButton.setId(ID_BUY);
                    // onClick reads this tag as the product to purchase.
                    downloadButton.setTag(packageBean.packageId);
                    textView.setText(CloudStickerManager.getInstance().getLocalizedText(packageBean.packageId, textInfo.buttonTitle, true));
                }
            }
            downloadButton.setOnClickListener(this);
            downloadButton.setEnabled(true);
        }
        // Applies the margin that was reset above or set by the unlock branch.
        textView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pairs with the registrations in onViewCreated, so a destroyed view stops receiving
     * preference and download events.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppPreferences.getIabPrefs(CollageMakerApplication.getAppContext()).unregisterOnSharedPreferenceChangeListener(this);
        CloudStickerManager.getInstance().removeDownloadListener(this);
    }

    /**
     * Clears Glide's memory cache only for a fragment that kept the default flag, and only while
     * an activity is still attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearMemoryWhenDestroy && getActivity() != null) {
            Glide.get((Context) getActivity()).clearMemory();
        }
    }

    /**
     * Dispatches on the clicked view's id, which for the action button is the state id set by
     * updateDownloadButton. Clicks are dropped while the fragment is detached, while its activity
     * is finishing, or when no pack is set.
     */
    @Override
    public void onClick(View v) {
        if (!isAdded()
                || getActivity() == null
                || getActivity().isFinishing()
                || packageBean == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.store_back: {
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreDetailFragment.class);
                break;
            }
            // Replaces this page with the store list, unless the fragment manager already holds
            // one tagged with the list's class name.
            case R.id.store_more: {
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreDetailFragment.class);
                if (getActivity().getSupportFragmentManager().findFragmentByTag(StoreListFragment.class.getName()) == null) {
                    Fragment f = new StoreListFragment();
                    if (packageBean != null) {
                        // Inside ImageEditActivity the list is told which panel it serves:
                        // stickerType 1 maps to StickerFragment, and any other type maps to
                        // TattooFragment along with the pack's sub type.
                        if (getActivity() instanceof ImageEditActivity) {
                            Bundle args = new Bundle();
                            String from;
                            if (packageBean.stickerType == 1) {
                                from = StickerFragment.class.getSimpleName();
                            } else {
                                from = TattooFragment.class.getSimpleName();
                                args.putInt("STICKER_SUB_TYPE", packageBean.stickerSubType);
                            }
                            args.putString("STORE_FROM", from);
                            f.setArguments(args);
                        }
                    }
                    // commitAllowingStateLoss lets the transaction run even after the state is
                    // saved, but the change is lost if the activity is later restored.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.full_screen_fragment_for_store, f, f.getClass().getName())
                            .addToBackStack(null).commitAllowingStateLoss();
                }

                break;
            }

            // The purchase uses the packageId that updateDownloadButton stored in the tag.
            case ID_BUY: {
                CloudStickerManager.getInstance();
                CloudStickerManager.purchase(getActivity(), (String) v.getTag());
                break;
            }

            // The network is checked before permission. Without permission, the download is
            // remembered as pending action 1 and resumed from onRequestPermissionsResult.
            case ID_DOWNLOAD: {
                if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getAppContext())){
                    Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                } else {
                    if(PermissionUtils.hasStoragePermission(getActivity())) {
                        CloudStickerManager.getInstance().downloadSticker(packageBean);
                    } else {
                        pendingAction = 1;
                        requestStorageAndDownload();
                    }
                }
                break;
            }
            // Use hands the pack to whichever screen should show it. If ImageEditActivity was the
            // origin, both store pages are closed and that activity gets the pack. Otherwise
            // MainActivity or StoreActivity gets it by host type, and failing that, any sticker or
            // tattoo panel found in the activity.
            case ID_USE: {
                if (!TextUtils.isEmpty(originFrom) &&
                        originFrom.equals(ImageEditActivity.class.getSimpleName())) {
                    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
                    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreDetailFragment.class);
                    ((ImageEditActivity) getActivity()).showStickerFragment(packageBean.packageName, packageBean.stickerType,
                            packageBean.stickerSubType);
                } else {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).startStickerFromStore(packageBean.packageName, packageBean.stickerType,
                                packageBean.stickerSubType);
                    } else if (getActivity() instanceof StoreActivity) {
                        ((StoreActivity) getActivity()).returnStickerResult(packageBean.packageName, packageBean.stickerType,
                                packageBean.stickerSubType);
                    } else {
                        // Either panel may be absent, so each is looked up separately and only the
                        // ones found select the pack before both store pages close.
                        StickerFragment stickerFrag = (StickerFragment) FragmentFactory.findFragmentInActivity((AppCompatActivity) getActivity(), StickerFragment.class);
                        if (stickerFrag != null) {
                            stickerFrag.selectPanel(packageBean.packageName);
                        }

                        TattooFragment tattooFragment = (TattooFragment) FragmentFactory.findFragmentInActivity((AppCompatActivity) getActivity(), TattooFragment.class);
                        if (tattooFragment != null) {
                            tattooFragment.selectTabAndSticker(packageBean.packageName, packageBean.stickerSubType);
                        }
                        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreDetailFragment.class);
                        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
                    }
                }
                break;
            }
            // Unlock checks permission before the network, the reverse of download, and starts the
            // download after a one-second delay on the application handler. Without permission, it
            // is remembered as pending action 2.
            case ID_UNLOCK: {
                if (PermissionUtils.hasStoragePermission(getContext())) {
                    if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getAppContext())){
                        Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                    } else {
                        CollageMakerApplication.getHandler().postDelayed(new DownloadRunnable(this), 1000);
                    }
                } else {
                    pendingAction = 2;
                    requestStorageAndDownload();
                }

                break;
            }
        }
    }
    /**
     * Reset at the start of each permission request, so at most one storage-access dialog is shown
     * per request.
     */
    private boolean accessRequested;
    /**
     * Whether a rationale should be shown, as of the moment the request started; after a denial
     * the access dialog is shown again only if this was already true then.
     */
    private boolean hadStoragePermission;
    /**
     * Action to resume once storage permission is granted: 1 for download, 2 for unlock. It is 0
     * until the first request.
     */
    private int pendingAction;

    /**
     * After an earlier denial, shows the explanation dialog, whose Allow button requests the
     * permission; otherwise requests the permission directly.
     */
    private void requestStorageAndDownload() {
        accessRequested = false;
        hadStoragePermission = PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if(AppPreferences.hasDeniedStorageAccess(getActivity())) {
            AllowStorageAccessFragment fragment = showStorageAccessFragment();
            if (fragment != null) {
                fragment.setListener(new StorageGrantedCallback(this));
            }
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    /**
     * Returns null when a dialog was already shown in this request cycle, so callers skip it or
     * fall back.
     */
    private AllowStorageAccessFragment showStorageAccessFragment() {
        if(accessRequested) {
            return null;
        }

        accessRequested = true;
        AllowStorageAccessFragment fragment =
                FragmentFactory.showStorageAccessDialog((AppCompatActivity)getActivity());
        return fragment;
    }

    /**
     * Handles only request code 2. On a grant it reloads the stickers and then resumes the pending
     * action. On a denial it may explain again, and it always records the denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            Logger.debug(TAG, "Received response for storage permissions request.");
            if (PermissionUtils.verifyPermissions(grantResults)) {
                CloudStickerManager.getInstance().reloadStickers();
                if(pendingAction == 1) {
                    CloudStickerManager.getInstance().downloadSticker(packageBean);
                } else if(pendingAction == 2) {
                    if (!NetworkUtils2.isNetworkAvailable(CollageMakerApplication.getAppContext())){
                        Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
                    } else {
                        CollageMakerApplication.getHandler().postDelayed(new RetryDownloadRunnable(this), 1000);
                    }
                }
            } else {
                // The dialog is shown again only if the user has denied before, a rationale is
                // still offered, and a rationale was already offered when the request started. If
                // a dialog was already shown in this cycle, the common dialog opens directly.
                if(AppPreferences.hasDeniedStorageAccess(getActivity())) {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") && hadStoragePermission) {
                        AllowStorageAccessFragment fragment = showStorageAccessFragment();
                        if(fragment != null) {
                            fragment.setListener(new StorageDeniedCallback(this));
                        } else {
                            FragmentFactory.showCommonDialog((AppCompatActivity)getActivity());
                        }
                    }
                }
                // Every denial is recorded, so the next request starts with the explanation
                // dialog.
                AppPreferences.markStorageAccessDenied(getActivity());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called for changes to the IAB preferences registered in onViewCreated; the key may be null,
     * so it is checked first.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.log(TAG, "onSharedPreferenceChanged key = " + key);
        // The remove-ads key and this pack's lock flag (cleared by its purchase) change the
        // button state; other keys are ignored.
        if (key != null && (key.equals("bodyeditor.removeads") || packageBean != null && key.equals(packageBean.packageName))) {
            updateDownloadButton();
        }
    }

    /**
     * Each download callback ignores events for other packs; TextUtils.equals also treats two
     * nulls as equal.
     */
    @Override
    public final void onDownloadStart(String packageName) {
        if (packageBean != null && TextUtils.equals(packageBean.packageName, packageName)) {
            updateDownloadButton();
        }
    }

    /**
     * Every progress tick rebuilds the button, which takes the percentage from the manager rather
     * than from the percent argument.
     */
    @Override
    public final void onDownloadProgress(String packageName, int percent) {
        if (packageBean != null && TextUtils.equals(packageBean.packageName, packageName)) {
            updateDownloadButton();
        }
    }

    /**
     * After a successful download the button becomes Use; the page closes itself only when
     * closeWhenDownloadOk was restored as true.
     */
    @Override
    public final void onDownloadSuccess(String packageName) {
        if (packageBean != null && TextUtils.equals(packageBean.packageName, packageName)) {
            updateDownloadButton();
            if (closeWhenDownloadOk) {
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreDetailFragment.class);
            }
        }
    }

    /**
     * The button is rebuilt from the manager's state, which shows Retry when the manager reports
     * -1.
     */
    @Override
    public final void onDownloadFailed(String packageName) {
        if (packageBean != null && TextUtils.equals(packageBean.packageName, packageName)) {
            updateDownloadButton();
        }
    }

    /**
     * Holds the description row: title, description text and pack size.
     */
    private final class DescViewHolder extends RecyclerView.ViewHolder {
        private final TextView descView;
        private final TextView titleView;
        private final TextView sizeView;

        private DescViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.store_desc);
            titleView = (TextView) itemView.findViewById(R.id.store_title);
            sizeView = (TextView) itemView.findViewById(R.id.store_size);
        }
    }

    /**
     * Holds an image row and its loading and reload views, which are handed to
     * RetryableImageTarget.
     */
    private final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final View loadingView;
        private final View reloadView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.store_image);
            loadingView = itemView.findViewById(R.id.image_loading);
            reloadView = itemView.findViewById(R.id.image_reload);
        }
    }

    /**
     * Row 0 is the head image, row 1 is the description, and rows 2 onward are the sample images
     * at index position - 2. Widths and margins are derived from values computed once, when the
     * adapter is built.
     */
    private final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private StoreSalePage content;
        /**
         * Screen width in pixels, read once when the adapter is built.
         */
        private int screenWidth;
        /**
         * 45 dp in pixels, split evenly between the left and right margins of each image.
         */
        private int itemPadding;

        private DetailAdapter(StoreSalePage page) {
            this.content = page;
            screenWidth = CollageMakerApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
            itemPadding = AppUtils2.dpToPx(getContext(), 45.0F);
        }


        /**
         * viewType 1 builds the description row; every other type builds an image row.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? new DescViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_desc, parent, false))
                    : new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_image, parent, false));
        }

        /**
         * Only position 1 is the description; every other position is an image.
         */
        @Override
        public final int getItemViewType(int position) {
            return position == 1 ? 1 : 0;
        }

        /**
         * A description row needs the pack and the texts, and is left unfilled without them.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DescViewHolder) {
                if (packageBean == null|| textInfo == null) {
                    return;
                }
                DescViewHolder d = (DescViewHolder) holder;
                // The title comes from the chosen localized texts, upper-cased through AppUtils2
                // with the context; the description and size come from the sale page.
                d.titleView.setText(AppUtils2.toUpperCaseLocale(textInfo.title, getContext()));
                d.descView.setText(packageBean.salePage.description);
                d.sizeView.setText(content.packageSize);
            } else {
                String url;
                ImageSize size;
                if (position == 0) {
                    url = content.headImageUrl;
                    size = content.headImageSize;
                } else {
                    Pair pair = content.sampleImages.get(position - 2);
                    url = (String) pair.first;
                    size = (ImageSize) pair.second;
                }
                ImageViewHolder i = (ImageViewHolder) holder;
                // An image row spans the screen width minus the padding and keeps the image's
                // aspect ratio. For a 1080 px screen and 135 px padding, the width is 945, a 600 x
                // 400 image gets height round(945 * 400 / 600) = 630, and each margin is 67.
                int width = screenWidth - itemPadding;
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                p.width = width;
                p.height = Math.round((float) width * size.getHeight() / size.getWidth());
                p.leftMargin = itemPadding / 2;
                p.rightMargin = itemPadding / 2;
                // The URL is resolved by CloudStickerManager before loading, and the target
                // receives the resolved URL as well. DiskCacheStrategy.SOURCE keeps the downloaded
                // source data on disk, and dontAnimate drops Glide's fade-in.
                url = CloudStickerManager.resolveAssetUrl(url);
                Glide.with(StoreDetailFragment.this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(new RetryableImageTarget(i.imageView, i.loadingView, i.reloadView, url));
            }
        }

        /**
         * Two fixed rows plus one per sample image, so 3 samples give 5 rows; without a page or a
         * sample list, only the head image and description rows remain.
         */
        @Override
        public final int getItemCount() {
            return content != null && content.sampleImages != null ? content.sampleImages.size() + 2 : 2;
        }
    }
}
