// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.config.AdConfig:
// the SDK settings handed to adapters and actions (nothing of it is read by the adapters here).
package com.facebook.ads.internal.config;

public final class AdConfig {
}
