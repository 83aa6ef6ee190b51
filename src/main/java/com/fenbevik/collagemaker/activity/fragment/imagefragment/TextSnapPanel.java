/*
 * Panel with one switch that toggles the selected text item between two layout modes.
 * onViewCreated seeds the switch from the item's full-width state and attaches
 * TextSnapCheckListener. setSnapEnabled stores the mode in preferences and on the item, re-lays
 * the item out, asks a parent ImageTextFragment to update its display size, logs an analytics
 * event and shows a tip for one second. refresh sets the switch for another item with
 * suppressChangeListener lowered, then raises the flag again.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseTextPanelFragment;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter.BasePanelPresenter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

public class TextSnapPanel extends BaseTextPanelFragment {
    @BindView(R.id.tv_text_snap)
    TextView mTvTextSnap;
    @BindView(R.id.switch_snap)
    SwitchCompat mSwitchSnap;
    /**
     * Starts true. refresh lowers it only around its own setChecked call, and showSnapTip sets it
     * back to true.
     */
    boolean suppressChangeListener = true;
    /**
     * Looked up in the activity, not in this fragment's view, so it is null when the activity
     * layout lacks tv_snap_tip; setSnapEnabled then skips the analytics event and the tip.
     */
    TextView tipView;
    /**
     * A single runnable instance, so each new tip can cancel the hide still pending from the
     * previous one.
     */
    private Runnable hideTipRunnable = new TextSnapHideRunnable(this);

    @Override
    protected final BaseEditPresenter createPresenter() {
        return new BasePanelPresenter<>();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_snap_layout;
    }

    @Override
    protected final boolean shouldRestoreEditTools() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreTopToolBar() {
        return false;
    }

    @Override
    protected final boolean shouldSaveScale() {
        return false;
    }

    @Override
    protected final boolean shouldRestoreAd() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils2.setTextUpperCase(mTvTextSnap, activity);
        ViewUtils2.applyRobotoMedium(activity, mTvTextSnap);
        tipView = (TextView) activity.findViewById(R.id.tv_snap_tip);

        TextItem current = ItemUtils.getSelectedTextItem();
        // With no selected item the switch shows as off.
        mSwitchSnap.setChecked(current != null && current.isFullWidth());
        // Attached after the initial setChecked, so seeding the state fires no callback.
        mSwitchSnap.setOnCheckedChangeListener(new TextSnapCheckListener(this));
    }

    @Override
    protected final String getLogTag() {
        return "TextSnapPanel";
    }

    public final void setSnapEnabled(boolean enabled) {
        TextItem selectedItem = ItemUtils.getSelectedTextItem();
        if (selectedItem != null) {
            // enabled maps to mode 1 and disabled to mode 2; the same value goes to both
            // preferences and the item.
            int mode;
            if (!enabled) {
                mode = 2;
            } else {
                mode = 1;
            }

            AppPreferences.setTextStyle(activity, mode);
            selectedItem.setMode(mode);
            // resetLayout runs after setMode so the item is laid out under the new mode.
            selectedItem.resetLayout();
            Fragment parentFragment = this.getParentFragment();
            // Only an ImageTextFragment parent gets the size update; any other parent, or none, is
            // skipped.
            if (parentFragment != null && parentFragment instanceof ImageTextFragment) {
                ((ImageTextFragment) parentFragment).updateDisplaySize();
            }

            setEditLayoutProgress(1);
            if (tipView != null && selectedItem != null) {
                AnalyticsTracker.trackEventWithSetup(activity, "ImageEdit", "Text",
                        selectedItem.isFullWidth() ? "Snap On" : "Snap Off");
                // The tip text and event label come from isFullWidth after the mode change, not
                // from the enabled argument.
                tipView.setText(selectedItem.isFullWidth() ? R.string.sanp_tip_on
                        : R.string.sanp_tip_off);
                tipView.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 1000 ms timer, so rapid toggles
                // keep the tip up until one second after the last toggle.
                tipView.removeCallbacks(hideTipRunnable);
                tipView.postDelayed(hideTipRunnable, 1000L);
            }
        }
    }

    /**
     * Called for a switch change made by refresh: the change is not applied, and the listener is
     * armed again for the user's next toggle.
     */
    static void showSnapTip(TextSnapPanel panel) {
        panel.suppressChangeListener = true;
    }

    public final void refresh(TextItem item) {
        // A null item leaves the switch as it is.
        if (item != null) {
            suppressChangeListener = false;
            mSwitchSnap.setChecked(item.isFullWidth());
            // The flag is restored right after setChecked, so only a change made during refresh
            // sees it false.
            suppressChangeListener = true;
        }
    }
}
