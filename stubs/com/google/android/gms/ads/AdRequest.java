// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest); the ad service is not part of this build.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * These settings are only kept; no request leaves this stub, so they change no ad.
     */
    final boolean childDirected;
    final List<String> testDevices;

    AdRequest(Builder builder) {
        this.childDirected = builder.childDirected;
        this.testDevices = builder.testDevices;
    }

    public static final class Builder {
        boolean childDirected;
        List<String> testDevices = new ArrayList<>();

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
