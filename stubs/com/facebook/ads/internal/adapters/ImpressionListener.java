// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.adapters.ImpressionListener.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.Ad;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
