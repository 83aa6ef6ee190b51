// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.definition.AdDefinition:
// the impression rule of a placement, from the ad server's answer: check interval (ms), visible share
// (percent) and delay (ms).
package com.facebook.ads.internal.definition;

public final class AdDefinition {
    private final int checkInterval;
    private final int viewabilityThreshold;
    private final int viewabilityDelay;

    public AdDefinition(int checkInterval, int viewabilityThreshold, int viewabilityDelay) {
        this.checkInterval = checkInterval;
        this.viewabilityThreshold = viewabilityThreshold;
        this.viewabilityDelay = viewabilityDelay;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public int getViewabilityThreshold() {
        return viewabilityThreshold;
    }

    public int getViewabilityDelay() {
        return viewabilityDelay;
    }
}
