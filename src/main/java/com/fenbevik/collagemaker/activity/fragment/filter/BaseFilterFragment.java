/*
 * Base fragment for the photo filter screen. It wires up four controls: the filter list, the
 * adjust tools that share one seek bar, the strength panel with its alpha seek bar, and the tint
 * panel. All of these views are looked up in the host activity's layout, not in the fragment's own
 * view. The adjust and tint controls read from and write into the single FilterConfig in
 * filterParams, and the package's listener classes call back into its package-private fields and
 * methods. Subclasses supply the layout and log tag, call initFilterPanel once attached, and react
 * through the empty hooks such as onFilterChanged, onPanelShown and onCompareTouch.
 */
package com.fenbevik.collagemaker.activity.fragment.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bodyeditor.slimbody.perfect.R;
import com.normevik.funnyad.effects.ViewLayouts;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.activity.adapter.FilterAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.activity.widget.ColorCircleView;
import com.fenbevik.collagemaker.activity.widget.SeekBarWithTextView;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.FilterItem;
import com.fenbevik.collagemaker.photoproc.filter.FilterItem2;
import com.fenbevik.collagemaker.photoproc.filter.FilterParser;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.AnimationUtils2;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.DeviceUtils2;
import com.fenbevik.collagemaker.utils.EventBusManager;
import com.fenbevik.collagemaker.utils.ItemClickSupport;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterFragment extends Fragment {

    /**
     * Index into the adjust tools list: 0 to 10 in the order built by initFilterPanel, and 11
     * (grain) only on devices that are not low-end. Index 7 is tint, which opens its own panel and
     * is never stored here. The value -1 means nothing is chosen yet; initFilterPanel turns it
     * into 0.
     */
    public int selectedAdjust = -1;
    public AppCompatActivity activity;
    /**
     * Set when the fragment is constructed from the application's static context, so it is usable
     * before onAttach; it is used for layout managers and dp conversions.
     */
    public Context appContext = CollageMakerApplication.getAppContext();
    /**
     * Shared state for the whole screen: seek bars and tint buttons write into it, and
     * updateAdjustSeekBar, updateTintSelection and updateTintButtons read it back to redraw
     * controls.
     */
    public FilterConfig filterParams = new FilterConfig();
    /**
     * With mode 0, restoreStrength hides the strength panel and updateFilterListState may flag
     * list item 0; any other value keeps the panel and resyncs its seek bar.
     */
    public int toolMode = 0;
    /**
     * Shadow tint palette, indexed by each colour button's tag. Index 0 is Color.TRANSPARENT,
     * whose value is 0, and the code treats it as no tint. The initTintPanel loop runs over this
     * array's length but also indexes tintColorsDark, so both arrays must stay the same length.
     */
    final int[] tintColors = {
        Color.TRANSPARENT,
        0xFFFF4D4D,
        0xFFF48022,
        0xFFFFCD00,
        0xFF81D281,
        0xFF71C5D6,
        0xFF0072BC,
        0xFF662D91
    };
    /**
     * Highlight tint palette, matched position for position with tintColors;
     * TintColorClickListener stores these values for highlights, and updateTintButtons compares
     * against them.
     */
    final int[] tintColorsDark = {
            Color.TRANSPARENT,
            0xFFEF9286,
            0xFFEACEA2,
            0xFFF2E17C,
            0xFFA4EDAE,
            0xFF89DCE5,
            0xFF2E8BC8,
            0xFFCD98E5
    };
    protected FrameLayout filterMenuLayout;
    protected FrameLayout filterListLayout;
    protected RecyclerView filterList;
    protected FrameLayout filterAdjustLayout;
    protected boolean changed;
    protected Unbinder unbinder;
    /**
     * Tint target edited by the tint panel: 0 is highlights, 1 is shadows. It picks the palette
     * and the FilterConfig fields used by the tint methods.
     */
    int tintTab = 0;
    protected boolean strengthVisible;
    protected ImageView compareButton;
    /**
     * Top tab, 0 for the filter list and 1 for the adjust page; TabSelectListener updates it and
     * initFilterPanel restores it.
     */
    protected int currentTab = 0;
    private final int lightnessIndex = 0;
    private final int contrastIndex = 1;
    private final int warmthIndex = 2;
    private final int saturationIndex = 3;
    private final int fadeIndex = 4;
    private final int highlightIndex = 5;
    private final int shadowIndex = 6;
    private final int tintIndex = 7;
    private final int hueIndex = 8;
    private final int vignetteIndex = 9;
    private final int sharpenIndex = 10;
    private final int grainIndex = 11;
    private FrameLayout strengthAdjustLayout;
    FrameLayout tintAdjustLayout;
    private LinearLayout tintColorButtons;
    private SeekBarWithTextView adjustSeekBar;
    private SeekBarWithTextView tintIntensitySeekBar;
    private SeekBarWithTextView alphaSeekBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is an AppCompatActivity; every panel lookup in
        // initFilterPanel depends on this reference.
        this.activity = (AppCompatActivity) activity;
        Logger.log("BaseFragment", "attach to ImageEditActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the subclass and is not attached to the container here, since the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable root consumes touches, so taps on empty parts of the fragment do not fall
        // through to views underneath it.
        if (view != null) {
            view.setClickable(true);
        }
        super.onViewCreated(view, savedInstanceState);
        Logger.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(getLogTag(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(getLogTag(), "onDestroyView");
    }

    protected abstract String getLogTag();

    protected abstract int getLayoutId();

    /**
     * Must run after onAttach, because activity is dereferenced at once and the menu, strength,
     * tint and compare views are all found in the activity layout. The adjust seek bar is bound in
     * this method before updateAdjustSeekBar uses it.
     */
    protected final void initFilterPanel() {
        filterMenuLayout = activity.findViewById(R.id.filter_menu_layout);

        filterListLayout = filterMenuLayout.findViewById(R.id.filter_list_layout);
        filterList = filterListLayout.findViewById(R.id.filter_list);
        LinearLayoutManager filterListManager = new LinearLayoutManager(appContext);
        filterListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(filterListManager);
        filterList.addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(appContext, 10.0f)));
        filterList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        filterList.setItemAnimator(null);

        filterAdjustLayout = filterMenuLayout.findViewById(R.id.filter_adjust_layout);
        // The adjust page starts hidden; the currentTab switch below decides which page is shown.
        filterAdjustLayout.setVisibility(View.GONE);
        RecyclerView toolsRecyclerView = filterAdjustLayout.findViewById(R.id.tools_recycler_view);
        LinearLayoutManager toolsLayoutManager = new LinearLayoutManager(appContext);
        toolsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolsRecyclerView.setLayoutManager(toolsLayoutManager);
        toolsRecyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(appContext, 12.0f), (byte) 0));
        toolsRecyclerView.setClipToPadding(false);
        toolsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        toolsRecyclerView.setItemAnimator(null);
        com.fenbevik.collagemaker.photoproc.filter.FilterAdapter toolAdapter1 = new com.fenbevik.collagemaker.photoproc.filter.FilterAdapter(appContext);
        List<FilterItem> toolFilters = new ArrayList<>();
        toolFilters.add(new FilterItem(R.string.lightness, R.drawable.icon_lightness));
        toolFilters.add(new FilterItem(R.string.contrast, R.drawable.icon_contrast));
        toolFilters.add(new FilterItem(R.string.warmth, R.drawable.icon_warmth));
        toolFilters.add(new FilterItem(R.string.saturation, R.drawable.icon_saturation));
        toolFilters.add(new FilterItem(R.string.fade, R.drawable.ic_icon_fade));
        toolFilters.add(new FilterItem(R.string.highlight, R.drawable.icon_highlight));
        toolFilters.add(new FilterItem(R.string.shadow, R.drawable.icon_shadow));
        toolFilters.add(new FilterItem(R.string.tint, R.drawable.icon_tint));
        toolFilters.add(new FilterItem(R.string.hue, R.drawable.icon_hue));
        toolFilters.add(new FilterItem(R.string.vignette, R.drawable.icon_vignette));
        toolFilters.add(new FilterItem(R.string.sharpen, R.drawable.icon_sharpen));

        // Grain is added last, so on low-end devices the list holds only indices 0 to 10 and
        // selectedAdjust never reaches 11.
        if (!DeviceUtils2.isLowEndDevice(getContext())) {
            toolFilters.add(new FilterItem(R.string.grain, R.drawable.icon_grain));
        }
        toolAdapter1.setItems(toolFilters);

        toolsRecyclerView.setAdapter(toolAdapter1);
        ItemClickSupport.get(toolsRecyclerView).setOnItemClickListener(new FilterItemSelectListener(this));
        adjustSeekBar = filterAdjustLayout.findViewById(R.id.adjust_seekbar);
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // First run falls back to the first tool, lightness, so the adapter selection, the scroll
        // and the seek bar all have a valid index.
        if (selectedAdjust == -1) {
            selectedAdjust = 0;
        }
        toolAdapter1.setSelectedIndex(selectedAdjust);
        toolsRecyclerView.smoothScrollToPosition(selectedAdjust);
        updateAdjustSeekBar();
        TabLayout tabLayout = filterMenuLayout.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.filter));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.adjust));
        tabLayout.post(new TabLayoutPaddingRunnable(this, tabLayout));
        // The saved tab is selected before TabSelectListener is added, so restoring it does not
        // run the slide animations; visibility is set directly below instead.
        tabLayout.getTabAt(currentTab).select();
        switch (currentTab) {
            case 0:
                filterListLayout.setVisibility(View.VISIBLE);
                filterAdjustLayout.setVisibility(View.GONE);
                break;
            case 1:
                filterListLayout.setVisibility(View.GONE);
                filterAdjustLayout.setVisibility(View.VISIBLE);
                break;
        }
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        strengthAdjustLayout = activity.findViewById(R.id.strength_adjust_layout);
        ImageView applyBtn = strengthAdjustLayout.findViewById(R.id.strength_apply);
        // The strength panel's apply button and its alpha seek bar get their own listeners; the
        // seek bar covers 0 to 100.
        applyBtn.setOnClickListener(new ResetClickListener(this));
        alphaSeekBar = strengthAdjustLayout.findViewById(R.id.filter_alpha_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBarOpacityListener(this));
        alphaSeekBar.setSeekBarRange(0, 100);
        // Gamma is shown as a percentage, for example 0.8 becomes 80; the cast truncates any
        // fraction.
        alphaSeekBar.setProgress((int) (filterParams.getGamma() * 100));
        initTintPanel();
        compareButton = activity.findViewById(R.id.btn_compare);
        // The compare button may be absent from the activity layout. It is shown only when the
        // main item is editable and ItemUtils reports a ratio that is not the original.
        if (compareButton != null) {
            ViewUtils2.setVisibleOrGone(compareButton, ItemUtils.isMainItemEditable() && !ItemUtils.isOriginalRatio());
            compareButton.setOnTouchListener(new TouchCompareListener(this));
        }
    }

    /**
     * Builds the tint panel from the activity layout: the highlight and shadow tabs, the apply
     * button, one colour circle per palette entry, and the intensity seek bar covering 0 to 100.
     */
    private void initTintPanel() {
        tintAdjustLayout = activity.findViewById(R.id.tint_adjust_layout);
        TabLayout tintTabs = tintAdjustLayout.findViewById(R.id.tint_tabs);
        tintTabs.addTab(tintTabs.newTab().setText(R.string.highlight));
        tintTabs.addTab(tintTabs.newTab().setText(R.string.shadow));
        tintTabs.post(new TabPaddingRunnable(this, tintTabs));
        tintTabs.addOnTabSelectedListener(new TintTabSelectListener(this));
        ImageView applyBtn = tintAdjustLayout.findViewById(R.id.tint_apply);
        applyBtn.setOnClickListener(new ApplyClickListener(this));
        tintColorButtons = tintAdjustLayout.findViewById(R.id.tint_color_buttons);
        for (int i = 0; i < tintColors.length; i++) {
            ColorCircleView button = new ColorCircleView(getContext());
            button.setCircleSize(AppUtils2.dpToPx(appContext, 20.0f));
            // Each button's tag is its palette index; TintColorClickListener and updateTintButtons
            // read it back as an Integer.
            button.setTag(i);
            tintColorButtons.addView(button, ViewLayouts.sizedLinearParams(appContext, 36, 36));
            button.setOnClickListener(new TintColorClickListener(this));
        }
        // Sync check marks and the intensity bar with filterParams before the user sees the panel;
        // tintTab is 0 at this point, so highlights are shown.
        updateTintButtons();
        tintIntensitySeekBar = tintAdjustLayout.findViewById(R.id.tint_intensity_seekbar);
        tintIntensitySeekBar.setSeekBarRange(0, 100);
        tintIntensitySeekBar.setOnSeekBarChangeListener(new SeekBarValueListener(this));
        updateTintSelection();
    }

    /**
     * Reloads the intensity bar for the current tint tab. When the colour is 0 (none chosen) the
     * bar is disabled and shown at 0; otherwise the stored intensity is scaled by 100, so 0.5
     * becomes 50.
     */
    void updateTintSelection() {
        switch (tintTab) {
            case 0:
                if (filterParams.getHighlightsTintColor() != 0) {
                    tintIntensitySeekBar.setSeekBarEnabled(true);
                    tintIntensitySeekBar.setProgress((int) (filterParams.getHighlightTint() * 100));
                } else {
                    tintIntensitySeekBar.setSeekBarEnabled(false);
                    tintIntensitySeekBar.setProgress(0);
                }
                break;
            case 1:
                if (filterParams.getShadowsTintColor() != 0) {
                    tintIntensitySeekBar.setSeekBarEnabled(true);
                    tintIntensitySeekBar.setProgress((int) (filterParams.getShadowsTint() * 100));
                } else {
                    tintIntensitySeekBar.setSeekBarEnabled(false);
                    tintIntensitySeekBar.setProgress(0);
                }
                break;
        }
    }

    /**
     * Inverse of updateTintSelection for the current tab: progress 0 to 100 becomes intensity 0 to
     * 1, for example 50 becomes 0.5. Any tintTab other than 0 or 1 writes nothing.
     */
    void setTintIntensity(int progress) {
        switch (tintTab) {
            case 0:
                filterParams.setHighlightTint(progress / 100f);
                break;
            case 1:
                filterParams.setShadowsTint(progress / 100f);
                break;
        }
    }

    /**
     * Marks the circle whose palette entry equals the stored colour for the current tab, and
     * repaints every circle with that tab's palette. Children that are not ColorCircleView are
     * skipped.
     */
    void updateTintButtons() {
        final int childCount = tintColorButtons.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = tintColorButtons.getChildAt(i);
            if (!(child instanceof ColorCircleView)) {
                continue;
            }
            final ColorCircleView colorCircleView = (ColorCircleView) child;
            int index = (int) colorCircleView.getTag();
            colorCircleView.setChecked(tintTab == 0 ? filterParams.getHighlightsTintColor() == tintColorsDark[index] : filterParams.getShadowsTintColor() == tintColors[index]);
            // Index 0 is transparent, so its circle is painted white to stay visible.
            colorCircleView.setCircleColor(index == 0 ? Color.WHITE : tintTab == 1 ? tintColors[index] : tintColorsDark[index]);
        }
    }

    /**
     * Re-selects and scrolls to selectedAdjust in the tools list, for use after that field has
     * been changed from outside the list's own click handler.
     */
    public final void refreshFilterList() {
        RecyclerView toolList = filterAdjustLayout.findViewById(R.id.tools_recycler_view);
        toolList.smoothScrollToPosition(selectedAdjust);
        ((com.fenbevik.collagemaker.photoproc.filter.FilterAdapter) toolList.getAdapter()).setSelectedIndex(selectedAdjust);
    }

    /**
     * In mode 0 the strength panel is hidden; otherwise, if the panel was built, its seek bar is
     * reset from the current gamma.
     */
    public final void restoreStrength() {
        if (toolMode == 0) {
            hideStrengthPanel();
        } else if (alphaSeekBar != null) {
            alphaSeekBar.setProgress((int) (filterParams.getGamma() * 100));
        }
    }

    /**
     * Loads the shared seek bar with the range and value of the tool in selectedAdjust. Each case
     * inverts the mapping in SeekBarListener, and the cast truncates the result. For example,
     * contrast 1.15 gives 50*0.15/0.3 = 25, and sharpen 0.41 gives 100*0.3/0.6 = 50. Case 7 (tint)
     * is absent, so the bar is left as it was. Each call also sends an analytics event with the
     * tool index.
     */
    protected final void updateAdjustSeekBar() {
        AnalyticsTracker.trackEventWithSetup(appContext, "ImageEdit", "Adjust", "" + selectedAdjust);
        float percentage;
        int midValue;
        switch (selectedAdjust) {
            case 0:
                midValue = (int) ((filterParams.getBrightness() * 50));
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 1:
                percentage = filterParams.getContrast();
                midValue = (int) (50 * (percentage - 1) / 0.30f);
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 2:
                midValue = (int) ((filterParams.getWarmth() * 50));
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 3:
                percentage = filterParams.getSaturation();
                // Saturation above 1 was stretched by 1.05 when set, so it is divided back; for
                // example 2.05 gives 1, shown as 50. Values at or below 1 just subtract 1, so 0
                // gives -50.
                if (percentage > 1) {
                    percentage = (percentage - 1) / 1.05f;
                } else {
                    percentage--;
                }
                midValue = (int) (50 * percentage);
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 4:
                adjustSeekBar.setSeekBarRange(0, 100);
                adjustSeekBar.setProgress(
                    (int) (100 * (filterParams.getFade())));
                break;
            case 5:
                percentage = filterParams.getHighlights();
                midValue = (int) (50 * (percentage - 1) / 0.75f);
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 6:
                percentage = filterParams.getShadows();
                midValue = (int) (50 * (percentage - 1) / 0.55f);
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 8:
                // Hue from -10 to 10 becomes progress -50 to 50, for example 4 gives 20.
                midValue = (int) (filterParams.getHue() * 5);
                adjustSeekBar.setSeekBarRange(-50, 50);
                adjustSeekBar.setProgress(midValue);
                break;
            case 9:
                adjustSeekBar.setSeekBarRange(0, 100);
                adjustSeekBar.setProgress((int) (100 * (filterParams.getVignette())));
                break;
            case 10:
                percentage = filterParams.getSharpen();
                midValue = (int) (100 * (percentage - 0.11f) / 0.6f);
                adjustSeekBar.setSeekBarRange(0, 100);
                adjustSeekBar.setProgress(midValue);
                break;
            case 11:
                //(0.0f-0.04f)
                midValue = (int) (100 * filterParams.getGrain() / 0.04f);
                adjustSeekBar.setSeekBarRange(0, 100);
                adjustSeekBar.setProgress(midValue);
                break;
        }
    }

    /**
     * Shows the strength flag on filter list item 0 only while in mode 0 with a config that is not
     * default, and clears it otherwise. Item 0 is redrawn only when the flag actually changes, and
     * nothing happens before the list has an adapter.
     */
    protected final void updateFilterListState() {
        FilterAdapter filterList1Adapter = (FilterAdapter) ((RecyclerView) filterListLayout.findViewById(R.id.filter_list)).getAdapter();
        if (filterList1Adapter != null) {
            if (toolMode == 0 && !filterParams.isDefault()) {
                if (!filterList1Adapter.isShowStrength()) {
                    filterList1Adapter.setShowStrength(true);
                    filterList1Adapter.notifyItemChanged(0);
                }
            } else if (filterList1Adapter.isShowStrength()) {
                filterList1Adapter.setShowStrength(false);
                filterList1Adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Opens the strength panel with a reveal on API 21 and newer or a slide below that. It then
     * reloads the alpha seek bar from gamma, runs the onPanelShown hook, and marks the panel
     * visible.
     */
    public final void showStrengthPanel() {
        if (Build.VERSION.SDK_INT > 20) {
            AnimationUtils2.revealViewFromFragment(this, strengthAdjustLayout);
        } else {
            AnimationUtils2.slideInFromBottom(this, strengthAdjustLayout);
        }

        SeekBarWithTextView alphaSeekBar2 = strengthAdjustLayout.findViewById(R.id.filter_alpha_seekbar);
        alphaSeekBar2.setProgress((int) (filterParams.getGamma() * 100));
        onPanelShown();
        strengthVisible = true;
    }

    protected final void hideStrengthPanel() {
        if (Build.VERSION.SDK_INT > 20) {
            AnimationUtils2.hideViewWithReveal(this, strengthAdjustLayout);
        } else {
            AnimationUtils2.slideOutToBottom(this, strengthAdjustLayout);
        }
        strengthVisible = false;
    }

    /**
     * Hook run by showStrengthPanel once the panel is shown and its seek bar synced.
     */
    protected void onPanelShown() {
    }

    /**
     * Hook fed by TouchCompareListener: true while the compare button is held, false on release or
     * cancel.
     */
    protected void onCompareTouch(boolean touched) {
    }

    /**
     * Hook with no caller in this class; subclasses may override it.
     */
    protected void onTabShown() {
    }

    /**
     * Hook run by TabSelectListener after each top tab selection.
     */
    protected void onAdjustTabChanged() {
    }

    /**
     * Hook run when an adjust drag ends and after a tint colour is picked, once filterParams
     * already holds the new values.
     */
    protected void onFilterChanged() {
    }

    /**
     * Reads the raw filters resource into one string with the line breaks dropped. It returns null
     * if any exception is thrown, even after some lines were read, because result is only set once
     * the loop finishes.
     */
    private String readFiltersJson() {
        String result = null;
        BufferedReader buffReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().openRawResource(R.raw.filters_attrbutes));
            buffReader = new BufferedReader(inputReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while (true) {
                line = buffReader.readLine();
                // TextUtils.isEmpty is true both at end of stream (null) and on an empty line, so
                // reading stops at the first blank line.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            Logger.log(getLogTag(), "readJsonFromFile error :" + e);
            e.printStackTrace();
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Parses the filters resource. When parsing yields null or an empty list, this fragment's
     * class is removed through FragmentFactory, but the null or empty value is still returned, so
     * callers must check it.
     */
    public final List<FilterItem2> loadFilters() {
        List<FilterItem2> filters = FilterParser.parseFilters(readFiltersJson());
        if (filters == null || filters.size() == 0) {
            Logger.log(getLogTag(), "getFilters null");

            FragmentFactory.removeFragment(activity, getClass());
        }
        return filters;
    }

    /**
     * Forwards the given object to the app's event bus along with the host activity.
     */
    protected final void showPopup(Object o) {
        EventBusManager.getInstance().post(activity, o);
    }
}
