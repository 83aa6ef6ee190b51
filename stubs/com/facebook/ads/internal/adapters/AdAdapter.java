// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.AdAdapter:
// what every ad format adapter reports about itself.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

public interface AdAdapter {
    AdPlacementType getPlacementType();

    String getClientToken();

    void onDestroy();
}
