/*
 * Stand-in for the rate-us dialog library's callback (library not served by Maven Central).
 */
package com.rateus.lib.callback;

public interface RateUsListener {
    void onCancelClicked();

    void onFeedbackSent();

    void onManualFeedback();

    void onRateUsClicked();
}
