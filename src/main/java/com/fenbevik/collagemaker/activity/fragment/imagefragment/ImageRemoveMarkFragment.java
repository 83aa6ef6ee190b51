/*
 * Bottom panel that offers to remove the watermark from the edited image, either by buying the
 * remove-ads product or through the unlock in CloudStickerManager, which may show a rewarded
 * video. It closes itself right away if ItemUtils reports the manager is not idle. While open it
 * listens to the IAB preferences, so a change to the remove-ads key removes the watermark item and
 * closes the panel. Every close goes through initTintPanel, whose applied flag removes the
 * fragment once.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.ImageEditActivity;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseFilterFragment;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.EditLayoutView;
import com.fenbevik.collagemaker.advertisement.VideoAdManager;
import com.fenbevik.collagemaker.advertisement.interstitial.AdBannerHelper;
import com.fenbevik.collagemaker.advertisement.interstitial.AdType;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.store.CloudStickerManager;

public class ImageRemoveMarkFragment extends BaseFilterFragment
        implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.btn_remove_permanent)
    Button mBtnBuy;

    @BindView(R.id.btn_remove_temporary)
    Button mBtnWatch;

    @BindView(R.id.btn_down)
    AppCompatImageView mBtnDown;

    private EditLayoutView editLayout;
    /**
     * Set by initTintPanel so the fragment is removed only once, whichever path closes it first.
     */
    private boolean applied = false;
    /**
     * True while a rewarded video is expected on screen; onResume consumes it.
     */
    private boolean videoShowing = false;

    @Override
    protected final String getLogTag() {
        return "ImageRemoveMarkFragment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_remove_water_mark;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the manager is busy the panel removes itself and skips all setup, leaving
        // editLayout null and the listener unregistered.
        if (!ItemUtils.isManagerIdle()) {
            FragmentFactory.removeFragment(this.activity, ImageRemoveMarkFragment.class);
        } else {
            // The label comes from CloudStickerManager for the same product key that purchase and
            // onSharedPreferenceChanged use.
            mBtnBuy.setText(CloudStickerManager.getInstance().getLocalizedText("bodyeditor.removeads", "$2.99", false));

            // Looked up in the host activity, not in this fragment's view; removeWatermark allows
            // it to be null.
            this.editLayout = (EditLayoutView) this.activity.findViewById(R.id.edit_layout);

            SharedPreferences sharedPreferences = AppPreferences.getIabPrefs(CollageMakerApplication.getAppContext());
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            // The unlock below shows the rewarded video, else the watermark interstitial: both load here.
            VideoAdManager.getInstance().loadAd(this.activity);
            AdBannerHelper.loadAd(this.appContext, AdType.AD_TYPE_REMOVE_WATERMARK);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mask shown here is hidden again in onPause.
        if (this.activity instanceof ImageEditActivity) {
            ((ImageEditActivity) this.activity).showMaskView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the rewarded video: the watermark goes only if it was watched to the end.
        if (videoShowing) {
            videoShowing = false;
            if (VideoAdManager.getInstance().getWatchState() == 2) {
                removeWatermark();
            }
            // Reset either way, so a later resume does not reuse this video's result.
            VideoAdManager.getInstance().resetWatchState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.activity instanceof ImageEditActivity) {
            ((ImageEditActivity) this.activity).hideMaskView();
        }
    }


    @OnClick({R.id.btn_remove_permanent, R.id.btn_remove_temporary, R.id.btn_down, R.id.space})
    public void onClickView(View clickedView) {
        int id = clickedView.getId();
        switch (id) {
            case R.id.btn_down:
            case R.id.space:
                // The arrow and the empty space around the panel both just close it.
                this.initTintPanel();
                break;
            case R.id.btn_remove_permanent:
                CloudStickerManager.getInstance();
                // The watermark does not change here; it changes when the remove-ads key changes
                // in the IAB preferences.
                CloudStickerManager.purchase(this.getActivity(), "bodyeditor.removeads");
                break;
            case R.id.btn_remove_temporary:
                // The watermark changes only when unlocking succeeds. On failure the panel stays
                // open. A rewarded video unlocks only once watched (onResume).
                videoShowing = VideoAdManager.getInstance().isAvailable();
                if (CloudStickerManager.getInstance().unlockWatermark(this.getActivity()) && !videoShowing) {
                    removeWatermark();
                }
                break;
        }
    }

    private void removeWatermark() {
        GridContainerItem gridContainerItem;
        // After removing the item, it refreshes the main item and invalidates layer 1 of the edit
        // layout before closing.
        ItemUtils.removeWaterMarkItem();
        gridContainerItem = ItemHolder.getInstance().getMainItem();
        if (gridContainerItem != null) {
            gridContainerItem.refresh();
        }
        if (this.editLayout != null) {
            this.editLayout.invalidateLayers(1);
        }
        this.initTintPanel();
    }

    public final void initTintPanel() {
        if (!this.applied) {
            this.applied = true;
            FragmentFactory.removeFragment(this.activity, ImageRemoveMarkFragment.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SharedPreferences sharedPreferences = AppPreferences.getIabPrefs(this.appContext);
        // When setup was skipped the listener was never registered, and unregistering it then has
        // no effect.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.log(this.getLogTag(), "onSharedPreferenceChanged key = " + key);
        if ("bodyeditor.removeads".equals(key)) {
            // Unlike removeWatermark, this does not refresh the main item or redraw the edit
            // layout.
            ItemUtils.removeWaterMarkItem();
            this.initTintPanel();
        }
    }
}
