// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.cache.CacheCallback.
package com.facebook.ads.internal.cache;

public interface CacheCallback {
    void onSuccess();

    void onFailure();
}
