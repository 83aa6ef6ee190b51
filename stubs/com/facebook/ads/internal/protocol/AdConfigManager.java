// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.protocol.AdConfigManager:
// the per-request settings holder that adapters are handed (nothing of it is read by the adapters here).
package com.facebook.ads.internal.protocol;

public final class AdConfigManager {
}
