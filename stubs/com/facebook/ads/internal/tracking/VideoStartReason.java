// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.tracking.VideoStartReason.
package com.facebook.ads.internal.tracking;

public enum VideoStartReason {
    NOT_STARTED,
    USER_STARTED,
    AUTO_STARTED
}
