// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.tracking.VideoStateTracker:
// watches how far a video has played against the 0/25/50 percent notification thresholds; subclasses hear
// of state changes through onStateChanged.
package com.facebook.ads.internal.tracking;

public abstract class VideoStateTracker {
    protected final double notificationThreshold0;
    protected final double notificationThreshold25;
    protected final double notificationThreshold50;
    protected final boolean enabled;

    protected VideoStateTracker(double notificationThreshold0, double notificationThreshold25,
                                double notificationThreshold50, boolean enabled) {
        this.notificationThreshold0 = notificationThreshold0;
        this.notificationThreshold25 = notificationThreshold25;
        this.notificationThreshold50 = notificationThreshold50;
        this.enabled = enabled;
    }

    protected abstract void onStateChanged(boolean impressionLogged, boolean shouldLogImpression,
                                           VideoStartReason videoStartReason);
}
