/*
 * Plain holders caching a settings row's child views; SettingsAdapter keeps one in each row view's
 * tag so recycled rows skip findViewById. Type 0 rows use HeaderHolder, type 1 DefaultHolder, type
 * 2 ToggleHolder and type 4 HwCodecHolder.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenbevik.collagemaker.activity.widget.SwitchCompatFix;

public final class SettingViewHolders {

    public static final class HeaderHolder {
        public TextView titleView;
    }

    public static final class DefaultHolder {
        public TextView titleView;
        public TextView descriptionView;
        public View dividerView;
    }

    public static final class ToggleHolder {
        public TextView titleView;
        public TextView descriptionView;
        public View dividerView;
        public SwitchCompatFix switchView;
    }

    public static final class HwCodecHolder {
        public TextView titleView;
        public TextView descriptionView;
        public View dividerView;
        public SwitchCompatFix switchView;
    }
}
