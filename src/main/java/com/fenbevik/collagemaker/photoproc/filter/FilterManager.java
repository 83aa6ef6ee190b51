/*
 * Holds static tables that describe the preset filter list, and wraps a Context to create
 * PropertyGpuFilter instances from a FilterConfig. filterNames and filterIcons are parallel
 * 20-entry arrays, with index 0 for the unfiltered original.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.content.Context;

import com.bodyeditor.slimbody.perfect.R;

public class FilterManager {

    /**
     * Display order, given as indices into filterNames and filterIcons. It lists each of 0–19
     * exactly once; for example, the second filter shown is index 16, Grape.
     */
    public static int[] filterOrder = {
            0, 16, 15, 2, 1, 6, 17, 3, 18, 19, 4, 5, 7, 8, 9,
            10, 11, 12, 13, 14
    };

    public static String[] filterNames = {
            "No Filter", "Bright", "Story", "Natural",
            "Warm", "Dew", "Gold", "Lomo", "Pink",
            "Ginkgo", "Vintage", "Memo", "Latte",
            "Time", "Dark", "Antique", "Grape",
            "Harvest", "Circus", "Cocoa"
    };

    /**
     * Must stay aligned with filterNames index for index, since the same index picks both the name
     * and the icon.
     */
    public static int[] filterIcons = {
            R.drawable.filter_original, R.drawable.filter_bright,
            R.drawable.filter_story, R.drawable.filter_natural,
            R.drawable.filter_warm, R.drawable.filter_dew,
            R.drawable.filter_gold, R.drawable.filter_lomo,
            R.drawable.filter_pink, R.drawable.filter_ginko,
            R.drawable.filter_vintage, R.drawable.filter_memo,
            R.drawable.filter_latte, R.drawable.filter_time,
            R.drawable.filter_dark, R.drawable.filter_antique,
            R.drawable.filter_grape, R.drawable.filter_harvest,
            R.drawable.filter_circus, R.drawable.filter_cocoa
    };

    private Context context;

    public FilterManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new filter object bound to this manager's context.
     */
    public PropertyGpuFilter createGpuFilter(final FilterConfig property) {
        return new PropertyGpuFilter(context, property);
    }

}
