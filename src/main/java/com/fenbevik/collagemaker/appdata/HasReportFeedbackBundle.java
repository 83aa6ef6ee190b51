/*
 * Reads the HAS_REPORT_FEEDBACK flag from a saved Bundle through the inherited readFlag helper.
 */
package com.fenbevik.collagemaker.appdata;

import android.os.Bundle;

public final class HasReportFeedbackBundle extends BundleFlagReader {
    public static boolean restoreHasReportFeedback(Bundle bundle) {
        return readFlag(bundle, "HAS_REPORT_FEEDBACK");
    }
}
