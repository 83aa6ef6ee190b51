/*
 * Shows the remove-ads detail screen. The title, description and buy-button label come from the
 * current sale promotion's text for the device language, then from its English text, then from
 * string resources. While its view exists, it listens to the billing preferences. When the
 * bodyeditor.removeads key changes, it refreshes the button, asks any StoreListFragment to refresh
 * and removes itself. The buy button starts the purchase through CloudStickerManager, and the back
 * button removes the fragment and pops the back stack.
 */
package com.fenbevik.collagemaker.store;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.model.StoreSpecialItem;
import com.fenbevik.collagemaker.store.model.StoreTextInfo;
import com.fenbevik.collagemaker.utils.AppUtils2;

public class RemoveAdsDetailFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    /**
     * Kept so that updateBuyButton can run again on preference changes; it is null until
     * onViewCreated, and updateBuyButton does nothing while it is null.
     */
    private TextView buyButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_removead_detail, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // str holds the description and str2 the title while the fallbacks are applied.
        String str;
        String str2 = null;
        super.onViewCreated(view, savedInstanceState);
        StoreSpecialItem specialItem = CloudStickerManager.getInstance().getSalePromotion();
        // With no promotion or no sale page, both texts stay null and the resource strings below
        // are used.
        if (specialItem == null || specialItem.salePage == null) {
            str = null;
        } else {
            StoreTextInfo localTextInfo = specialItem.salePage.textMap.get(AppUtils2.getLanguageCode(view.getContext()));
            StoreTextInfo enTextInfo = specialItem.salePage.textMap.get("en");
            // Local-language text wins per field, and each empty field falls back to English on
            // its own, so a localized title can pair with an English description.
            if (localTextInfo != null) {
                str2 = localTextInfo.title;
                str = localTextInfo.description;
            } else {
                str = null;
            }
            if (TextUtils.isEmpty(str2) && enTextInfo != null) {
                str2 = enTextInfo.title;
            }
            if (TextUtils.isEmpty(str) && enTextInfo != null) {
                str = enTextInfo.description;
            }
        }
        // Last fallback: the resource strings, used when neither language supplied non-empty text.
        if (TextUtils.isEmpty(str2)) {
            str2 = getString(R.string.remove_ads_title);
        }
        if (TextUtils.isEmpty(str)) {
            str = getString(R.string.remove_ads_desc);
        }
        this.buyButton = (TextView) view.findViewById(R.id.btn_buy);
        updateBuyButton();
        TextView descTextView = (TextView) view.findViewById(R.id.tv_desc);
        ((TextView) view.findViewById(R.id.tv_title)).setText(str2);
        descTextView.setText(str);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        // Registered here and unregistered in onDestroyView, so preference changes only reach the
        // fragment while its view and button exist.
        AppPreferences.getIabPrefs(CollageMakerApplication.getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        AppPreferences.getIabPrefs(CollageMakerApplication.getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    private void updateBuyButton() {
        if (this.buyButton != null) {
            // Already purchased: the button shows installed, loses its click listener and is
            // disabled.
            if (AppPreferences.hasRemovedAds(CollageMakerApplication.getContext())) {
                this.buyButton.setText(R.string.installed);
                this.buyButton.setOnClickListener(null);
                this.buyButton.setEnabled(false);
                return;
            }
            String str = null;
            StoreSpecialItem specialItem = CloudStickerManager.getInstance().getSalePromotion();
            if (!(specialItem == null || specialItem.salePage == null)) {
                StoreTextInfo localTextInfo = specialItem.salePage.textMap.get(AppUtils2.getLanguageCode(getActivity()));
                StoreTextInfo enTextInfo = specialItem.salePage.textMap.get("en");
                if (localTextInfo != null) {
                    str = localTextInfo.buttonTitle;
                }
                if (TextUtils.isEmpty(str) && enTextInfo != null) {
                    str = enTextInfo.buttonTitle;
                }
            }
            // "$2.99" is the label when the promotion gives no button title; it is passed to
            // getLocalizedText together with the bodyeditor.removeads product key.
            if (TextUtils.isEmpty(str)) {
                str = "$2.99";
            }
            this.buyButton.setText(getString(R.string.remove_ads_buy, CloudStickerManager.getInstance().getLocalizedText("bodyeditor.removeads", str, false)));
            this.buyButton.setOnClickListener(this);
            this.buyButton.setEnabled(true);
        }
    }

    public void onClick(View v) {
        // Ignores clicks once the fragment is detached or its activity is finishing, since both
        // branches need a live activity.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Removes the fragment with the slide-out animation, then pops the back stack;
                // commitAllowingStateLoss lets this run even after state has been saved.
                fm.beginTransaction().setCustomAnimations(0, R.anim.bottom_out).remove(this).commitAllowingStateLoss();
                fm.popBackStack();
            } else if (id == R.id.btn_buy) {
                CloudStickerManager.getInstance().purchase(getActivity(), "bodyeditor.removeads");
            }
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger.info("StoreRemoveAdDetailFragment", "onSharedPreferenceChanged key = " + key);
        // Only the remove-ads key triggers a refresh; other keys are logged and ignored.
        if ("bodyeditor.removeads".equals(key)) {
            updateBuyButton();
            Fragment storeListFragment = FragmentFactory.findFragment(getActivity().getSupportFragmentManager(), StoreListFragment.class);
            if (storeListFragment != null) {
                ((StoreListFragment) storeListFragment).refresh();
            }
            FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
        }
    }
}
