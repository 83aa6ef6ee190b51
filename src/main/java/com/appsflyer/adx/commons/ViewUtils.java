package com.appsflyer.adx.commons;

import android.view.View;

public class ViewUtils {
    /**
     * A fresh view id, unique in the process and free of clashes with the aapt-generated ids, for
     * views built in code that RelativeLayout rules refer to.
     */
    public static int createIdView() {
        return View.generateViewId();
    }
}
